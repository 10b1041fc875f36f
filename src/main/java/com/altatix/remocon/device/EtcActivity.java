/*
 * Shows a saved custom remote for the etc device as absolutely positioned buttons, and sends each
 * button's key code when it is tapped. On every resume, initLayout re-reads the saved button list.
 * If the list is empty it shows an empty screen that leads to AddButtonActivity; otherwise it
 * attaches a one-page BkPagerAdapter. That adapter builds its page through initLayoutAddButton,
 * which places single buttons via addView and inflates the multi-button panels. Taps reach
 * mOnAddButton for single buttons, keyed by drawable id, and onAddButtonHandler for panel
 * controls, keyed by view id; both turn device_type into a device byte and call sendAddButtonCode
 * on the shared RemoconManager.
 */
package com.altatix.remocon.device;

import android.content.Context;
import android.content.Intent;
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

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.addbutton.AddButtonActivity;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.common.Utils;
import com.altatix.remocon.controller.RemoconManager;

public class EtcActivity extends BaseActivity implements RemoconManager.OnApiResponseListener {
	/**
	 * Number of pager pages, 1 or 0, set by initLayout and read by BkPagerAdapter.getCount each
	 * time the pager asks.
	 */
	private int mPageCount;
	private ViewPager mPager;
	private Handler mHandler;
	private String mAreaName;
	/**
	 * Set by initLayoutAddButton when the page is built and read by both click handlers to choose
	 * the device byte. Buttons only exist after that method runs, so the handlers always see it
	 * set.
	 */
	private String device_type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been added.
		super.onCreate(savedInstanceState);
		// 기본 타이틀 바를 숨긴다
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 리소스 설정
		setContentView(R.layout.pager_activity);
		mHandler = new Handler();
	}

	/**
	 * Decides between the button page and the empty screen, using the etc item list saved in
	 * mConfig. Because it runs from onResume, the config is read again and a fresh adapter is
	 * attached on every return to the screen.
	 */
	private void initLayout() {
		// 기타 장비 디렉토리에 있는 하기 값이 널이거나 길이가 0이면 빈 화면을 보여주고 아니면 디바이스를 보여준다.
		if (mConfig
				.getAddButton("com.altatix.remocon_ch.addbutton.etc.item.key") != null
				&& mConfig.getAddButton(
						"com.altatix.remocon_ch.addbutton.etc.item.key").length() > 0) {
			// One page is enough because every saved button for this device is laid out on a
			// single absolute layout.
			mPageCount = 1;
			String etc_name;
			// Uses the user's saved name for the device when one exists; otherwise it falls back
			// to the default etc_device string. The rename option is passed only in this branch,
			// where there is something to rename.
			if ((etc_name = mConfig.getEtcDeviceName()) != null) {
				setTitleBar(etc_name, true, null, true, "device_rename", false, null);
			} else {
				setTitleBar(getString(R.string.etc_device), true, null, true, "device_rename", false, null);
			}

			mPager = (ViewPager) findViewById(R.id.pager);
			// The application context is used only to get a LayoutInflater; the Button views
			// themselves are created with the activity in addView.
			mPager.setAdapter(new BkPagerAdapter(this.getApplicationContext()));
			// With at most one page, the page indicator has nothing to show.
			findViewById(R.id.vf_page_indicator).setVisibility(View.GONE);
		} else {
			mPageCount = 0;
			// The empty screen gets the default title without the rename option.
			setTitleBar(getString(R.string.etc_device), true, null, false, null, false, null);
			findViewById(R.id.layout_normal).setVisibility(View.GONE);
			findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);

			findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View btn) {
					switch (btn.getId()) {
					case R.id.btn_go:
						// Opens the button editor for the etc device. The device_type extra is the
						// same etc_device string that initLayoutAddButton compares against.
						Intent i = new Intent(mActivity, 
								AddButtonActivity.class);
						i.putExtra("device_type", getString(
								R.string.etc_device));
						startActivity(i);
						// This activity is closed rather than left on the back stack. Returning
						// from the editor therefore means opening the screen again, which re-reads
						// the config.
						finish();
						break;
					}
				}
			});
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The layout is built here and not in onCreate, so buttons saved while this activity was
		// paused show up when it resumes.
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
	 * Part of RemoconManager.OnApiResponseListener; this screen ignores learning results.
	 */
	@Override
	public void onLearningReceived(byte device, byte keyVal,
			byte learnCounter, boolean isFirstInput) {

	}

	/**
	 * Part of RemoconManager.OnApiResponseListener; acknowledgements are ignored here.
	 */
	@Override
	public void onResponseReceived(boolean isAck) {

	}

	/**
	 * Drawable ids the saved item list may contain, in a fixed order. Index i here must match
	 * index i in mDeviceDisable, because initLayoutAddButton finds an item's index in this array
	 * and reads the other array at that index. Entries 29 to 32 stand for multi-button panels and
	 * are never turned into single buttons.
	 */
	private Integer[] mDevice = { R.drawable.remote_info, // 0
			R.drawable.remote_power, // 1
			R.drawable.remote_guide, // 2
			R.drawable.remote_day_left, // 3
			R.drawable.remote_day_right, // 4
			R.drawable.remote_page_plus, // 5
			R.drawable.remote_page_minus,// 6
			R.drawable.remote_mute, // 7
			R.drawable.remote_exit, // 8
			R.drawable.remote_menu, // 9
			R.drawable.btn_num01, // 10
			R.drawable.btn_num02, // 11
			R.drawable.btn_num03, // 12
			R.drawable.btn_num04, // 13
			R.drawable.btn_num05, // 14
			R.drawable.btn_num06, // 15
			R.drawable.btn_num07, // 16
			R.drawable.btn_num08, // 17
			R.drawable.btn_num09, // 18
			R.drawable.btn_num10, // 19
			R.drawable.btn_plus100, // 20
			R.drawable.btn_lastch, // 21
			R.drawable.remote_replay, // 22
			R.drawable.remote_list, // 23
			R.drawable.remote_live, // 24
			R.drawable.remote_a, // 25
			R.drawable.remote_b, // 26
			R.drawable.remote_c, // 27
			R.drawable.remote_d, // 28
			R.drawable.ad_settop_navi, // 29
			R.drawable.ad_vol, // 30
			R.drawable.ad_ch, // 31
			R.drawable.ad_dvd_navi // 32
	};

	/**
	 * Parallel to mDevice: the entry at each index is the disabled form of the same button.
	 * addView receives it and maps it to the pressed-state selector background.
	 */
	private Integer[] mDeviceDisable = { R.drawable.remote_info_disable, // 0
			R.drawable.remote_power_disable, // 1
			R.drawable.remote_guide_disable, // 2
			R.drawable.remote_day_left_disable, // 3
			R.drawable.remote_day_right_disable, // 4
			R.drawable.remote_page_plus_disable, // 5
			R.drawable.remote_page_minus_disable,// 6
			R.drawable.remote_mute_disable, // 7
			R.drawable.remote_exit_disable, // 8
			R.drawable.remote_menu_disable, // 9
			R.drawable.btn_num01_disable, // 10
			R.drawable.btn_num02_disable, // 11
			R.drawable.btn_num03_disable, // 12
			R.drawable.btn_num04_disable, // 13
			R.drawable.btn_num05_disable, // 14
			R.drawable.btn_num06_disable, // 15
			R.drawable.btn_num07_disable, // 16
			R.drawable.btn_num08_disable, // 17
			R.drawable.btn_num09_disable, // 18
			R.drawable.btn_num10_disable, // 19
			R.drawable.btn_plus100_disable, // 20
			R.drawable.btn_lastch_disable, // 21
			R.drawable.remote_replay_disable, // 22
			R.drawable.remote_list_disable, // 23
			R.drawable.remote_live_disable, // 24
			R.drawable.remote_a_disable, // 25
			R.drawable.remote_b_disable, // 26
			R.drawable.remote_c_disable, // 27
			R.drawable.remote_d_disable, // 28
			R.drawable.ad_settop_navi_disable, // 29
			R.drawable.ad_vol_disable, // 30
			R.drawable.ad_ch_disable, // 31
			R.drawable.ad_dvd_navi_disable // 32
	};

	/**
	 * Pager adapter that serves the single custom-remote page. It uses the old View-based
	 * PagerAdapter callbacks.
	 */
	private class BkPagerAdapter extends PagerAdapter {
		private LayoutInflater mInflater;

		public BkPagerAdapter(Context con) {
			mInflater = LayoutInflater.from(con);
		}

		@Override
		public int getCount() {
			// Read on every call, so a new adapter built after initLayout changes mPageCount
			// reports the new value.
			return mPageCount;
		}

		@Override
		public Object instantiateItem(View pager, int position) {
			View view = null;

			// Only position 0 builds a page, which matches getCount returning at most 1.
			switch (position) {
			case 0:
				view = mInflater.inflate(R.layout.save_button_device_activity,
						null);
				// Fills the freshly inflated page with the saved buttons before it is added to the
				// pager.
				initLayoutAddButton(view);

				break;

			}

			((ViewPager) pager).addView(view, 0);
			// The page view itself is the key object; isViewFromObject relies on this by comparing
			// identity.
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved; the page is always rebuilt from mConfig.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);

		}

	}

	/**
	 * Click handler shared by every single button that addView creates. Each button's id was set
	 * to its drawable resource id, so the switch cases are drawable ids, not view ids. Ids with no
	 * case, such as the panel drawables, send nothing.
	 */
	private View.OnClickListener mOnAddButton = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Device byte sent with each key: settop 1, TV 2, audio 3, DVD 4, etc 8. Any other
			// type keeps 0. On this screen device_type is always the etc_device string, so the
			// byte is 8.
			byte device = 0;

			if (device_type.equals(getString(R.string.settop_box))) {
				device = 1;
			} else if (device_type.equals(getString(R.string.tv))) {
				device = 2;
			} else if (device_type.equals(getString(R.string.dvd))) {
				device = 4;
			} else if (device_type.equals(getString(R.string.audio))) {
				device = 3;
			} else if (device_type.equals(getString(R.string.etc_device))) {
				device = 8;
			}

			switch (v.getId()) {
			case R.drawable.remote_info:
				Log.d("xxxx", "remote_info");
				// Each send is skipped silently when no RemoconManager instance exists; the tap
				// then has no effect. Example: tapping the info button with a manager present
				// sends device 8 and code 12.
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 12);
				break;
			case R.drawable.remote_power:
				Log.d("xxxx", "remote_power");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 1);
				break;
			case R.drawable.remote_guide:
				Log.d("xxxx", "remote_guide");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 13);
				break;

			case R.drawable.remote_day_left:
				Log.d("xxxx", "remote_day_left");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 22);
				break;
			case R.drawable.remote_day_right:
				Log.d("xxxx", "remote_day_right");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 23);
				break;
			case R.drawable.remote_page_plus:
				Log.d("xxxx", "remote_page_plus");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 20);
				break;
			case R.drawable.remote_page_minus:
				Log.d("xxxx", "remote_page_minus");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 21);
				break;
			case R.drawable.remote_mute:
				Log.d("xxxx", "remote_mute");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 10);
				break;
			case R.drawable.remote_exit:
				Log.d("xxxx", "remote_exit");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 14);
				break;
			case R.drawable.remote_menu:
				Log.d("xxxx", "remote_menu");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 11);
				break;
			// Number keys 1 to 9 map to codes 28 to 36 in order, and btn_num10 sends 37.
			case R.drawable.btn_num01:
				Log.d("xxxx", "remote_num1");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 28);
				break;
			case R.drawable.btn_num02:
				Log.d("xxxx", "remote_num2");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 29);
				break;
			case R.drawable.btn_num03:
				Log.d("xxxx", "remote_num3");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 30);
				break;
			case R.drawable.btn_num04:
				Log.d("xxxx", "remote_num4");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 31);
				break;
			case R.drawable.btn_num05:
				Log.d("xxxx", "remote_num5");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 32);
				break;
			case R.drawable.btn_num06:
				Log.d("xxxx", "remote_num6");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 33);
				break;
			case R.drawable.btn_num07:
				Log.d("xxxx", "remote_num7");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 34);
				break;
			case R.drawable.btn_num08:
				Log.d("xxxx", "remote_num8");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 35);
				break;
			case R.drawable.btn_num09:
				Log.d("xxxx", "remote_num9");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 36);
				break;
			case R.drawable.btn_num10:
				Log.d("xxxx", "btn_num10");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 37);
				break;
			case R.drawable.btn_plus100:
				Log.d("xxxx", "btn_plus100");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 38);
				break;
			case R.drawable.btn_lastch:
				Log.d("xxxx", "btn_lastch");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 39);
				break;
			// Replay, list and live send 40, 41 and 42, while the A to D keys below send 24 to 27.
			case R.drawable.remote_replay:
				Log.d("xxxx", "remote_replay");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 40);
				break;
			case R.drawable.remote_list:
				Log.d("xxxx", "remote_list");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 41);
				break;
			case R.drawable.remote_live:
				Log.d("xxxx", "remote_live");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 42);
				break;
			case R.drawable.remote_a:
				Log.d("xxxx", "remote_a");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 24);
				break;
			case R.drawable.remote_b:
				Log.d("xxxx", "remote_b");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 25);
				break;
			case R.drawable.remote_c:
				Log.d("xxxx", "remote_c");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 26);
				break;
			case R.drawable.remote_d:
				Log.d("xxxx", "remote_d");
				if (Shared.Remocon.getRemoconManagerInstance() != null)
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 27);
				break;
			}
		}

	};

	/**
	 * Creates one clickable Button at the absolute position (x, y) on the page's layout_bg. Its id
	 * is the enabled drawable id, so mOnAddButton can tell which key it is. The drawable argument
	 * is the disabled form, and the switch uses it only to choose the matching pressed-state
	 * background.
	 */
	private void addView(View pager_view, int drawable, int id, int x, int y,
			boolean clickable) {
		AbsoluteLayout layout_bg = (AbsoluteLayout) pager_view
				.findViewById(R.id.layout_bg);
		Button img = new Button(this);
		img.setClickable(clickable);
		img.setId(id);
		img.setOnClickListener(mOnAddButton);
		// Called after setId, so Utils.showKeyWord receives the same id the click handler will
		// see.
		Utils.showKeyWord(img, id);

		// There is no case for the four panel drawables. initLayoutAddButton never passes them
		// here, so every button that arrives gets a background from one of these cases.
		switch (drawable) {
		case R.drawable.btn_lastch_disable: // 21
			img.setBackgroundResource(R.drawable.remote_last_ch_select);
			break;
		case R.drawable.btn_num01_disable: // 10
			img.setBackgroundResource(R.drawable.remote_num_1_select);
			break;
		case R.drawable.btn_num02_disable: // 11
			img.setBackgroundResource(R.drawable.remote_num_2_select);
			break;
		case R.drawable.btn_num03_disable: // 12
			img.setBackgroundResource(R.drawable.remote_num_3_select);
			break;
		case R.drawable.btn_num04_disable: // 13
			img.setBackgroundResource(R.drawable.remote_num_4_select);
			break;
		case R.drawable.btn_num05_disable: // 14
			img.setBackgroundResource(R.drawable.remote_num_5_select);
			break;
		case R.drawable.btn_num06_disable: // 15
			img.setBackgroundResource(R.drawable.remote_num_6_select);
			break;
		case R.drawable.btn_num07_disable: // 16
			img.setBackgroundResource(R.drawable.remote_num_7_select);
			break;
		case R.drawable.btn_num08_disable: // 17
			img.setBackgroundResource(R.drawable.remote_num_8_select);
			break;
		case R.drawable.btn_num09_disable: // 18
			img.setBackgroundResource(R.drawable.remote_num_9_select);
			break;
		case R.drawable.btn_num10_disable: // 19
			img.setBackgroundResource(R.drawable.remote_num_0_select);
			break;
		case R.drawable.btn_plus100_disable: // 20
			img.setBackgroundResource(R.drawable.remote_plus_100_select);
			break;
		case R.drawable.remote_a_disable: // 25
			img.setBackgroundResource(R.drawable.remote_a_select);
			break;
		case R.drawable.remote_b_disable: // 26
			img.setBackgroundResource(R.drawable.remote_b_select);
			break;
		case R.drawable.remote_c_disable: // 27
			img.setBackgroundResource(R.drawable.remote_c_select);
			break;
		case R.drawable.remote_d_disable: // 28
			img.setBackgroundResource(R.drawable.remote_d_select);
			break;
		case R.drawable.remote_day_left_disable: // 3
			img.setBackgroundResource(R.drawable.remote_day_left_select);
			break;
		case R.drawable.remote_day_right_disable: // 4
			img.setBackgroundResource(R.drawable.remote_day_right_select);
			break;
		case R.drawable.remote_exit_disable: // 8
			img.setBackgroundResource(R.drawable.remote_exit_select);
			break;
		case R.drawable.remote_guide_disable: // 2
			img.setBackgroundResource(R.drawable.remote_guide_select);
			break;
		case R.drawable.remote_info_disable: // 0
			img.setBackgroundResource(R.drawable.remote_info_select);
			break;
		case R.drawable.remote_list_disable: // 23
			img.setBackgroundResource(R.drawable.remote_list_select);
			break;
		case R.drawable.remote_live_disable: // 24
			img.setBackgroundResource(R.drawable.remote_live_select);
			break;
		case R.drawable.remote_menu_disable: // 9
			img.setBackgroundResource(R.drawable.remote_menu_select);
			break;
		case R.drawable.remote_mute_disable: // 7
			img.setBackgroundResource(R.drawable.remote_mute_select);
			break;
		case R.drawable.remote_page_minus_disable: // 6
			img.setBackgroundResource(R.drawable.remote_page_minus_select);
			break;
		case R.drawable.remote_page_plus_disable: // 5
			img.setBackgroundResource(R.drawable.remote_page_plus_select);
			break;
		case R.drawable.remote_power_disable: // 1
			img.setBackgroundResource(R.drawable.remote_power_select);
			break;
		case R.drawable.remote_replay_disable: // 22
			img.setBackgroundResource(R.drawable.remote_replay_select);
			break;
		}
		// AbsoluteLayout.LayoutParams places the button's top-left corner at (x, y) in the
		// layout's pixel coordinates, at its natural size.
		layout_bg.addView(img, new AbsoluteLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, x, y));
	}

	/**
	 * Builds the page in two passes over the saved lists, which are three parallel comma-separated
	 * strings: drawable ids, x coordinates and y coordinates. The first pass adds single buttons
	 * and the second inflates the panel layouts. Every item and coordinate must parse as an int,
	 * and x and y need at least as many entries as items. Otherwise parseInt or the array index
	 * throws while the page is being built.
	 */
	private void initLayoutAddButton(View pager_view) {
		String device_button = null;
		String[] items = null;
		String device_x = null;
		String device_y = null;
		String[] x = null;
		String[] y = null;
		// Fixed to the etc device here, so only the last branch below runs. The other branches
		// read the same kind of lists under other config keys.
		device_type = getString(R.string.etc_device);

		if (device_type.equals(getString(R.string.settop_box))) {
			device_button = mConfig
					.getAddButton("com.altatix.remocon_ch.addbutton.stb.item.key");
			device_x = mConfig
					.getAddButton("com.altatix.remocon_ch.addbutton.stb.x.key");
			device_y = mConfig
					.getAddButton("com.altatix.remocon_ch.addbutton.stb.y.key");

			Log.v("xxxx", "settopbox: s1=" + device_button);
			items = device_button.split(",");
			x = device_x.split(",");
			y = device_y.split(",");
		} else if (device_type.equals(getString(R.string.tv))) {
			device_button = mConfig
					.getAddButton("com.altatix.remocon_ch.addbutton.tv.item.key");
			device_x = mConfig
					.getAddButton("com.altatix.remocon_ch.addbutton.tv.x.key");
			device_y = mConfig
					.getAddButton("com.altatix.remocon_ch.addbutton.tv.y.key");

			Log.v("xxxx", "tv: s1=" + device_button);
			items = device_button.split(",");
			x = device_x.split(",");
			y = device_y.split(",");
		} else if (device_type.equals(getString(R.string.dvd))) {
			device_button = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key");
			device_x = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.x.key");
			device_y = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.y.key");

			Log.v("xxxx", "dvd: s1=" + device_button);
			items = device_button.split(",");
			x = device_x.split(",");
			y = device_y.split(",");

		} else if (device_type.equals(getString(R.string.audio))) {
			device_button = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.audio.item.key");
			device_x = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.audio.x.key");
			device_y = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.audio.y.key");

			Log.v("xxxx", "audio: s1=" + device_button);
			items = device_button.split(",");
			x = device_x.split(",");
			y = device_y.split(",");

		} else if (device_type.equals(getString(R.string.etc_device))) {
			device_button = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.etc.item.key");
			device_x = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.etc.x.key");
			device_y = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.etc.y.key");

			Log.v("xxxx", "etc_device: s1=" + device_button);
			// For example, saved strings "A,B" for items, "10,200" for x and "30,30" for y place
			// button A at (10,30) and button B at (200,30).
			items = device_button.split(",");
			x = device_x.split(",");
			y = device_y.split(",");

		}

		// Each saved item is matched against mDevice by value; an item with no match is skipped.
		// Drawable ids are distinct, so at most one index matches each item.
		for (int j = 0; j < items.length; j++) {
			for (int i = 0; i < mDevice.length; i++) {
				if (Integer.parseInt(items[j]) == mDevice[i]) {
					// Panel ids leave the search here without adding a button; the second loop
					// below lays them out.
					if (mDevice[i] == R.drawable.ad_settop_navi
							|| mDevice[i] == R.drawable.ad_vol
							|| mDevice[i] == R.drawable.ad_ch
							|| mDevice[i] == R.drawable.ad_dvd_navi)
						break;
					// Passes the disabled drawable at the matched index for the background, and
					// the saved item id as the button id.
					addView(pager_view, mDeviceDisable[i],
							Integer.parseInt(items[j]),
							Integer.parseInt(x[j]),
							Integer.parseInt(y[j]), true);

				}
			}
		}

		AbsoluteLayout layout_bg = (AbsoluteLayout) pager_view
				.findViewById(R.id.layout_bg);
		// Second pass: each panel item becomes an inflated sub-layout at its saved coordinates.
		// Its inner buttons carry their own view ids, which onAddButtonHandler handles.
		for (int i = 0; i < items.length; i++) {
			switch (Integer.parseInt(items[i])) {
			case R.drawable.ad_settop_navi: // 29
				// AD_SETTOPBOX_NAVI
				View view_settop = AbsoluteLayout.inflate(this,
						R.layout.ad_settopbox_navi_device, null);
				layout_bg
						.addView(
								view_settop,
								new AbsoluteLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT, Integer
												.parseInt(x[i]), Integer
												.parseInt(y[i])));
				break;
			case R.drawable.ad_vol: // 30
				View view_vol = AbsoluteLayout.inflate(this,
						R.layout.ad_vol_device, null);
				layout_bg.addView(view_vol, new AbsoluteLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Integer.parseInt(x[i]), Integer.parseInt(y[i])));
				break;
			case R.drawable.ad_ch: // 31
				View view_ch = AbsoluteLayout.inflate(this,
						R.layout.ad_ch_device, null);
				layout_bg.addView(view_ch, new AbsoluteLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Integer.parseInt(x[i]), Integer.parseInt(y[i])));
				break;
			case R.drawable.ad_dvd_navi: // 32
				View view_dvd = AbsoluteLayout.inflate(this,
						R.layout.ad_dvd_navi_device, null);
				layout_bg
						.addView(
								view_dvd,
								new AbsoluteLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT, Integer
												.parseInt(x[i]), Integer
												.parseInt(y[i])));
				// The play button's icon follows the saved DVD play state: the play icon when not
				// playing, the pause icon when playing. It therefore matches the code the next tap
				// will send.
				Button btn_play = (Button) view_dvd.findViewById(R.id.remote_play);
				if(!mConfig.isPlayDVD())
					btn_play.setBackgroundResource(R.drawable.remote_dvd_play_select);
				else
					btn_play.setBackgroundResource(R.drawable.remote_pause_select);
				break;
			}
		}
	}

	/**
	 * Handles the controls inside the inflated panels by view id, such as remote_play in the DVD
	 * panel. It chooses the device byte the same way mOnAddButton does, and sends nothing when no
	 * RemoconManager instance exists.
	 */
	public void onAddButtonHandler(View v) throws Exception {
		byte device = 0;

		if (device_type.equals(getString(R.string.settop_box))) {
			device = 1;
		} else if (device_type.equals(getString(R.string.tv))) {
			device = 2;
		} else if (device_type.equals(getString(R.string.dvd))) {
			device = 4;
		} else if (device_type.equals(getString(R.string.audio))) {
			device = 3;
		} else if (device_type.equals(getString(R.string.etc_device))) {
			device = 8;
		}

		switch (v.getId()) {
		// Channel up and down send 2 and 3; stop, rewind, fast-forward and record below send 46,
		// 43, 45 and 48.
		case R.id.remote_chup:
			Log.d("xxxx", "remote_chup");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 2);
			break;
		case R.id.remote_chdown:
			Log.d("xxxx", "remote_chdown");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 3);

			break;
		case R.id.remote_stop:
			Log.d("xxxx", "remote_stop");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 46);
			break;
		case R.id.remote_rew:
			Log.d("xxxx", "remote_rew");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 43);
			break;
		case R.id.remote_play: // 재생 상태에 따라 재생/일시정지 코드를 보낸다
			// Sends 44 when the saved state is not playing and 47 when it is, then flips the saved
			// state and swaps the icon. Example: state false, tap, 44 is sent, the state becomes
			// true and the pause icon shows. All three steps run only when the manager exists, so
			// the state and icon never drift from what was sent.
			if(!mConfig.isPlayDVD()){
				Log.d("xxxx", "play");
				if (Shared.Remocon.getRemoconManagerInstance() != null){
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 44);
					mConfig.togglePlayDVD();
					v.setBackgroundResource(R.drawable.remote_pause_select);
				}
			}else{
				Log.d("xxxx", "pause");
				if (Shared.Remocon.getRemoconManagerInstance() != null){
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
							(byte) 47);
					mConfig.togglePlayDVD();
					v.setBackgroundResource(R.drawable.remote_dvd_play_select);
				}
			}
			break;
		case R.id.remote_ff:
			Log.d("xxxx", "remote_ff");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 45);
			break;
		case R.id.remote_rec:
			Log.d("xxxx", "remote_rec");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 48);
			break;
		// Navigation keys: up 19, left 17, OK 16, right 18 and down 15; volume up and down send 6
		// and 9.
		case R.id.remote_up:
			Log.d("xxxx", "remote_up");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 19);
			break;
		case R.id.remote_left:
			Log.d("xxxx", "remote_left");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 17);
			break;
		case R.id.remote_ok:
			Log.d("xxxx", "remote_ok");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 16);
			break;
		case R.id.remote_right:
			Log.d("xxxx", "remote_right");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 18);
			break;
		case R.id.remote_down:
			Log.d("xxxx", "remote_down");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 15);
			break;
		case R.id.remote_volup:
			Log.d("xxxx", "remote_volup");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 6);
			break;
		case R.id.remote_voldown:
			Log.d("xxxx", "remote_voldown");
			if (Shared.Remocon.getRemoconManagerInstance() != null)
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device,
						(byte) 9);
			break;
		}
	}

}
