/*
 * Shows a set-top-box remote as swipeable ViewPager pages and turns button presses into one-byte
 * key codes. On the three fixed pages (channel and navigation keys, number keys, playback keys),
 * clicks go to ChannelHandler, KeyHandler or NaviHandler. Each handler writes a code into
 * command[0] and passes the array to DeviceController.sendcommand. A fourth page exists only when
 * a saved set-top-box button list is non-empty; it is rebuilt from three comma-separated config
 * strings into absolutely positioned buttons and sub-layouts. Those buttons report through
 * mOnAddButton or onAddButtonHandler to RemoconManager.sendAddButtonCode. onResume calls
 * initLayout each time, which recomputes the page count and installs a fresh adapter, so all pages
 * are rebuilt from the current config on every resume.
 */
package com.altatix.remocon.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.altatix.bt_ext_vr.R;
import com.altatix.mareva.TVPowerMacroThread;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.common.Utils;
import com.altatix.remocon.controller.DeviceController;
import com.altatix.remocon.controller.RemoconManager;

/**
 * Registered as an API response listener, but both callbacks have empty bodies, so learning events
 * and acks are ignored on this screen.
 */
public class STBActivity extends BaseActivity implements RemoconManager.OnApiResponseListener {

	private Handler mHandler;
	private String mAreaName;
	private ViewPager mPager;
	/**
	 * Is 3 or 4, set in initLayout; getCount and finishUpdate both read it, so the pager size and
	 * the indicator mapping always agree.
	 */
	private int mPageCount;
	/**
	 * Assigned only in initLayoutAddButton; both add-button click paths call equals on it, so they
	 * depend on page 3 having been built first.
	 */
	private String device_type;

	/**
	 * Click listener for the buttons built by addView. Those buttons take a saved drawable
	 * resource id as their view id, so the switch below compares against R.drawable values rather
	 * than R.id values.
	 */
	private View.OnClickListener mOnAddButton = new View.OnClickListener() {

		/**
		 * 버튼 클릭 핸들러
		 * @param v 클릭된 뷰
		 */
		@Override
		public void onClick(View v) {
			// Device byte from device_type: set-top box 1, TV 2, DVD 4, air conditioner 7; any
			// other string leaves it 0.
			byte device = 0;

			if (device_type.equals(getString(R.string.settop_box))) {

				device = 1;
			} else if (device_type.equals(getString(R.string.tv))) {
				device = 2;
			} else if (device_type.equals(getString(R.string.dvd))) {
				device = 4;
			} else if (device_type.equals(getString(R.string.aircon))) {
				device = 7;
			}

			// Each case sends the same key code the fixed pages use for that key. For example, a
			// saved remote_info button sends 12, as ChannelHandler does for remote_info. Every
			// case skips the send silently when no RemoconManager instance exists.
			switch (v.getId()) {
			case R.drawable.remote_info:
				Log.d("xxxx", "remote_info");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 12);
				}
				break;
			case R.drawable.remote_power:
				Log.d("xxxx", "remote_power");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 1);
				}
				break;
			case R.drawable.remote_guide:
				Log.d("xxxx", "remote_guide");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 13);
				}
				break;
			case R.drawable.remote_day_left:
				Log.d("xxxx", "remote_day_left");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 22);
				}
				break;
			case R.drawable.remote_day_right:
				Log.d("xxxx", "remote_day_right");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 23);
				}
				break;
			case R.drawable.remote_page_plus:
				Log.d("xxxx", "remote_page_plus");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 20);
				}
				break;
			case R.drawable.remote_page_minus:
				Log.d("xxxx", "remote_page_minus");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 21);
				}
				break;
			case R.drawable.remote_mute:
				Log.d("xxxx", "remote_mute");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 10);
				}
				break;
			case R.drawable.remote_exit:
				Log.d("xxxx", "remote_exit");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 14);
				}
				break;
			case R.drawable.remote_menu:
				Log.d("xxxx", "remote_menu");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 11);
				}
				break;
			case R.drawable.btn_num01:
				Log.d("xxxx", "remote_num1");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 28);
				}
				break;
			case R.drawable.btn_num02:
				Log.d("xxxx", "remote_num2");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 29);
				}
				break;
			case R.drawable.btn_num03:
				Log.d("xxxx", "remote_num3");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 30);
				}
				break;
			case R.drawable.btn_num04:
				Log.d("xxxx", "remote_num4");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 31);
				}
				break;
			case R.drawable.btn_num05:
				Log.d("xxxx", "remote_num5");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 32);
				}
				break;
			case R.drawable.btn_num06:
				Log.d("xxxx", "remote_num6");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 33);
				}
				break;
			case R.drawable.btn_num07:
				Log.d("xxxx", "remote_num7");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 34);
				}
				break;
			case R.drawable.btn_num08:
				Log.d("xxxx", "remote_num8");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 35);
				}
				break;
			case R.drawable.btn_num09:
				Log.d("xxxx", "remote_num9");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 36);
				}
				break;
			// The tenth number drawable is the 0 key: it sends 37, the code KeyHandler sends for
			// btn_num_0, and addView gives it the remote_num_0 background.
			case R.drawable.btn_num10:
				Log.d("xxxx", "btn_num10");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 37);
				}
				break;
			case R.drawable.btn_plus100:
				Log.d("xxxx", "btn_plus100");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 38);
				}
				break;
			case R.drawable.btn_lastch:
				Log.d("xxxx", "btn_lastch");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 39);
				}
				break;
			case R.drawable.remote_replay:
				Log.d("xxxx", "remote_replay");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 40);
				}
				break;
			case R.drawable.remote_list:
				Log.d("xxxx", "remote_list");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 41);
				}
				break;
			case R.drawable.remote_live:
				Log.d("xxxx", "remote_live");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 42);
				}
				break;
			case R.drawable.remote_a:
				Log.d("xxxx", "remote_a");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 24);
				}
				break;
			case R.drawable.remote_b:
				Log.d("xxxx", "remote_b");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 25);
				}
				break;
			case R.drawable.remote_c:
				Log.d("xxxx", "remote_c");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 26);
				}
				break;
			case R.drawable.remote_d:
				Log.d("xxxx", "remote_d");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 27);
				}
				break;
			// Ids with no case, such as the four ad_ codes, do nothing; initLayoutAddButton never
			// builds plain buttons for those codes anyway.
			default:
				break;
			}

		}
	};

	/**
	 * Drawable ids that a saved button code may name, index-aligned with mDeviceDisable (33
	 * entries each). The last four entries stand for composite sub-layouts rather than single
	 * buttons.
	 */
	private Integer[] mDevice = { R.drawable.remote_info, R.drawable.remote_power, R.drawable.remote_guide, R.drawable.remote_day_left,
			R.drawable.remote_day_right, R.drawable.remote_page_plus, R.drawable.remote_page_minus, R.drawable.remote_mute, R.drawable.remote_exit,
			R.drawable.remote_menu, R.drawable.btn_num01, R.drawable.btn_num02, R.drawable.btn_num03, R.drawable.btn_num04, R.drawable.btn_num05,
			R.drawable.btn_num06, R.drawable.btn_num07, R.drawable.btn_num08, R.drawable.btn_num09, R.drawable.btn_num10, R.drawable.btn_plus100,
			R.drawable.btn_lastch, R.drawable.remote_replay, R.drawable.remote_list, R.drawable.remote_live, R.drawable.remote_a,
			R.drawable.remote_b, R.drawable.remote_c, R.drawable.remote_d, R.drawable.ad_settop_navi, R.drawable.ad_vol, R.drawable.ad_ch,
			R.drawable.ad_dvd_navi };

	/**
	 * Entry j is the disabled drawable for mDevice[j]; initLayoutAddButton passes it to addView,
	 * which maps it to the matching _select background.
	 */
	private Integer[] mDeviceDisable = { R.drawable.remote_info_disable, R.drawable.remote_power_disable, R.drawable.remote_guide_disable,
			R.drawable.remote_day_left_disable, R.drawable.remote_day_right_disable, R.drawable.remote_page_plus_disable,
			R.drawable.remote_page_minus_disable, R.drawable.remote_mute_disable, R.drawable.remote_exit_disable, R.drawable.remote_menu_disable,
			R.drawable.btn_num01_disable, R.drawable.btn_num02_disable, R.drawable.btn_num03_disable, R.drawable.btn_num04_disable,
			R.drawable.btn_num05_disable, R.drawable.btn_num06_disable, R.drawable.btn_num07_disable, R.drawable.btn_num08_disable,
			R.drawable.btn_num09_disable, R.drawable.btn_num10_disable, R.drawable.btn_plus100_disable, R.drawable.btn_lastch_disable,
			R.drawable.remote_replay_disable, R.drawable.remote_list_disable, R.drawable.remote_live_disable, R.drawable.remote_a_disable,
			R.drawable.remote_b_disable, R.drawable.remote_c_disable, R.drawable.remote_d_disable, R.drawable.ad_settop_navi_disable,
			R.drawable.ad_vol_disable, R.drawable.ad_ch_disable, R.drawable.ad_dvd_navi_disable };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pager_activity);
		// Only the content layout is set here; the pager and its pages are created later, in
		// onResume through initLayout.
		mHandler = new Handler();
	}

	/**
	 * Decides whether the saved-button page exists, then attaches a new adapter. Because this runs
	 * on every resume, pages are inflated again and pick up any changes to the saved buttons or
	 * play state.
	 */
	private void initLayout() {
		String addStB = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.item.key");
		// Null or empty means no saved set-top-box buttons, so three pages; anything else adds
		// page 3. That also guarantees initLayoutAddButton reads a non-null item string.
		if (addStB != null && addStB.length() > 0)
			mPageCount = 4;
		else
			mPageCount = 3;

		mPager = (ViewPager) findViewById(R.id.pager);

		// The adapter's inflater uses the application context; the buttons created in addView use
		// the activity instead.
		mPager.setAdapter(new BkPagerAdapter(this.getApplicationContext()));

		findViewById(R.id.vf_page_indicator).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The title bar is set before initLayout, on every resume.
		setTitleBar(getResources().getString(R.string.settop_box), true, null, false, null, true, "voice_button");

		// Run here rather than in onCreate, so a return to this screen reflects saved-button or
		// play-state changes made elsewhere.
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
	 * Left empty: learning callbacks have no effect on this screen.
	 */
	@Override
	public void onLearningReceived(byte device, byte keyVal, byte learnCounter, boolean isFirstInput) {

	}

	/**
	 * Left empty: acks and naks are not acted on.
	 */
	@Override
	public void onResponseReceived(boolean isAck) {

	}

	/**
	 * Builds each page on demand from its position and keeps the page indicator in step with the
	 * current page.
	 */
	private class BkPagerAdapter extends PagerAdapter {
		private LayoutInflater mInflater;

		public BkPagerAdapter(Context con) {
			mInflater = LayoutInflater.from(con);
		}

		@Override
		public int getCount() {
			// Position 3 is requested only when mPageCount is 4, which is what keeps the
			// saved-button page hidden when nothing is saved.
			return mPageCount;
		}

		/**
		 * Inflates the page layout with no parent, wires its buttons, then attaches it to the
		 * pager. The view itself is returned as the page key. A new handler instance is made for
		 * each button; this is fine because the handlers hold no state of their own.
		 */
		@Override
		public Object instantiateItem(View pager, int position) {
			View view = null;
			switch (position) {
			case 0:
				view = mInflater.inflate(R.layout.settopbox_channel_activity, null);
				// Both power keys live on page 0, but ChannelHandler treats them differently:
				// tv_power sends code 1 for device byte 2, and power starts the power macro
				// thread.
				view.findViewById(R.id.remote_tv_power).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_power).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_up).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_down).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_right).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_left).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_ok).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_day_left).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_day_right).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_page_plus).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_page_minus).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_mute).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_exit).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_menu).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_volup).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_voldown).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_chup).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_chdown).setOnClickListener(new ChannelHandler());
				break;
			case 1:
				view = mInflater.inflate(R.layout.settopbox_key_activity, null);
				view.findViewById(R.id.btn_num_1).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_num_2).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_num_3).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_num_4).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_num_5).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_num_6).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_num_7).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_num_8).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_num_9).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_num_0).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_plus_100).setOnClickListener(new KeyHandler());
				view.findViewById(R.id.btn_last_ch).setOnClickListener(new KeyHandler());
				// Info and guide sit on the number page but go through ChannelHandler, because
				// KeyHandler has no cases for them.
				view.findViewById(R.id.remote_info).setOnClickListener(new ChannelHandler());
				view.findViewById(R.id.remote_guide).setOnClickListener(new ChannelHandler());
				break;
			case 2:
				view = mInflater.inflate(R.layout.settopbox_navi_activity, null);

				// The icon shows the next action: play when the saved set-top-box state says not
				// playing, pause when it says playing. NaviHandler flips both the state and the
				// icon on each press.
				final Button v = (Button) view.findViewById(R.id.remote_play);

				if (!mConfig.isPlaySTB()) {
					v.setBackgroundResource(R.drawable.remote_dvd_play_select);

				} else {
					v.setBackgroundResource(R.drawable.remote_pause_select);
				}

				view.findViewById(R.id.remote_replay).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_list).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_live).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_stop).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_rew).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_play).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_ff).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_rec).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_a).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_b).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_c).setOnClickListener(new NaviHandler());
				view.findViewById(R.id.remote_d).setOnClickListener(new NaviHandler());
				break;
			case 3:
				// Built entirely from saved config; mPageCount guarantees initLayoutAddButton
				// finds a non-empty item string.
				view = mInflater.inflate(R.layout.save_button_device_activity, null);
				initLayoutAddButton(view);
				break;
			default:
				break;
			}

			((ViewPager) pager).addView(view, 0);
			// This returned view is the object that isViewFromObject and destroyItem later
			// receive.
			return view;
		}

		/**
		 * Removes exactly the view instantiateItem added, since that view was also the page key.
		 */
		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
		}

		/**
		 * Identity comparison works because instantiateItem returns the page view itself as its
		 * key.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(View view) {
		}

		/**
		 * Selects the page-indicator child for the current page. With 3 pages, positions 0 to 2
		 * show children 2 to 4; with 4 pages, positions 0 to 3 show children 5 to 8. For example,
		 * page 1 of 4 shows child 6.
		 */
		@Override
		public void finishUpdate(View view) {

			ViewFlipper vf = (ViewFlipper) findViewById(R.id.vf_page_indicator);
			switch (mPager.getCurrentItem()) {
			case 0:
				if (mPageCount == 3)
					vf.setDisplayedChild(2);
				else
					vf.setDisplayedChild(5);
				break;
			case 1:
				if (mPageCount == 3)
					vf.setDisplayedChild(3);
				else
					vf.setDisplayedChild(6);
				break;
			case 2:
				if (mPageCount == 3)
					vf.setDisplayedChild(4);
				else
					vf.setDisplayedChild(7);
				break;
			case 3:
				vf.setDisplayedChild(8);
				break;
			default:
				break;
			}
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state; pages are rebuilt from config
			// rather than restored.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

	}

	/**
	 * Sends channel, cursor, volume and menu keys with device byte 1 by writing command[0]. The
	 * two power keys leave early and follow their own paths.
	 */
	class ChannelHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The array is fetched per click, and only index 0 is written here.
			byte[] command = DeviceController.getCommandByteArray();
			switch (v.getId()) {
			case R.id.remote_chup:
				command[0] = 2;
				break;
			case R.id.remote_chdown:
				command[0] = 3;
				break;
			case R.id.remote_up:
				command[0] = 18;
				break;
			case R.id.remote_left:
				command[0] = 16;
				break;
			case R.id.remote_ok:
				command[0] = 15;
				break;
			case R.id.remote_right:
				command[0] = 17;
				break;
			case R.id.remote_down:
				command[0] = 19;
				break;
			case R.id.remote_volup:
				command[0] = 4;
				break;
			case R.id.remote_voldown:
				command[0] = 7;
				break;
			case R.id.remote_mute:
				command[0] = 10;
				break;
			// No command is sent here: a TVPowerMacroThread is started, and return skips the send
			// at the end.
			case R.id.remote_power: {
				TVPowerMacroThread powerMacro = new TVPowerMacroThread();
				powerMacro.start();
				return;
			}
			case R.id.remote_menu:
				command[0] = 11;
				break;
			case R.id.remote_info:
				command[0] = 12;
				break;
			case R.id.remote_guide:
				command[0] = 13;
				break;
			case R.id.remote_day_left:
				command[0] = 22;
				break;
			case R.id.remote_day_right:
				command[0] = 23;
				break;
			case R.id.remote_page_plus:
				command[0] = 20;
				break;
			case R.id.remote_page_minus:
				command[0] = 21;
				break;
			case R.id.remote_exit:
				command[0] = 14;
				break;
			case R.id.btn_last_ch:
				command[0] = 39;
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] Last CH click");
				break;
			// Sends code 1 with device byte 2 rather than 1, then returns so the shared send below
			// does not fire a second time.
			case R.id.remote_tv_power:
				Log.e("ChannelHandler", "remote_tv_power pressed ~~~~~~~~~~~");
				command[0] = 1;
				DeviceController.sendcommand((byte) 2, null, command, null);
				return;
			}

			// The send is skipped when no case wrote a nonzero code.
			if (command[0] != 0)
				DeviceController.sendcommand((byte) 1, null, command, null);
		}
	}

	/**
	 * Maps the number keypad to codes 28 to 39. Digit d from 1 to 9 sends 27 + d (for example, 5
	 * sends 32); 0 sends 37, +100 sends 38 and last channel sends 39. Every send uses device byte
	 * 1.
	 */
	class KeyHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			byte[] command = DeviceController.getCommandByteArray();

			switch (v.getId()) {
			case R.id.btn_num_1:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num 1 click");
				command[0] = 28;
				break;
			case R.id.btn_num_2:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num 2 click");
				command[0] = 29;
				break;
			case R.id.btn_num_3:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num 3 click");
				command[0] = 30;
				break;
			case R.id.btn_num_4:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num 4 click");
				command[0] = 31;
				break;
			case R.id.btn_num_5:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num 5 click");
				command[0] = 32;
				break;
			case R.id.btn_num_6:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num 6 click");
				command[0] = 33;
				break;
			case R.id.btn_num_7:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num 7 click");
				command[0] = 34;
				break;
			case R.id.btn_num_8:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num 8 click");
				command[0] = 35;
				break;
			case R.id.btn_num_9:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num 9 click");
				command[0] = 36;
				break;
			case R.id.btn_plus_100:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num +100 click");
				command[0] = 38;
				break;
			case R.id.btn_num_0:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] num 0 click");
				command[0] = 37;
				break;
			case R.id.btn_last_ch:
				Log.d("ALTATIX_REMOTE_EN", "[SettopBoxKeyActivity.mOnButton] Last CH click");
				command[0] = 39;
				break;
			}

			// The send is skipped when no case wrote a nonzero code.
			if (command[0] != 0)
				DeviceController.sendcommand((byte) 1, null, command, null);

		}
	}

	/**
	 * Sends playback, recording, replay/list/live and the A to D keys with device byte 1.
	 */
	class NaviHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			byte[] command = DeviceController.getCommandByteArray();
			switch (v.getId()) {
			case R.id.remote_stop:
				command[0] = 46;
				break;
			case R.id.remote_rew:
				command[0] = 43;
				break;
			case R.id.remote_play:
				// A single button alternates between play and pause. If the saved state is not
				// playing, it sends 44 and shows the pause icon; otherwise it sends 47 and shows
				// the play icon. The state is toggled in both branches before the send, so it
				// tracks presses rather than any reply.
				if (!mConfig.isPlaySTB()) {
					command[0] = 44;
					mConfig.togglePlaySTB();
					v.setBackgroundResource(R.drawable.remote_pause_select);

				} else {
					command[0] = 47;
					mConfig.togglePlaySTB();
					v.setBackgroundResource(R.drawable.remote_dvd_play_select);
				}
				break;
			case R.id.remote_ff:
				command[0] = 45;
				break;
			case R.id.remote_rec:
				command[0] = 48;
				break;
			case R.id.remote_replay:
				command[0] = 40;
				break;
			case R.id.remote_list:
				command[0] = 41;
				break;
			case R.id.remote_live:
				command[0] = 42;
				break;
			case R.id.remote_a:
				command[0] = 24;
				break;
			case R.id.remote_b:
				command[0] = 25;
				break;
			case R.id.remote_c:
				command[0] = 26;
				break;
			case R.id.remote_d:
				command[0] = 27;
				break;
			}

			// The send is skipped when no case wrote a nonzero code.
			if (command[0] != 0)
				DeviceController.sendcommand((byte) 1, null, command, null);
		}
	}

	/**
	 * Adds one user-placed button at absolute position (x, y) in layout_bg. drawable must be one of
	 * the mDeviceDisable drawables; any other value leaves the button with no background. enable
	 * sets whether the button can be clicked.
	 */
	private void addView(View pager_view, int drawable, int id, int x, int y, boolean enable) {

		AbsoluteLayout layout_bg = (AbsoluteLayout) pager_view.findViewById(R.id.layout_bg);
		Button img = new Button(this);
		img.setClickable(enable);
		// The view id becomes the saved drawable code, which is the value mOnAddButton's switch
		// compares against.
		img.setId(id);
		img.setOnClickListener(mOnAddButton);
		Utils.showKeyWord(img, id);

		// Each disabled drawable maps to its _select counterpart, for example remote_info_disable
		// to remote_info_select. btn_num10_disable maps to the 0-key background.
		switch (drawable) {

		case R.drawable.remote_info_disable:
			img.setBackgroundResource(R.drawable.remote_info_select);
			break;
		case R.drawable.remote_power_disable:
			img.setBackgroundResource(R.drawable.remote_power_select);
			break;
		case R.drawable.remote_guide_disable:
			img.setBackgroundResource(R.drawable.remote_guide_select);
			break;
		case R.drawable.remote_day_left_disable:
			img.setBackgroundResource(R.drawable.remote_day_left_select);
			break;
		case R.drawable.remote_day_right_disable:
			img.setBackgroundResource(R.drawable.remote_day_right_select);
			break;
		case R.drawable.remote_page_plus_disable:
			img.setBackgroundResource(R.drawable.remote_page_plus_select);
			break;
		case R.drawable.remote_page_minus_disable:
			img.setBackgroundResource(R.drawable.remote_page_minus_select);
			break;
		case R.drawable.remote_mute_disable:
			img.setBackgroundResource(R.drawable.remote_mute_select);
			break;
		case R.drawable.remote_exit_disable:
			img.setBackgroundResource(R.drawable.remote_exit_select);
			break;
		case R.drawable.remote_menu_disable:
			img.setBackgroundResource(R.drawable.remote_menu_select);
			break;
		case R.drawable.btn_num01_disable:
			img.setBackgroundResource(R.drawable.remote_num_1_select);
			break;
		case R.drawable.btn_num02_disable:
			img.setBackgroundResource(R.drawable.remote_num_2_select);
			break;
		case R.drawable.btn_num03_disable:
			img.setBackgroundResource(R.drawable.remote_num_3_select);
			break;
		case R.drawable.btn_num04_disable:
			img.setBackgroundResource(R.drawable.remote_num_4_select);
			break;
		case R.drawable.btn_num05_disable:
			img.setBackgroundResource(R.drawable.remote_num_5_select);
			break;
		case R.drawable.btn_num06_disable:
			img.setBackgroundResource(R.drawable.remote_num_6_select);
			break;
		case R.drawable.btn_num07_disable:
			img.setBackgroundResource(R.drawable.remote_num_7_select);
			break;
		case R.drawable.btn_num08_disable:
			img.setBackgroundResource(R.drawable.remote_num_8_select);
			break;
		case R.drawable.btn_num09_disable:
			img.setBackgroundResource(R.drawable.remote_num_9_select);
			break;
		case R.drawable.btn_num10_disable:
			img.setBackgroundResource(R.drawable.remote_num_0_select);
			break;
		case R.drawable.btn_plus100_disable:
			img.setBackgroundResource(R.drawable.remote_plus_100_select);
			break;
		case R.drawable.btn_lastch_disable:
			img.setBackgroundResource(R.drawable.remote_last_ch_select);
			break;
		case R.drawable.remote_replay_disable:
			img.setBackgroundResource(R.drawable.remote_replay_select);
			break;
		case R.drawable.remote_list_disable:
			img.setBackgroundResource(R.drawable.remote_list_select);
			break;
		case R.drawable.remote_live_disable:
			img.setBackgroundResource(R.drawable.remote_live_select);
			break;
		case R.drawable.remote_a_disable:
			img.setBackgroundResource(R.drawable.remote_a_select);
			break;
		case R.drawable.remote_b_disable:
			img.setBackgroundResource(R.drawable.remote_b_select);
			break;
		case R.drawable.remote_c_disable:
			img.setBackgroundResource(R.drawable.remote_c_select);
			break;
		case R.drawable.remote_d_disable:
			img.setBackgroundResource(R.drawable.remote_d_select);
			break;
		}

		// WRAP_CONTENT size with the top-left corner at the saved (x, y), in layout_bg's
		// coordinates.
		layout_bg.addView(img, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y));
	}

	/**
	 * Rebuilds the saved-button page from three parallel comma-separated strings: drawable codes,
	 * x positions and y positions. Entry i of each string describes one item, so codes "a,b" with
	 * x "10,200" and y "50,50" put item b at (200, 50). Each string must have at least as many
	 * entries as the code list, and each entry must parse as an int. Otherwise parseInt throws
	 * NumberFormatException or the index throws ArrayIndexOutOfBoundsException.
	 */
	private void initLayoutAddButton(View pager_view) {
		// device_type is fixed to the set-top-box string, so in this class only the first branch
		// below runs and mOnAddButton always uses device byte 1.
		device_type = getString(R.string.settop_box);

		String[] str_code = null;
		String[] str_x = null;
		String[] str_y = null;
		if (device_type.equals(getString(R.string.settop_box))) {
			String s1 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.item.key");
			String s2 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.x.key");
			String s3 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.y.key");
			Log.v("xxxx", "settopbox: s1=" + s1);
			str_code = s1.split(",");
			str_x = s2.split(",");
			str_y = s3.split(",");
		} else if (device_type.equals(getString(R.string.tv))) {
			String s1 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.item.key");
			String s2 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.x.key");
			String s3 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.y.key");
			Log.v("xxxx", "tv: s1=" + s1);
			str_code = s1.split(",");
			str_x = s2.split(",");
			str_y = s3.split(",");
		} else if (device_type.equals(getString(R.string.dvd))) {
			String s1 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key");
			String s2 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.x.key");
			String s3 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.y.key");
			Log.v("xxxx", "dvd: s1=" + s1);
			str_code = s1.split(",");
			str_x = s2.split(",");
			str_y = s3.split(",");
		} else if (device_type.equals(getString(R.string.aircon))) {
			String s1 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key");
			String s2 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.x.key");
			String s3 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.y.key");
			Log.v("xxxx", "aircon: s1=" + s1);
			str_code = s1.split(",");
			str_x = s2.split(",");
			str_y = s3.split(",");
		}

		// First pass: each saved code is matched against mDevice and becomes a plain button.
		// Duplicate codes produce duplicate buttons with the same id.
		for (int i = 0; i < str_code.length; i++) {
			for (int j = 0; j < mDevice.length; j++) {
				if (Integer.parseInt(str_code[i]) == mDevice[j]) {
					// ad_ 레이아웃 항목은 건너뜀 (아래에서 따로 추가)
					if ((mDevice[j] == R.drawable.ad_settop_navi) || (mDevice[j] == R.drawable.ad_vol) || (mDevice[j] == R.drawable.ad_ch)
							|| (mDevice[j] == R.drawable.ad_dvd_navi)) {
						// The four ad_ codes get no plain button; the second pass inflates their
						// sub-layouts instead.
						break;
					}
					// The disabled drawable at the same index j only selects the background in
					// addView, while the saved code becomes the button id.
					addView(pager_view, mDeviceDisable[j], Integer.parseInt(str_code[i]), Integer.parseInt(str_x[i]), Integer.parseInt(str_y[i]), true);
				}
			}
		}

		// ad_ 레이아웃 뷰 부분
		AbsoluteLayout layout_bg = (AbsoluteLayout) pager_view.findViewById(R.id.layout_bg);

		// Second pass: each ad_ code inflates its own layout at the saved position. These are
		// added after the plain buttons, so they are drawn above any buttons they overlap.
		for (int j = 0; j < str_code.length; j++) {
			switch (Integer.parseInt(str_code[j])) {
			case R.drawable.ad_settop_navi:
				View settopNaviView = AbsoluteLayout.inflate(this, R.layout.ad_settopbox_navi_device, null);
				layout_bg.addView(settopNaviView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						Integer.parseInt(str_x[j]), Integer.parseInt(str_y[j])));
				break;
			case R.drawable.ad_vol:
				View volView = AbsoluteLayout.inflate(this, R.layout.ad_vol_device, null);
				layout_bg.addView(volView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						Integer.parseInt(str_x[j]), Integer.parseInt(str_y[j])));
				break;
			case R.drawable.ad_ch:
				View chView = AbsoluteLayout.inflate(this, R.layout.ad_ch_device, null);
				layout_bg.addView(chView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						Integer.parseInt(str_x[j]), Integer.parseInt(str_y[j])));
				break;
			case R.drawable.ad_dvd_navi:
				View dvdNaviView = AbsoluteLayout.inflate(this, R.layout.ad_dvd_navi_device, null);
				layout_bg.addView(dvdNaviView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						Integer.parseInt(str_x[j]), Integer.parseInt(str_y[j])));

				// The DVD navigation block reads the DVD play flag, not the set-top-box flag that
				// page 2 uses, so the two play buttons track separate states.
				final Button play = (Button) dvdNaviView.findViewById(R.id.remote_play);

				if (!mConfig.isPlayDVD()) {
					play.setBackgroundResource(R.drawable.remote_dvd_play_select);
				} else {
					play.setBackgroundResource(R.drawable.remote_pause_select);
				}
				break;

			}
		}
	}

	/**
	 * Takes a clicked view and calls sendAddButtonCode with the device byte from device_type and a
	 * code chosen by the view's R.id; unmatched ids send nothing. Unlike mOnAddButton, it switches
	 * on R.id values rather than drawable ids.
	 */
	public void onAddButtonHandler(View view) throws Exception {

		byte device = 0;

		// Same device-byte mapping as mOnAddButton: set-top box 1, TV 2, DVD 4, air conditioner 7,
		// otherwise 0.
		if (device_type.equals(getString(R.string.settop_box))) {

			device = 1;
		} else if (device_type.equals(getString(R.string.tv))) {
			device = 2;
		} else if (device_type.equals(getString(R.string.dvd))) {
			device = 4;
		} else if (device_type.equals(getString(R.string.aircon))) {
			device = 7;
		}

		switch (view.getId()) {
		case R.id.remote_chup:
			Log.d("xxxx", "remote_chup");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 2);
			}
			break;
		case R.id.remote_chdown:
			Log.d("xxxx", "remote_chdown");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 3);
			}
			break;
		case R.id.remote_stop:
			Log.d("xxxx", "remote_stop");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 46);
			}
			break;
		case R.id.remote_rew:
			Log.d("xxxx", "remote_rew");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 43);
			}
			break;
		// Play and pause share one id and use the DVD play flag. The flag and the icon change only
		// inside the non-null manager check, so when no manager exists the button stays as it was.
		case R.id.remote_play:
			if (!mConfig.isPlayDVD()) {

				Log.d("xxxx", "play");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 44);
					mConfig.togglePlayDVD();
					view.setBackgroundResource(R.drawable.remote_pause_select);
				}
			} else {
				Log.d("xxxx", "pause");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 47);
					mConfig.togglePlayDVD();
					view.setBackgroundResource(R.drawable.remote_dvd_play_select);

				}
			}
			break;
		case R.id.remote_ff:
			Log.d("xxxx", "remote_ff");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 45);
			}
			break;
		case R.id.remote_rec:
			Log.d("xxxx", "remote_rec");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 48);
			}
			break;
		case R.id.remote_up:
			Log.d("xxxx", "remote_up");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 19);
			}
			break;
		case R.id.remote_left:
			Log.d("xxxx", "remote_left");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 17);
			}
			break;
		case R.id.remote_ok:
			Log.d("xxxx", "remote_ok");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 16);
			}
			break;
		case R.id.remote_right:
			Log.d("xxxx", "remote_right");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 18);
			}
			break;
		case R.id.remote_down:
			Log.d("xxxx", "remote_down");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 15);
			}
			break;
		case R.id.remote_volup:
			Log.d("xxxx", "remote_volup");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 6);
			}
			break;
		case R.id.remote_voldown:
			Log.d("xxxx", "remote_voldown");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte) 9);
			}
			break;
		}
	}
}
