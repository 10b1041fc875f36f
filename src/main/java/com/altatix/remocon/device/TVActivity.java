/*
 * Builds a swipeable TV remote screen with two fixed keypad pages, plus a third page built from
 * saved configuration when the user has stored custom buttons. Each resume re-reads that
 * configuration, sets the page count and installs a fresh pager adapter, which inflates pages on
 * demand and wires their buttons to click handlers. Keys on the first two pages write a one-byte
 * command into the array from DeviceController and send it for device 2. Keys on the custom page
 * go through the shared RemoconManager with a device address and a button code. Saved custom
 * entries are drawable resource ids with x and y positions, and the drawable id is reused as the
 * created button's view id so the click switch can match on it.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.common.Utils;
import com.altatix.remocon.controller.DeviceController;
import com.altatix.remocon.controller.RemoconManager;

import java.util.HashMap;

/**
 * The two listener callbacks below have empty bodies, so learning and acknowledgement events from
 * the manager have no effect on this screen.
 */
public class TVActivity extends BaseActivity implements RemoconManager.OnApiResponseListener {

	/**
	 * Looked up in initLayout; finishUpdate reads its current item to choose the page indicator
	 * child.
	 */
	private ViewPager mPager;
	/**
	 * Holds either 2 or 3 pages. initLayout sets it before creating the adapter, and both getCount
	 * and finishUpdate read it, so it must not change while an adapter built on the old value is
	 * in use.
	 */
	private int mPageCount;
	private String mAreaName;

	private HashMap <String, Integer> mVoiceMap = null;

	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, because Android rejects
		// window feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pager_activity);

		mHandler = new Handler();
	}

	@Override
	public void onLearningReceived(byte device, byte keyVal, byte learnCounter, boolean isFirstInput) {
	}

	@Override
	public void onResponseReceived(boolean isAck) {
	}

	/**
	 * Decides the page count from the saved TV item list and installs a new adapter. It runs on
	 * every resume, so changes to the saved buttons show up when the user comes back to this
	 * screen.
	 */
	private void initLayout() {

		// a third page is shown only when user-added TV buttons are saved
		if (mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.item.key") != null
				&& mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.item.key").length() > 0) {
			// Example: a saved item list with one entry gives 3 pages, so getCount returns 3 and
			// finishUpdate uses indicator children 2 to 4.
			mPageCount = 3;
		} else {
			mPageCount = 2;
		}

		mPager = (ViewPager) findViewById(R.id.pager);
		// The adapter uses the application context only for its inflater; the buttons and handlers
		// it builds use this activity.
		mPager.setAdapter(new BkPagerAdapter(getApplicationContext()));
		// This only makes the indicator flipper visible; finishUpdate chooses which of its
		// children is shown.
		findViewById(R.id.vf_page_indicator).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {

		super.onResume();

		// The title uses the same R.string.tv text that initLayoutAddButton compares against when
		// choosing the TV branch.
		setTitleBar(getResources().getString(R.string.tv), true, null, false, null, true, "voice_button");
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
	 * Enabled-state drawable ids that may appear in a saved item list. Index j here pairs with
	 * index j in mDeviceDisable, so both arrays must keep the same order and length (33 entries
	 * each). The last four entries stand for grouped layouts, not single buttons.
	 */
	private Integer mDevice[] = {
			R.drawable.remote_info,
			R.drawable.remote_power,
			R.drawable.remote_guide,
			R.drawable.remote_day_left,
			R.drawable.remote_day_right,
			R.drawable.remote_page_plus,
			R.drawable.remote_page_minus,
			R.drawable.remote_mute,
			R.drawable.remote_exit,
			R.drawable.remote_menu,
			R.drawable.btn_num01,
			R.drawable.btn_num02,
			R.drawable.btn_num03,
			R.drawable.btn_num04,
			R.drawable.btn_num05,
			R.drawable.btn_num06,
			R.drawable.btn_num07,
			R.drawable.btn_num08,
			R.drawable.btn_num09,
			R.drawable.btn_num10,
			R.drawable.btn_plus100,
			R.drawable.btn_lastch,
			R.drawable.remote_replay,
			R.drawable.remote_list,
			R.drawable.remote_live,
			R.drawable.remote_a,
			R.drawable.remote_b,
			R.drawable.remote_c,
			R.drawable.remote_d,
			R.drawable.ad_settop_navi,
			R.drawable.ad_vol,
			R.drawable.ad_ch,
			R.drawable.ad_dvd_navi,
	};
	/**
	 * Disabled-state counterparts, looked up by the same index as mDevice; addView maps each one
	 * to its pressed-state selector drawable.
	 */
	private Integer mDeviceDisable[] = {
			R.drawable.remote_info_disable,
			R.drawable.remote_power_disable,
			R.drawable.remote_guide_disable,
			R.drawable.remote_day_left_disable,
			R.drawable.remote_day_right_disable,
			R.drawable.remote_page_plus_disable,
			R.drawable.remote_page_minus_disable,
			R.drawable.remote_mute_disable,
			R.drawable.remote_exit_disable,
			R.drawable.remote_menu_disable,
			R.drawable.btn_num01_disable,
			R.drawable.btn_num02_disable,
			R.drawable.btn_num03_disable,
			R.drawable.btn_num04_disable,
			R.drawable.btn_num05_disable,
			R.drawable.btn_num06_disable,
			R.drawable.btn_num07_disable,
			R.drawable.btn_num08_disable,
			R.drawable.btn_num09_disable,
			R.drawable.btn_num10_disable,
			R.drawable.btn_plus100_disable,
			R.drawable.btn_lastch_disable,
			R.drawable.remote_replay_disable,
			R.drawable.remote_list_disable,
			R.drawable.remote_live_disable,
			R.drawable.remote_a_disable,
			R.drawable.remote_b_disable,
			R.drawable.remote_c_disable,
			R.drawable.remote_d_disable,
			R.drawable.ad_settop_navi_disable,
			R.drawable.ad_vol_disable,
			R.drawable.ad_ch_disable,
			R.drawable.ad_dvd_navi_disable,
	};


	/**
	 * Creates one custom button on the page's absolute layout at position (x, y). The view id is
	 * the enabled drawable id, which mOnAddButton later switches on. src is the disabled drawable
	 * and is used only to pick the background. A src with no matching case leaves the background
	 * unset; the four grouped entries have no case, but initLayoutAddButton never passes them
	 * here.
	 */
	private void addView(View pager_view, int src, int id, int x, int y, boolean enable)
	{
		AbsoluteLayout layout_bg = (AbsoluteLayout)pager_view.findViewById(R.id.layout_bg);

		Button img = new Button(this);
		// A button created with enable false would ignore clicks; the only caller passes true.
		img.setClickable(enable);
		img.setId(id);
		img.setOnClickListener(mOnAddButton);
		Utils.showKeyWord(img, id);

		switch (src) {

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
			// The tenth numeric drawable is given the zero key's selector.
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

		// WRAP_CONTENT lets the background drawable set the button's size; x and y are taken
		// directly from the saved coordinate lists.
		layout_bg.addView(img, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, x, y));
	}

	/**
	 * Set only by initLayoutAddButton. Both click paths on the custom page read it to choose the
	 * address byte, so the custom page must be built before they run.
	 */
	private String device_type;
	/**
	 * Reads the comma-separated item, x and y lists for the current device type from mConfig and
	 * lays them out on pager_view. The three lists are parallel: entry i of each gives the
	 * drawable id and the position of one button. They must therefore be the same length and hold
	 * decimal integers, or the parsing and indexing below throw.
	 */
	private void initLayoutAddButton(View pager_view)
	{
		// This is fixed to the TV string, so only the TV branch below runs in this activity. The
		// other branches read the same three kinds of keys under a different device prefix.
		device_type = getString(R.string.tv);

		String items[] = null;
		String x[] = null;
		String y[] = null;

		if (device_type.equals(getString(R.string.settop_box))) {

			String s1 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.item.key");
			String s2 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.x.key");
			String s3 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.y.key");

			Log.v("xxxx", "settopbox: s1="+s1);

			items = s1.split(",");
			x = s2.split(",");
			y = s3.split(",");

		} else if (device_type.equals(getString(R.string.tv))) {

			// initLayout shows this page only when this item string is non-null and non-empty, so
			// s1 is set here. The x and y strings are expected to be present alongside it.
			String s1 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.item.key");
			String s2 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.x.key");
			String s3 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.y.key");

			Log.v("xxxx", "tv: s1="+s1);

			// Example: with a two-entry item list, x list 10,200 and y list 50,50, the first
			// button goes at (10,50) and the second at (200,50).
			items = s1.split(",");
			x = s2.split(",");
			y = s3.split(",");

		} else if (device_type.equals(getString(R.string.dvd))) {

			String s1 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key");
			String s2 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.x.key");
			String s3 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.y.key");

			Log.v("xxxx", "dvd: s1="+s1);

			items = s1.split(",");
			x = s2.split(",");
			y = s3.split(",");

		} else if (device_type.equals(getString(R.string.aircon))) {

			String s1 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key");
			String s2 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.x.key");
			String s3 = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.y.key");

			Log.v("xxxx", "aircon: s1="+s1);

			items = s1.split(",");
			x = s2.split(",");
			y = s3.split(",");

		}

		// single buttons; the grouped layouts (navi, vol, ch) are added below
		for(int i=0; i<items.length; i++) {

			// Searches mDevice for the item's index so that the disabled drawable at the same
			// index can be passed to addView. An item that matches no entry is skipped without any
			// message.
			for (int j=0; j<mDevice.length; j++) {
				if (Integer.parseInt(items[i]) == mDevice[j]) {
					// Grouped entries end the search here so they are not drawn as single buttons;
					// the loop at the end of the method places them instead.
					if (mDevice[j] == R.drawable.ad_settop_navi || mDevice[j] == R.drawable.ad_vol || mDevice[j] == R.drawable.ad_ch || mDevice[j] == R.drawable.ad_dvd_navi) {
						break;
					}
					// The parsed item becomes the view id, which is how mOnAddButton recognises
					// which key was pressed.
					addView(pager_view, mDeviceDisable[j], Integer.parseInt(items[i]), Integer.parseInt(x[i]), Integer.parseInt(y[i]), true);
				}
			}
		}

		// Second pass over the same lists. Each grouped entry inflates its own sub-layout at its
		// saved position, while single-button entries match no case and are left alone. Example:
		// if entry 1 is the ad_vol id, the volume layout is placed at (x[1], y[1]).
		AbsoluteLayout layout_bg = (AbsoluteLayout)pager_view.findViewById(R.id.layout_bg);
		for(int i=0; i<items.length; i++)
		{
			switch (Integer.parseInt(items[i])) {

			case R.drawable.ad_vol:
				// Inflated with no parent; the layout params passed to addView supply the
				// position.
				View volView = AbsoluteLayout.inflate(this, R.layout.ad_vol_device, null);
				layout_bg.addView(volView,
						new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Integer.parseInt(x[i]), Integer.parseInt(y[i])));
				break;
			case R.drawable.ad_ch:
				View chView = AbsoluteLayout.inflate(this, R.layout.ad_ch_device, null);
				layout_bg.addView(chView,
						new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Integer.parseInt(x[i]), Integer.parseInt(y[i])));
				break;
			case R.drawable.ad_settop_navi:
				View settopNaviView = AbsoluteLayout.inflate(this, R.layout.ad_settopbox_navi_device, null);
				layout_bg.addView(settopNaviView,
						new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Integer.parseInt(x[i]), Integer.parseInt(y[i])));
				break;
			case R.drawable.ad_dvd_navi:
				View dvdNaviView = AbsoluteLayout.inflate(this, R.layout.ad_dvd_navi_device, null);
				layout_bg.addView(dvdNaviView,
						new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Integer.parseInt(x[i]), Integer.parseInt(y[i])));
				// The play button's icon is set from the stored DVD play flag: pause while playing
				// and play otherwise, which matches the toggle in onAddButtonHandler.
				Button play = (Button)dvdNaviView.findViewById(R.id.remote_play);
				if(!mConfig.isPlayDVD())
					play.setBackgroundResource(R.drawable.remote_dvd_play_select);
				else
					play.setBackgroundResource(R.drawable.remote_pause_select);
				break;
			}
		}
	}

	/**
	 * Click handler for single custom buttons. It first turns device_type into an address byte:
	 * set-top box 1, TV 2, DVD 4, aircon 7, and 0 for anything else. It then maps the view id,
	 * which addView set to the enabled drawable id, to a button code. Each send is skipped when no
	 * RemoconManager instance exists, so the press then does nothing.
	 */
	private View.OnClickListener mOnAddButton = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			byte addr = 0;

			if ( device_type.equals(getString(R.string.settop_box)) ) {
				addr = 1;
			} else if (device_type.equals(getString(R.string.tv))) {
				addr = 2;
			} else if (device_type.equals(getString(R.string.dvd))) {
				addr = 4;
			} else if (device_type.equals(getString(R.string.aircon))) {
				addr = 7;
			}

			// Example: a button created for R.drawable.remote_power carries that id, reaches its
			// case and sends code 1 with address 2 in this activity.
			switch (v.getId()) {

			case R.drawable.remote_info:
				Log.d("xxxx", "remote_info");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)12);
				}
				break;
			case R.drawable.remote_power:
				Log.d("xxxx", "remote_power");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)1);
				}
				break;
			case R.drawable.remote_guide:
				Log.d("xxxx", "remote_guide");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)13);
				}
				break;
			case R.drawable.remote_day_left:
				Log.d("xxxx", "remote_day_left");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)22);
				}
				break;
			case R.drawable.remote_day_right:
				Log.d("xxxx", "remote_day_right");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)23);
				}
				break;
			case R.drawable.remote_page_plus:
				Log.d("xxxx", "remote_page_plus");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)20);
				}
				break;
			case R.drawable.remote_page_minus:
				Log.d("xxxx", "remote_page_minus");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)21);
				}
				break;
			case R.drawable.remote_mute:
				Log.d("xxxx", "remote_mute");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)10);
				}
				break;
			case R.drawable.remote_exit:
				Log.d("xxxx", "remote_exit");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)14);
				}
				break;
			case R.drawable.remote_menu:
				Log.d("xxxx", "remote_menu");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)11);
				}
				break;

			// Number keys one to nine send codes 28 to 36 in order; btn_num10 sends 37, plus-100
			// sends 38 and last channel sends 39.
			case R.drawable.btn_num01:
				Log.d("xxxx", "remote_num1");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)28);
				}
				break;
			case R.drawable.btn_num02:
				Log.d("xxxx", "remote_num2");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)29);
				}
				break;
			case R.drawable.btn_num03:
				Log.d("xxxx", "remote_num3");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)30);
				}
				break;
			case R.drawable.btn_num04:
				Log.d("xxxx", "remote_num4");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)31);
				}
				break;
			case R.drawable.btn_num05:
				Log.d("xxxx", "remote_num5");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)32);
				}
				break;
			case R.drawable.btn_num06:
				Log.d("xxxx", "remote_num6");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)33);
				}
				break;
			case R.drawable.btn_num07:
				Log.d("xxxx", "remote_num7");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)34);
				}
				break;
			case R.drawable.btn_num08:
				Log.d("xxxx", "remote_num8");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)35);
				}
				break;
			case R.drawable.btn_num09:
				Log.d("xxxx", "remote_num9");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)36);
				}
				break;
			case R.drawable.btn_num10:
				Log.d("xxxx", "btn_num10");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)37);
				}
				break;
			case R.drawable.btn_plus100:
				Log.d("xxxx", "btn_plus100");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)38);
				}
				break;
			case R.drawable.btn_lastch:
				Log.d("xxxx", "btn_lastch");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)39);
				}
				break;
			case R.drawable.remote_replay:
				Log.d("xxxx", "remote_replay");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)40);
				}
				break;
			case R.drawable.remote_list:
				Log.d("xxxx", "remote_list");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)41);
				}
				break;
			case R.drawable.remote_live:
				Log.d("xxxx", "remote_live");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)42);
				}
				break;
			case R.drawable.remote_a:
				Log.d("xxxx", "remote_a");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)24);
				}
				break;
			case R.drawable.remote_b:
				Log.d("xxxx", "remote_b");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)25);
				}
				break;
			case R.drawable.remote_c:
				Log.d("xxxx", "remote_c");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)26);
				}
				break;
			case R.drawable.remote_d:
				Log.d("xxxx", "remote_d");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)27);
				}
				break;
			}
		}
	};

	/**
	 * Handles the buttons inside the grouped layouts by view id. It uses the same address rule as
	 * mOnAddButton and the same sendAddButtonCode call, and it needs device_type to have been set
	 * by initLayoutAddButton.
	 */
	public void onAddButtonHandler(View view) throws Exception
	{
		byte addr = 0;

		if ( device_type.equals(getString(R.string.settop_box)) ) {
			addr = 1;
		} else if (device_type.equals(getString(R.string.tv))) {
			addr = 2;
		} else if (device_type.equals(getString(R.string.dvd))) {
			addr = 4;
		} else if (device_type.equals(getString(R.string.aircon))) {
			addr = 7;
		}

		// These codes continue the table used by mOnAddButton: arrows 15 to 19 (down 15, ok 16,
		// left 17, right 18, up 19), channel 2 and 3, volume 6 and 9, and transport keys 43 to 48.
		switch (view.getId()) {

		case R.id.remote_chup:
			Log.d("xxxx", "remote_chup");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)2);
			}
			break;
		case R.id.remote_chdown:
			Log.d("xxxx", "remote_chdown");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)3);
			}
			break;

		case R.id.remote_stop:
			Log.d("xxxx", "remote_stop");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)46);
			}
			break;

		case R.id.remote_rew:
			Log.d("xxxx", "remote_rew");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)43);
			}
			break;	

		// The send and the flag flip both happen inside the null check, so without a manager
		// instance the stored state and the icon stay as they were. Example: with the flag false,
		// a press sends 44, sets the flag and shows the pause icon; the next press sends 47 and
		// restores the play icon.
		case R.id.remote_play:
			// toggles between play and pause
			if(!mConfig.isPlayDVD()) {
				Log.d("xxxx", "play");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)44);
					mConfig.togglePlayDVD();
					view.setBackgroundResource(R.drawable.remote_pause_select);
				}
			}
			else {
				Log.d("xxxx", "pause");
				if (Shared.Remocon.getRemoconManagerInstance() != null) {
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)47);
					mConfig.togglePlayDVD();
					view.setBackgroundResource(R.drawable.remote_dvd_play_select);
				}
			}
			break;

		case R.id.remote_ff:
			Log.d("xxxx", "remote_ff");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)45);
			}
			break;

		case R.id.remote_rec:
			Log.d("xxxx", "remote_rec");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)48);
			}
			break;

		case R.id.remote_up:
			Log.d("xxxx", "remote_up");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)19);
			}
			break;
		case R.id.remote_left:
			Log.d("xxxx", "remote_left");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)17);
			}
			break;
		case R.id.remote_ok:
			Log.d("xxxx", "remote_ok");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)16);
			}
			break;
		case R.id.remote_right:
			Log.d("xxxx", "remote_right");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)18);
			}
			break;
		case R.id.remote_down:
			Log.d("xxxx", "remote_down");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)15);
			}
			break;
		case R.id.remote_volup:
			Log.d("xxxx", "remote_volup");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)6);
			}
			break;
		case R.id.remote_voldown:
			Log.d("xxxx", "remote_voldown");
			if (Shared.Remocon.getRemoconManagerInstance() != null) {
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(addr, (byte)9);
			}
			break;
		}
	}

	/**
	 * Click handler for the first page's keys. It writes a key code into byte 0 of the command
	 * array and sends it for device 2. These codes form a table separate from the
	 * sendAddButtonCode ones: mute is 0x05 here but 10 there.
	 */
	class ChannelHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The array comes from DeviceController; only its first byte is written here, and the
			// rest is passed on as received.
			byte[] btn = DeviceController.getCommandByteArray();

			switch (v.getId()) {

			case R.id.remote_chup: //03
				btn[0] = (byte) 0x03;
				break;
			case R.id.remote_chdown: //04
				btn[0] = (byte) 0x04;
				break;
			case R.id.remote_volup: //06
				btn[0] = (byte) 0x06;
				break;
			case R.id.remote_voldown: //09
				btn[0] = (byte) 0x09;
				break;
			case R.id.remote_mute: //05
				btn[0] = (byte) 0x05;
				break;
			case R.id.remote_power: //01
				btn[0] = (byte) 0x01;
				break;
			case R.id.remote_menu: //37
				btn[0] = (byte) 0x37;
				break;
			case R.id.remote_info: //38
				btn[0] = (byte) 0x38;
				break;
			case R.id.remote_exit: //39
				btn[0] = (byte) 0x39;
				break;
			case R.id.remote_fav: //3B
				btn[0] = (byte) 0x3B;
				break;
			case R.id.remote_avinput: //19
				btn[0] = (byte) 0x19;
				break;
			case R.id.remote_sleep: //3A
				btn[0] = (byte) 0x3A;
				break;
			case R.id.remote_pip: //3C
				btn[0] = (byte) 0x3C;
				break;
			}

			// Sends only when a case set a non-zero code. For an unmatched id, nothing is sent
			// only if the array's first byte arrived as zero.
			if (btn[0] != 0) {
				DeviceController.sendcommand((byte) 2, null, btn, null);
			}
		}
	}

	/**
	 * Handler for the second page's keypad, following the same pattern as ChannelHandler.
	 */
	class KeyHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Digits 1 to 9 use consecutive codes, so digit n sends 0x2B + n; for example, 9 gives
			// 0x34, and 0 follows at 0x35.
			byte[] btn = DeviceController.getCommandByteArray();

			switch (v.getId()) {

			case R.id.btn_num_1: //2C
				btn[0] = (byte) 0x2C;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num 1 click");
				break;
			case R.id.btn_num_2: //2D
				btn[0] = (byte) 0x2D;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num 2 click");
				break;
			case R.id.btn_num_3: //2E
				btn[0] = (byte) 0x2E;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num 3 click");
				break;
			case R.id.btn_num_4: //2F
				btn[0] = (byte) 0x2F;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num 4 click");
				break;
			case R.id.btn_num_5: //30
				btn[0] = (byte) 0x30;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num 5 click");
				break;
			case R.id.btn_num_6: //31
				btn[0] = (byte) 0x31;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num 6 click");
				break;
			case R.id.btn_num_7: //32
				btn[0] = (byte) 0x32;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num 7 click");
				break;
			case R.id.btn_num_8: //33
				btn[0] = (byte) 0x33;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num 8 click");
				break;
			case R.id.btn_num_9: //34
				btn[0] = (byte) 0x34;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num 9 click");
				break;

			case R.id.btn_plus_100: //36
				btn[0] = (byte) 0x36;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num +100 click");
				break;
			case R.id.btn_num_0: //35
				btn[0] = (byte) 0x35;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] num 0 click");
				break;
			case R.id.btn_last_ch: //1A
				btn[0] = (byte) 0x1A;
				Log.d("ALTATIX_REMOTE_EN", "[TVKeyActivity.mOnButton] Last CH click");
				break;
			// Unlisted ids leave byte 0 as received, so the check below decides whether anything
			// is sent.
			default :
				;
			}
			if (btn[0] != 0) {
				DeviceController.sendcommand((byte) 2, null, btn, null);
			}
		}
	}

	/**
	 * Pager adapter using the View-based PagerAdapter callbacks. It builds each page when the
	 * pager asks for it and keeps no state of its own beyond reading mPageCount, so saveState
	 * returns null and restoreState does nothing.
	 */
	private class BkPagerAdapter extends PagerAdapter {

		/**
		 * Created from the context passed to the constructor and used to inflate the three page
		 * layouts.
		 */
		private LayoutInflater mInflater;

		public BkPagerAdapter(Context con) {
			mInflater = LayoutInflater.from(con);
		}

		@Override
		public int getCount() {
			// Reads the field on each call, so the count follows whatever initLayout set before
			// creating this adapter.
			return mPageCount;
		}

		/**
		 * Inflates the page for a position and adds it to the pager at child index 0; position 2
		 * occurs only when mPageCount is 3. The handler classes hold no fields, so the separate
		 * instances created per button behave the same.
		 */
		@Override
		public Object instantiateItem(View pager, int position) {
			View v = null;

			switch (position) {

			// Channel page: every listed control, including volume and mute, is sent through
			// ChannelHandler.
			case 0:
				v = mInflater.inflate(R.layout.tv_channel_activity, null);
				v.findViewById(R.id.remote_info).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_mute).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_power).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_fav).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_exit).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_menu).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_volup).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_voldown).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_chup).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_chdown).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_avinput).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_sleep).setOnClickListener(new ChannelHandler());
				v.findViewById(R.id.remote_pip).setOnClickListener(new ChannelHandler());

				break;

			// Keypad page: the digits, plus-100 and last channel are sent through KeyHandler.
			case 1:
				v = mInflater.inflate(R.layout.tv_key_activity,null);
				v.findViewById(R.id.btn_num_1).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_num_2).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_num_3).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_num_4).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_num_5).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_num_6).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_num_7).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_num_8).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_num_9).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_num_0).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_plus_100).setOnClickListener(new KeyHandler());
				v.findViewById(R.id.btn_last_ch).setOnClickListener(new KeyHandler());
				break;

			case 2:
				v = mInflater.inflate(R.layout.save_button_device_activity, null);
				// The custom page is rebuilt from mConfig each time the pager creates position 2.
				initLayoutAddButton(v);
				break;
			}
			((ViewPager) pager).addView(v, 0);
			// The page view itself is returned as the key object, which isViewFromObject compares
			// by identity.
			return v;
		}

		/**
		 * o is the view that instantiateItem returned for this position.
		 */
		@Override
		public void destroyItem(View pager, int position, Object o) {
			((ViewPager) pager).removeView((View) o);
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		/**
		 * The flipper's children are split by page count: children 0 and 1 serve the two-page
		 * layout, and children 2 to 4 serve the three-page layout. Example: with 3 pages, page 1
		 * shows child 3; with 2 pages, it shows child 1.
		 */
		@Override
		public void finishUpdate(View view) {
			// updates the page indicator for the current page
			ViewFlipper vf = (ViewFlipper) findViewById(R.id.vf_page_indicator);
			// Runs after every pager update, so the indicator follows swipes as well as the first
			// layout.
			switch(mPager.getCurrentItem())
			{
			case 0:
				if (mPageCount == 2)
					vf.setDisplayedChild(0);
				else
					vf.setDisplayedChild(2);
				break;
			case 1:
				if (mPageCount == 2)
					vf.setDisplayedChild(1);
				else
					vf.setDisplayedChild(3);
				break;
			// Position 2 exists only when there are three pages, so it always maps to the last
			// child, 4.
			case 2:
				vf.setDisplayedChild(4);
				break;
			default :
				break;
			}
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		/**
		 * Nothing needs preparing before an update; all indicator work happens in finishUpdate.
		 */
		@Override
		public void startUpdate(View view) {
		}
	}
}
