/*
 * Lets the user teach each on-screen air-conditioner button a code through the shared
 * RemoconManager, and records learned buttons in the local database. onCreate shows a guide
 * dialog. Each onResume rebuilds the title bar and a one-page ViewPager, whose power, wind and
 * temperature buttons (16 to 32) all route through send(). send() finds a database index, maps the
 * button to a key value and counter, and toggles its selection; when selecting, it asks the
 * manager to learn, with this activity as listener. Results return through onLearningReceived,
 * whose confirmation dialog writes the index when OK is tapped.
 */
package com.altatix.remocon.learning;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.DBAdapter;
import com.altatix.remocon.DeviceMainActivity;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.common.Utils;
import com.altatix.remocon.controller.RemoconManager;

/**
 * Implements the manager's listener so that learning results and acknowledgements come back to
 * this screen.
 */
public class LearningAirconActivity extends BaseActivity implements RemoconManager.OnApiResponseListener {
	/**
	 * Gets a fresh adapter on every resume through initLayout.
	 */
	private ViewPager mPager;
	/**
	 * Number of pages that getCount reports; instantiateItem builds only position 0.
	 */
	private static final int mPageCount = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because the platform throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.learning_pager_activity);
		// The guide dialog is shown once per creation, not once per resume; the layout itself is
		// built later, in onResume.
		guide();

	}

	/**
	 * Runs on every resume, so listeners are set again and a new pager adapter is created each
	 * time. That re-inflates the page and re-reads the learned keys from the database.
	 */
	private void initLayout() {
		TextView title = (TextView) findViewById(R.id.txt_main_title);
		title.setText(getString(R.string.learning_aircon));

		// The left title button and btn_done both return to DeviceMainActivity, while btn_back
		// only finishes this screen.
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.returnToActivity(LearningAirconActivity.this, DeviceMainActivity.class);
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(mOnClick);
		findViewById(R.id.btn_done).setOnClickListener(mOnClick);

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new BkPagerAdapter(getApplicationContext()));

		// With a single page there is nothing to indicate, so the page indicator is hidden.
		findViewById(R.id.vf_page_indicator).setVisibility(View.GONE);

	}

	/**
	 * Marks every temperature button whose code already has a database index above zero, giving it
	 * the learned background and selected state. Codes are 1000 plus the degree, so btn_temp_16 is
	 * checked as 1016 under device type 7. Buttons with no index are left as they are; nothing is
	 * unmarked here. The views must already exist, so this only works after the pager page has
	 * been added.
	 */
	private void displayTempKeys() {
		DBAdapter db = new DBAdapter(this);
		db.open();

		if (db.getIndex((byte) 7, 1016, false) > 0) {
			View v = findViewById(R.id.btn_temp_16);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1017, false) > 0) {
			View v = findViewById(R.id.btn_temp_17);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1018, false) > 0) {
			View v = findViewById(R.id.btn_temp_18);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1019, false) > 0) {
			View v = findViewById(R.id.btn_temp_19);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1020, false) > 0) {
			View v = findViewById(R.id.btn_temp_20);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1021, false) > 0) {
			View v = findViewById(R.id.btn_temp_21);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1022, false) > 0) {
			View v = findViewById(R.id.btn_temp_22);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1023, false) > 0) {
			View v = findViewById(R.id.btn_temp_23);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1024, false) > 0) {
			View v = findViewById(R.id.btn_temp_24);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1025, false) > 0) {
			View v = findViewById(R.id.btn_temp_25);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1026, false) > 0) {
			View v = findViewById(R.id.btn_temp_26);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1027, false) > 0) {
			View v = findViewById(R.id.btn_temp_27);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1028, false) > 0) {
			View v = findViewById(R.id.btn_temp_28);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1029, false) > 0) {
			View v = findViewById(R.id.btn_temp_29);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1030, false) > 0) {
			View v = findViewById(R.id.btn_temp_30);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1031, false) > 0) {
			View v = findViewById(R.id.btn_temp_31);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}
		if (db.getIndex((byte) 7, 1032, false) > 0) {
			View v = findViewById(R.id.btn_temp_32);
			v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
			v.setSelected(true);
		}

		// Closed after all seventeen lookups, so one opened adapter serves the whole pass.
		db.close();
	}

	/**
	 * Shows a number on the two digit images. A value of 0 blanks both with img_no_h. Any other
	 * value is split into tens and ones: 25 gives tens 2 and ones 5, so img_num_2nd shows 2 and
	 * img_num_1st shows 5. Values 1 to 9 show a leading 0 on the tens image.
	 */
	private void viewNumber(int num) {
		if (num == 0) {
			findViewById(R.id.img_num_2nd).setBackgroundResource(R.drawable.img_no_h);
			findViewById(R.id.img_num_1st).setBackgroundResource(R.drawable.img_no_h);
        }else{
			int _2nd = num / 10;
			int _1st = num % 10;

			// Any exception while finding or setting the images is caught and ignored, leaving the
			// display partly or wholly unchanged.
			try {
				ImageView v2 = (ImageView) findViewById(R.id.img_num_2nd);
				if (_2nd == 0) {
					v2.setBackgroundResource(R.drawable.img_no_0);
                } else if (_2nd == 1) {
					v2.setBackgroundResource(R.drawable.img_no_1);
                } else if (_2nd == 2) {
					v2.setBackgroundResource(R.drawable.img_no_2);
                } else if (_2nd == 3) {
					v2.setBackgroundResource(R.drawable.img_no_3);
                } else if (_2nd == 4) {
					v2.setBackgroundResource(R.drawable.img_no_4);
                } else if (_2nd == 5) {
					v2.setBackgroundResource(R.drawable.img_no_5);
                } else if (_2nd == 6) {
					v2.setBackgroundResource(R.drawable.img_no_6);
                } else if (_2nd == 7) {
					v2.setBackgroundResource(R.drawable.img_no_7);
                } else if (_2nd == 8) {
					v2.setBackgroundResource(R.drawable.img_no_8);
                } else if (_2nd == 9) {
					v2.setBackgroundResource(R.drawable.img_no_9);
                }

				ImageView v1 = (ImageView) findViewById(R.id.img_num_1st);
				if (_1st == 0) {
					v1.setBackgroundResource(R.drawable.img_no_0);
                } else if (_1st == 1) {
					v1.setBackgroundResource(R.drawable.img_no_1);
                } else if (_1st == 2) {
					v1.setBackgroundResource(R.drawable.img_no_2);
                } else if (_1st == 3) {
					v1.setBackgroundResource(R.drawable.img_no_3);
                } else if (_1st == 4) {
					v1.setBackgroundResource(R.drawable.img_no_4);
                } else if (_1st == 5) {
					v1.setBackgroundResource(R.drawable.img_no_5);
                } else if (_1st == 6) {
					v1.setBackgroundResource(R.drawable.img_no_6);
                } else if (_1st == 7) {
					v1.setBackgroundResource(R.drawable.img_no_7);
                } else if (_1st == 8) {
					v1.setBackgroundResource(R.drawable.img_no_8);
                } else if (_1st == 9) {
					v1.setBackgroundResource(R.drawable.img_no_9);
                }
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Pager with a single page holding the power and temperature buttons. Each button gets its own
	 * LearningKeyHandler.
	 */
	private class BkPagerAdapter extends PagerAdapter {
		/**
		 * Created from the application context that initLayout passes in.
		 */
		private LayoutInflater mInflater;

		public BkPagerAdapter(Context con) {
			mInflater = LayoutInflater.from(con);
		}

		/**
		 * Inflates the single page and gives each power, wind and temperature button its own
		 * LearningKeyHandler, so every click ends in send() with a code chosen by view id.
		 */
		@Override
		public Object instantiateItem(View pager, int position) {
			View view = null;

			switch (position) {
				case 0:
					view = mInflater.inflate(R.layout.learning_aircon_activity, null);

					view.findViewById(R.id.remote_aircon_power_on).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.remote_aircon_power_off).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.remote_windup).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.remote_winddown).setOnClickListener(new LearningKeyHandler());
					
					view.findViewById(R.id.btn_temp_16).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_17).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_18).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_19).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_20).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_21).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_22).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_23).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_24).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_25).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_26).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_27).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_28).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_29).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_30).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_31).setOnClickListener(new LearningKeyHandler());
					view.findViewById(R.id.btn_temp_32).setOnClickListener(new LearningKeyHandler());

					break;
			}

			((ViewPager) pager).addView(view, 0);
			// The page is built only once the pager is attached, so the learned keys are marked here.
			displayTempKeys();

			// The view itself serves as the page key, which isViewFromObject relies on when it
			// compares by identity.
			return view;
		}


		/**
		 * Removes the page view that instantiateItem added; the key object it receives is that
		 * same view.
		 */
		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public int getCount() {
			return mPageCount;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * Pager state is neither saved nor restored: this method ignores its input and saveState
		 * returns null, so the page is always rebuilt from the layout and database.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

    }

	/**
	 * Shared by btn_back and btn_done. Back finishes this activity, while done goes to
	 * DeviceMainActivity through Utils.returnToActivity.
	 */
	private View.OnClickListener mOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_done:
				Utils.returnToActivity(LearningAirconActivity.this, DeviceMainActivity.class);
				break;
			}
		}
	};

	/**
	 * Non-cancelable guide dialog that closes only through OK, which just dismisses it and starts
	 * nothing else.
	 */
	private void guide() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setTitle(getString(R.string.guide)).setMessage(getString(R.string.learning_explain)).setCancelable(false)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		
		AlertDialog alert = alt_bld.create();
		alert.show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Layout setup lives here rather than in onCreate, so returning to this screen redraws the
		// learned-key marks from the database.
		initLayout();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    /**
     * One instance per button. It holds no state and maps the clicked view id to the code send()
     * expects, always under device type 7. Power uses 1001 and 1002, wind uses 5 and 6, and
     * temperature buttons use 1000 plus the degree, so btn_temp_24 sends 1024.
     */
    class LearningKeyHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.remote_aircon_power_on:
                send(view, (byte) 7, 1001);// power on
                break;
                
            case R.id.remote_aircon_power_off:
                send(view, (byte) 7, 1002);// power off
                break;

            case R.id.remote_windup:
                send(view, (byte) 7, 5);// windup
                break;

            case R.id.remote_winddown:
                send(view, (byte) 7, 6);// winddown
                break;
                
            case R.id.btn_temp_16:
                send(view, (byte) 7, 1016);
                break;

            case R.id.btn_temp_17:
                send(view, (byte) 7, 1017);
                break;

            case R.id.btn_temp_18:
                send(view, (byte) 7, 1018);
                break;

            case R.id.btn_temp_19:
                send(view, (byte) 7, 1019);
                break;

            case R.id.btn_temp_20:
                send(view, (byte) 7, 1020);
                break;

            case R.id.btn_temp_21:
                send(view, (byte) 7, 1021);
                break;

            case R.id.btn_temp_22:
                send(view, (byte) 7, 1022);
                break;

            case R.id.btn_temp_23:
                send(view, (byte) 7, 1023);
                break;

            case R.id.btn_temp_24:
                send(view, (byte) 7, 1024);
                break;

            case R.id.btn_temp_25:
                send(view, (byte) 7, 1025);
                break;

            case R.id.btn_temp_26:
                send(view, (byte) 7, 1026);
                break;

            case R.id.btn_temp_27:
                send(view, (byte) 7, 1027);
                break;

            case R.id.btn_temp_28:
                send(view, (byte) 7, 1028);
                break;

            case R.id.btn_temp_29:
                send(view, (byte) 7, 1029);
                break;

            case R.id.btn_temp_30:
                send(view, (byte) 7, 1030);
                break;

            case R.id.btn_temp_31:
                send(view, (byte) 7, 1031);
                break;

            case R.id.btn_temp_32:
                send(view, (byte) 7, 1032);
                break;
            }
        }
    }

	/**
	 * Deselects every temperature button except the one whose code equals key. Passing 0 or a
	 * power code, which matches no temperature button, deselects all seventeen. Only the selected
	 * state changes; learned backgrounds stay as they are.
	 */
	private void clearTempKey(int key) {
		
		if (key != 1016) {
			View v = findViewById(R.id.btn_temp_16);
			v.setSelected(false);
		}
		if (key != 1017) {
			View v = findViewById(R.id.btn_temp_17);
			v.setSelected(false);
		}
		if (key != 1018) {
			View v = findViewById(R.id.btn_temp_18);
			v.setSelected(false);
		}
		if (key != 1019) {
			View v = findViewById(R.id.btn_temp_19);
			v.setSelected(false);
		}
		if (key != 1020) {
			View v = findViewById(R.id.btn_temp_20);
			v.setSelected(false);
		}
		if (key != 1021) {
			View v = findViewById(R.id.btn_temp_21);
			v.setSelected(false);
		}
		if (key != 1022) {
			View v = findViewById(R.id.btn_temp_22);
			v.setSelected(false);
		}
		if (key != 1023) {
			View v = findViewById(R.id.btn_temp_23);
			v.setSelected(false);
		}
		if (key != 1024) {
			View v = findViewById(R.id.btn_temp_24);
			v.setSelected(false);
		}
		if (key != 1025) {
			View v = findViewById(R.id.btn_temp_25);
			v.setSelected(false);
		}
		if (key != 1026) {
			View v = findViewById(R.id.btn_temp_26);
			v.setSelected(false);
		}
		if (key != 1027) {
			View v = findViewById(R.id.btn_temp_27);
			v.setSelected(false);
		}
		if (key != 1028) {
			View v = findViewById(R.id.btn_temp_28);
			v.setSelected(false);
		}
		if (key != 1029) {
			View v = findViewById(R.id.btn_temp_29);
			v.setSelected(false);
		}
		if (key != 1030) {
			View v = findViewById(R.id.btn_temp_30);
			v.setSelected(false);
		}
		if (key != 1031) {
			View v = findViewById(R.id.btn_temp_31);
			v.setSelected(false);
		}
		if (key != 1032) {
			View v = findViewById(R.id.btn_temp_32);
			v.setSelected(false);
		}

	}

	/**
	 * Starts learning for one button. The index from getIndexNumber must be above zero, otherwise
	 * only a log line is written. The button code is then turned into a key value and a learn
	 * counter, which the manager receives and later reports back to onLearningReceived.
	 */
	private void send(View v, byte ucDevice, int keyVal) {

		int idx = getIndexNumber(ucDevice, keyVal);
		if(idx<=0) {
			Log.e("xxxx","get idx error="+idx);
			return;
		}

		byte ucKeyVal = 0x00;
		byte ucLearnCounter = 0;

		// Power: key value and counter are both 1 for on and both 2 for off. The OK handler's 1000
		// plus counter then rebuilds 1001 or 1002, the same codes looked up here.
		if (keyVal == 1001) {
			clearTempKey(keyVal);
			viewNumber(0);

			ucKeyVal = 1;
			ucLearnCounter = 1; // power on
		}else if (keyVal == 1002) {
			clearTempKey(keyVal);
			viewNumber(0);

			ucKeyVal = 2;
			ucLearnCounter = 2; // power off
		}else if (keyVal >= 1016) {
			clearTempKey(keyVal);
			
			ucKeyVal = 3;
			ucLearnCounter = (byte) (keyVal - 1000);
		}else {
			clearTempKey(0);
			viewNumber(0);

			ucKeyVal = (byte) keyVal;
			ucLearnCounter = (byte) idx;
        }

		// Copied into finals because the anonymous Runnable below can only capture final or
		// effectively final locals.
		final byte ucDevice_send = ucDevice;
		final byte ucKeyVal_send = ucKeyVal;
		final byte ucLearnCounter_send = ucLearnCounter;
		final View v_send = v;
		final int keyVal_send =keyVal;

		// A Handler created with no arguments is bound to the calling thread's looper, which is
		// the UI thread for a click, so the toggle runs after the click callback returns.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				// Selection acts as a toggle. A selected button, including a learned temperature
				// button marked by displayTempKeys, is deselected and nothing is sent; tapping it
				// again selects it and sends. Only temperature codes drive the number display, so
				// selecting 1020 shows 20 and deselecting it blanks the display.
				if (v_send.isSelected()) {
					v_send.setSelected(false);
					if(keyVal_send >= 1016) viewNumber(0);
				}else {
					v_send.setSelected(true);

					if(keyVal_send >= 1016) viewNumber(ucLearnCounter_send);

					// With no manager instance, the button still shows as selected but no learning
					// request goes out.
					if (Shared.Remocon.getRemoconManagerInstance() != null)
						Shared.Remocon.getRemoconManagerInstance().sendLearningDevice(ucDevice_send, ucKeyVal_send, ucLearnCounter_send, false,
								LearningAirconActivity.this);
				}
			}
		});

	}

	/**
	 * Returns the stored index for this device type and button. When that is 0 or less, it falls
	 * back to the value of db.getRemainIdx(). The result can still be 0 or less, which send()
	 * treats as an error and stops on.
	 */
	private int getIndexNumber(byte device_type, int button) {
		int idx = -1;
		DBAdapter db = new DBAdapter(this);
		db.open();

		idx = db.getIndex(device_type, button, false);
		if (idx <= 0)
			idx = db.getRemainIdx();

		db.close();

		Log.e("xxxx", "get idx="+idx);
		return idx;
	}

	/**
	 * Acknowledgements are not acted on in this screen.
	 */
	@Override
	public void onResponseReceived(boolean isAck) {
		
	}

	/**
	 * Receives the device, key value and counter the manager reports. For key value 3, the counter
	 * is turned back into a temperature code: counter 20 gives 1020, and btn_temp_20 gets the
	 * learned background and selected state at once, before the database is written. Every result,
	 * temperature or not, then opens the confirmation dialog.
	 */
	@Override
	public void onLearningReceived(byte device, byte keyVal, byte learnCounter, boolean isFirstInput) {

		if (keyVal == 0x03) {
			int key = learnCounter + 1000;
				View v = null;
				switch (key) {
				case 1016:
					v = findViewById(R.id.btn_temp_16);
					break;
				case 1017:
					v = findViewById(R.id.btn_temp_17);
					break;
				case 1018:
					v = findViewById(R.id.btn_temp_18);
					break;
				case 1019:
					v = findViewById(R.id.btn_temp_19);
					break;
				case 1020:
					v = findViewById(R.id.btn_temp_20);
					break;
				case 1021:
					v = findViewById(R.id.btn_temp_21);
					break;
				case 1022:
					v = findViewById(R.id.btn_temp_22);
					break;
				case 1023:
					v = findViewById(R.id.btn_temp_23);
					break;
				case 1024:
					v = findViewById(R.id.btn_temp_24);
					break;
				case 1025:
					v = findViewById(R.id.btn_temp_25);
					break;
				case 1026:
					v = findViewById(R.id.btn_temp_26);
					break;
				case 1027:
					v = findViewById(R.id.btn_temp_27);
					break;
				case 1028:
					v = findViewById(R.id.btn_temp_28);
					break;
				case 1029:
					v = findViewById(R.id.btn_temp_29);
					break;
				case 1030:
					v = findViewById(R.id.btn_temp_30);
					break;
				case 1031:
					v = findViewById(R.id.btn_temp_31);
					break;
				case 1032:
					v = findViewById(R.id.btn_temp_32);
					break;
				}
				v.setBackgroundResource(R.drawable.remote_l_aircon_temp_learned_select);
				v.setSelected(true);
		}
		showDialogProgress(device, keyVal, learnCounter, isFirstInput);
    }

	/**
	 * Non-cancelable dialog whose message reports that learning is done; only its OK button stores
	 * the index. The parameters are final so the OK listener can capture them.
	 */
	private void showDialogProgress(final byte device, final byte keyVal, final byte learnCounter,
			final boolean isFirstInput) {
		AlertDialog.Builder alt_bld;
		
		alt_bld = new AlertDialog.Builder(this);

		alt_bld.setMessage(getString(R.string.Second_learning_is_done)).setCancelable(false)
					.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// The index is written to the database only when OK is tapped. Until
							// then, displayTempKeys will not list the key as learned on the next
							// resume. Key values 1 to 3 (power on, power off, temperature) are
							// stored as button 1000 + counter, the code send() looked them up by.
							DBAdapter db = new DBAdapter(LearningAirconActivity.this);
							db.open();
							// Wind keys are stored under their own key value, so key value 5 is
							// stored as 5, matching the code send() looked up for that button.
							db.updateIndex(device, keyVal <= 3 ? 1000 + learnCounter : keyVal, false);
							db.close();
						}
					});

		AlertDialog alert = alt_bld.create();
		alert.show();
	}

}
