/*
 * Lets the user build a custom button layout for the device type named by the "device_type" extra.
 * Long-pressing a gallery icon drops a disabled-look copy onto an absolute grid. Touching a copy
 * selects it, and the grid's listener then drags it or removes it at the edges or over the gallery
 * band. Saving writes three parallel comma-separated strings per device type through mConfig:
 * tags, left positions and top positions. It then opens SaveButtonActivity, or clears the strings
 * and finishes if the grid has no buttons. initLayout runs on every resume, rewires the listeners
 * and restores the saved layout only into an empty grid.
 */
package com.altatix.remocon.addbutton;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.DeviceMainActivity;
import com.altatix.remocon.common.Utils;

public class AddButtonActivity extends BaseActivity implements AdapterView.OnItemLongClickListener{
	/**
	 * Vibration length in milliseconds when a gallery icon is long-pressed.
	 */
	private static final int VIBRATE_DURATION = 35;
	private Vibrator    	 mVibrator;
	private AbsoluteLayout 	 layout_grid;
	
	private String device_type = null;
	/**
	 * Set by a button's own touch listener and read by the grid's listener, which moves this view;
	 * cleared when the finger lifts inside the area.
	 */
	private View selected_item = null;
	/**
	 * 1 while a selected button follows the finger, 0 otherwise.
	 */
	private int status = 0;
	private int mPaddingLeft = 0;
	
	/**
	 * Gallery icons, indexed by gallery position; the value at an index is also the tag stored on
	 * a grid button and written by save.
	 */
	private Integer[] mDevice = {
			/* 0 */		R.drawable.remote_info,
			/* 1 */		R.drawable.remote_power,
			/* 2 */		R.drawable.remote_guide,
			/* 3 */		R.drawable.remote_day_left,
			/* 4 */		R.drawable.remote_day_right,
			/* 5 */		R.drawable.remote_page_plus,
			/* 6 */		R.drawable.remote_page_minus,
			/* 7 */		R.drawable.remote_mute,
			/* 8 */		R.drawable.remote_exit,
			/* 9 */		R.drawable.remote_menu,
			/* 10 */	R.drawable.btn_num01,
			/* 11 */	R.drawable.btn_num02,
			/* 12 */	R.drawable.btn_num03,
			/* 13 */	R.drawable.btn_num04,
			/* 14 */	R.drawable.btn_num05,
			/* 15 */	R.drawable.btn_num06,
			/* 16 */	R.drawable.btn_num07,
			/* 17 */	R.drawable.btn_num08,
			/* 18 */	R.drawable.btn_num09,
			/* 19 */	R.drawable.btn_num10,
			/* 20 */	R.drawable.btn_plus100,
			/* 21 */	R.drawable.btn_lastch,
			/* 22 */	R.drawable.remote_replay,
			/* 23 */	R.drawable.remote_list,
			/* 24 */	R.drawable.remote_live,
			/* 25 */	R.drawable.remote_a,
			/* 26 */	R.drawable.remote_b,
			/* 27 */	R.drawable.remote_c,
			/* 28 */	R.drawable.remote_d,
			/* 29 */	R.drawable.ad_settop_navi,
			/* 30 */	R.drawable.ad_vol,
			/* 31 */	R.drawable.ad_ch,
			/* 32 */	R.drawable.ad_dvd_navi,
	};
	
	/**
	 * Parallel to mDevice: the same index gives the look used on the grid, so both arrays must
	 * keep the same length and order.
	 */
	private Integer[] mDeviceDisable = {
			/* 0 */		R.drawable.remote_info_disable,
			/* 1 */		R.drawable.remote_power_disable,
			/* 2 */		R.drawable.remote_guide_disable,
			/* 3 */		R.drawable.remote_day_left_disable,
			/* 4 */		R.drawable.remote_day_right_disable,
			/* 5 */		R.drawable.remote_page_plus_disable,
			/* 6 */		R.drawable.remote_page_minus_disable,
			/* 7 */		R.drawable.remote_mute_disable,
			/* 8 */		R.drawable.remote_exit_disable,
			/* 9 */		R.drawable.remote_menu_disable,
			/* 10 */	R.drawable.btn_num01_disable,
			/* 11 */	R.drawable.btn_num02_disable,
			/* 12 */	R.drawable.btn_num03_disable,
			/* 13 */	R.drawable.btn_num04_disable,
			/* 14 */	R.drawable.btn_num05_disable,
			/* 15 */	R.drawable.btn_num06_disable,
			/* 16 */	R.drawable.btn_num07_disable,
			/* 17 */	R.drawable.btn_num08_disable,
			/* 18 */	R.drawable.btn_num09_disable,
			/* 19 */	R.drawable.btn_num10_disable,
			/* 20 */	R.drawable.btn_plus100_disable,
			/* 21 */	R.drawable.btn_lastch_disable,
			/* 22 */	R.drawable.remote_replay_disable,
			/* 23 */	R.drawable.remote_list_disable,
			/* 24 */	R.drawable.remote_live_disable,
			/* 25 */	R.drawable.remote_a_disable,
			/* 26 */	R.drawable.remote_b_disable,
			/* 27 */	R.drawable.remote_c_disable,
			/* 28 */	R.drawable.remote_d_disable,
			/* 29 */	R.drawable.ad_settop_navi_disable,
			/* 30 */	R.drawable.ad_vol_disable,
			/* 31 */	R.drawable.ad_ch_disable,
			/* 32 */	R.drawable.ad_dvd_navi_disable,
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.add_button_activity);
		// The extra must be present, since every branch here and in initLayout calls
		// device_type.equals.
		device_type = getIntent().getStringExtra("device_type");
		
		// Shown once per creation, not on each resume.
		guide();
	}
	
	/**
	 * Builds the three strings in grid child order, with a comma after every entry but the last.
	 * For example, two buttons tagged 5 and 7 at (10,20) and (30,40) give "5,7", "10,30" and
	 * "20,40".
	 */
	private void save() {
		// Children 1 through this count are the placed buttons.
		int selected_items_count = layout_grid.getChildCount() - 1; // child 0 is skipped
		String item = "";
		String x = "";
		String y = "";
		
		for(int i = 1; i <= selected_items_count; i++) {
			if(layout_grid.getChildAt(i) != null) {
				if(i != selected_items_count) {
					item += (Integer) layout_grid.getChildAt(i).getTag() + ",";
					x    += layout_grid.getChildAt(i).getLeft() + ",";
					y    += layout_grid.getChildAt(i).getTop() + ",";
				} else {
					item += (Integer) layout_grid.getChildAt(i).getTag();
					x    += layout_grid.getChildAt(i).getLeft();
					y    += layout_grid.getChildAt(i).getTop();
				}
			}
		}
		
		// With buttons, the keys for the matching type are written and the same type is handed to
		// SaveButtonActivity. Without buttons, the keys are emptied and this screen closes.
		if(selected_items_count > 0) {
			Intent i= new Intent(mActivity, SaveButtonActivity.class);
			if(device_type.equals(getString(R.string.settop_box))) {
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.stb.item.key", item);
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.stb.x.key", x);
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.stb.y.key", y);
				i.putExtra("device_type", getString(R.string.settop_box));
				Log.v("STB", "total=" + selected_items_count + ", item=" + item);
				Log.v("STB", "total=" + selected_items_count + ", x=" + x);
				Log.v("STB", "total=" + selected_items_count + ", y=" + y);
			} else if(device_type.equals(getString(R.string.tv))) {
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.tv.item.key", item);
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.tv.x.key", x);
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.tv.y.key", y);
				i.putExtra("device_type", getString(R.string.tv));
				Log.v("TV", "total=" + selected_items_count + ", item=" + item);
				Log.v("TV", "total=" + selected_items_count + ", x=" + x);
				Log.v("TV", "total=" + selected_items_count + ", y=" + y);
			} else if(device_type.equals(getString(R.string.dvd))) {
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key", item);
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.dvd.x.key", x);
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.dvd.y.key", y);
				i.putExtra("device_type", getString(R.string.dvd));
				Log.v("DVD", "total=" + selected_items_count + ", item=" + item);
				Log.v("DVD", "total=" + selected_items_count + ", x=" + x);
				Log.v("DVD", "total=" + selected_items_count + ", y=" + y);
			} else if(device_type.equals(getString(R.string.aircon))) {
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key", item);
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.aircon.x.key", x);
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.aircon.y.key", y);
				i.putExtra("device_type", getString(R.string.aircon));
				Log.v("AIRCON", "total=" + selected_items_count + ", item=" + item);
				Log.v("AIRCON", "total=" + selected_items_count + ", x=" + x);
				Log.v("AIRCON", "total=" + selected_items_count + ", y=" + y);
			} else if(device_type.equals(getString(R.string.etc_device))) {
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.etc.item.key", item);
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.etc.x.key", x);
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.etc.y.key", y);
				i.putExtra("device_type", getString(R.string.etc_device));
				Log.v("ETC", "total=" + selected_items_count + ", item=" + item);
				Log.v("ETC", "total=" + selected_items_count + ", x=" + x);
				Log.v("ETC", "total=" + selected_items_count + ", y=" + y);
			}
			
			// Runs even if no device type matched, in which case nothing was stored and no extra
			// is set.
			startActivity(i);
		} else {
			if(device_type.equals(getString(R.string.settop_box))) {
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.stb.item.key", "");
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.stb.x.key", "");
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.stb.y.key", "");
			} else if(device_type.equals(getString(R.string.tv))) {
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.tv.item.key", "");
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.tv.x.key", "");
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.tv.y.key", "");
			} else if(device_type.equals(getString(R.string.dvd))) {
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key", "");
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.dvd.x.key", "");
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.dvd.y.key", "");
			} else if(device_type.equals(getString(R.string.aircon))) {
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key", "");
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.aircon.x.key", "");
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.aircon.y.key", "");
			} else if(device_type.equals(getString(R.string.etc_device))) {
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.etc.item.key", "");
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.etc.x.key", "");
				mConfig.setAddButton("com.altatix.remocon_ch.addbutton.etc.y.key", "");
				// Also drops the custom name, so initLayout falls back to the generic label for
				// this type.
				mConfig.setEtcDeviceName(null);
			}
			
			finish();
		}
	}
	
	/**
	 * Re-creates a saved button at absolute (x, y) with the given look and tag, and with the same
	 * select-on-touch listener as onItemLongClick.
	 */
	private void addView(int res, int tag, int x, int y, boolean ck) {
		AbsoluteLayout layout = (AbsoluteLayout) findViewById(R.id.layout_bg);
		ImageView image = new ImageView(this);
		image.setImageDrawable(getResources().getDrawable(res));
		image.setTag(tag);
		// AbsoluteLayout params place the view at x, y, which is what save later reads back
		// through getLeft and getTop.
		layout_grid.addView(image, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y));

		image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				status = 1; // moving
				selected_item = v;
				// Not consuming the touch lets the same event reach the grid's listener, which
				// then sees selected_item and takes over the gesture.
				return false;
			}
		});
	}
	
	/**
	 * Back closes without saving; Save asks first and only calls save on "yes".
	 */
	private View.OnClickListener mOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_save:
				// Not cancelable, so the user must answer yes or no.
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(AddButtonActivity.this);
				alt_bld.setMessage(getString(R.string.Would_you_like_to_save))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							save();
							dialog.dismiss();
						}
					})
					.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
				AlertDialog alert = alt_bld.create();
				alert.show();
				break;
			}
		}
	};
	
	private void initLayout() {
		TextView title = (TextView) findViewById(R.id.txt_main_title);

		if(device_type.equals(getString(R.string.settop_box))) {
			title.setText(getString(R.string.add_button_settop_box));
		} else if(device_type.equals(getString(R.string.tv))) {
			title.setText(getString(R.string.add_button_tv));
		} else if(device_type.equals(getString(R.string.dvd))) {
			title.setText(getString(R.string.add_button_dvd));
		} else if(device_type.equals(getString(R.string.aircon))) {
			title.setText(getString(R.string.add_button_aircon));
		} else if(device_type.equals(getString(R.string.etc_device))) {
			String name = mConfig.getEtcDeviceName();
			if(name != null) {
				title.setText(name);
			} else {
				title.setText(getString(R.string.etc_device));
			}
			
		}
		
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.returnToActivity(mActivity, DeviceMainActivity.class);
			}
		});
		
		findViewById(R.id.btn_back).setOnClickListener(mOnClick);
		findViewById(R.id.btn_save).setOnClickListener(mOnClick);

		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// The gallery lists every mDevice icon, and a long press is handled by this activity's
		// onItemLongClick.
		Gallery g = (Gallery) findViewById(R.id.gallery);
		g.setAdapter(new ImageAdapter(this));
		g.setOnItemLongClickListener(this);
		
		// Screen size in pixels bounds the removal check below, compared against grid-relative
		// touch coordinates.
		float hPixel = getResources().getDisplayMetrics().heightPixels;
		float wPixel = getResources().getDisplayMetrics().widthPixels;
		
		layout_grid = (AbsoluteLayout) findViewById(R.id.layout_grid);
		// While a button is selected, every event recenters it under the finger: a button 80
		// pixels wide touched at x 200 gets left 200 - 40 = 160.
		layout_grid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(selected_item != null) {
					if(status == 1) { // moving
						AbsoluteLayout.LayoutParams lp =
							new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
																	AbsoluteLayout.LayoutParams.WRAP_CONTENT,
																	(int) event.getX() - selected_item.getWidth() / 2,
																	(int) event.getY() - selected_item.getHeight() / 2);
						selected_item.setLayoutParams(lp);
					}
					
					// Within 10 pixels of the left, right or top edge, or below the screen height
					// minus the gallery band, the button is removed. On a 720-pixel-wide screen, x
					// 715 is past 710 and removes it.
					if(event.getX() < 10 || event.getX() > wPixel - 10 || // left, right
					   event.getY() < 10 || event.getY() > hPixel - (int) getResources().getDimension(R.dimen.in_gallery)) { // top, bottom
						layout_grid.removeView(selected_item);
						Log.v("xxxx", "remove, remain=" + layout_grid.getChildCount());
					} else {
						// Lifting the finger inside the area ends the move, and the button stays
						// where it was last placed and is no longer selected.
						if(event.getAction() == MotionEvent.ACTION_UP) { status = 0; selected_item = null; }
					}
					
					// Consuming the event keeps later moves of this gesture coming to the grid.
					return true;
				}
				
				// Without a selection the grid ignores the touch.
				return false;
			}
		});
		
		// Every early return below skips only the restore. The listeners and gallery above are
		// already set up.
		// Buttons already on the grid (a later resume) stay as they are instead of being restored twice.
		if (layout_grid.getChildCount() > 1) return;
		device_type = getIntent().getStringExtra("device_type");
		String savedItems = null;
		String[] items = null;
		String[] x = null;
		String[] y = null;
		
		// Each branch needs a non-empty item string and splits all three, so the x and y strings
		// must hold at least as many entries as items. A null or empty item string means nothing
		// was saved.
		if(device_type.equals(getString(R.string.settop_box))) {
			if(mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.item.key") != null && mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.item.key").length() > 0) {
				savedItems = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.item.key");
				String savedX = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.x.key");
				String savedY = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.y.key");
				Log.v("xxxx", "settopbox: savedItems=" + savedItems);
				items = savedItems.split(",");
				x = savedX.split(",");
				y = savedY.split(",");
			} else {
				return; // nothing saved
			}
		} else if(device_type.equals(getString(R.string.tv))) {
			if(mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.item.key") != null && mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.item.key").length() > 0) {
				savedItems = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.item.key");
				String savedX = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.x.key");
				String savedY = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.y.key");
				Log.v("xxxx", "tv: savedItems=" + savedItems);
				items = savedItems.split(",");
				x = savedX.split(",");
				y = savedY.split(",");
			} else {
				return; // nothing saved
			}
		} else if(device_type.equals(getString(R.string.dvd))) {
			if(mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key") != null && mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key").length() > 0) {
				savedItems = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key");
				String savedX = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.x.key");
				String savedY = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.y.key");
				Log.v("xxxx", "dvd: savedItems=" + savedItems);
				items = savedItems.split(",");
				x = savedX.split(",");
				y = savedY.split(",");
			} else {
				return; // nothing saved
			}
		} else if(device_type.equals(getString(R.string.aircon))) {
			if(mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key") != null && mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key").length() > 0) {
				savedItems = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key");
				String savedX = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.x.key");
				String savedY = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.y.key");
				Log.v("xxxx", "aircon: savedItems=" + savedItems);
				items = savedItems.split(",");
				x = savedX.split(",");
				y = savedY.split(",");
			} else {
				return; // nothing saved
			}
		} else if(device_type.equals(getString(R.string.etc_device))) {
			if(mConfig.getAddButton("com.altatix.remocon_ch.addbutton.etc.item.key") != null && mConfig.getAddButton("com.altatix.remocon_ch.addbutton.etc.item.key").length() > 0) {
				savedItems = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.etc.item.key");
				String savedX = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.etc.x.key");
				String savedY = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.etc.y.key");
				Log.v("xxxx", "etc: savedItems=" + savedItems);
				items = savedItems.split(",");
				x = savedX.split(",");
				y = savedY.split(",");
			} else {
				return; // nothing saved
			}
		}
		
		// Each saved tag is matched against mDevice. A match re-creates the button with the
		// disabled look at its saved position, and a tag not in mDevice is skipped. A non-numeric
		// entry makes parseInt throw.
		for (int i = 0; i < items.length; i++) {
			for (int j = 0; j < mDevice.length; j++) {
				if (Integer.parseInt(items[i]) == mDevice[j]) {
					Log.e("xxxx", "wrong=" + Integer.parseInt(items[i]) + ", " + mDevice[j]);
					addView(mDeviceDisable[j], Integer.parseInt(items[i]),
							Integer.parseInt(x[i]), Integer.parseInt(y[i]),
							true);
				}
			}
		}
	}
	
	/**
	 * Non-cancelable explanation dialog closed only by its OK button.
	 */
	private void guide() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setTitle(getString(R.string.guide))
			.setMessage(getString(R.string.add_button_explain))
			.setCancelable(false)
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
		
		// Runs on every resume, so listeners are reattached each time, while the child-count check
		// keeps the restore from duplicating buttons.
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
	 * Adds a copy of the pressed icon with the disabled look but tagged with the mDevice id, which
	 * is the value save writes and initLayout matches.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			final int pos, long id) {
		mVibrator.vibrate(VIBRATE_DURATION);

		ImageView image = new ImageView(this); 
		image.setImageDrawable(getResources().getDrawable(mDeviceDisable[pos]));
		image.setTag(mDevice[pos]);
		
		// Plain ViewGroup params carry no position, so AbsoluteLayout converts them with x and y
		// at 0 and the button starts at the grid's top-left until dragged.
		layout_grid.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				status = 1;
				selected_item = v;
				return false;
			}
		});
		
		return false;
	}
	
	/**
	 * One item per mDevice entry; item and id are the position, which onItemLongClick uses as the
	 * index into both arrays.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mDevice.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		// create a new ImageView for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is built on every call, and convertView is not reused.
			ImageView i = new ImageView(mContext);
			i.setImageResource(mDevice[position]);
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			return i;
		}
	}
}
