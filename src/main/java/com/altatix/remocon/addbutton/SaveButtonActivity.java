/*
 * Rebuilds the layout saved for one device and turns each tap into a learning request. onCreate
 * maps the device_type string to a device number, a preference key and the screen that Done
 * returns to. initLayout then places single buttons, handled by mOnButton, and grouped blocks,
 * handled by onAddButtonHandler. Both paths look up the button's code in parallel arrays and pass
 * it to learn, which gets a slot from DBAdapter and asks RemoconManager to learn into it.
 */
package com.altatix.remocon.addbutton;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.DBAdapter;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.common.Utils;
import com.altatix.remocon.device.AirconActivity;
import com.altatix.remocon.device.DVDActivity;
import com.altatix.remocon.device.EtcActivity;
import com.altatix.remocon.device.STBActivity;
import com.altatix.remocon.device.TVActivity;

/**
 * The step after AddButtonActivity's save: shows the buttons saved for device_type where they were
 * placed. A tap claims a _USER slot (is_add = 1) for the code that the device's screen sends for
 * that button, and the module learns the original remote's key into that slot. Done returns to the
 * device's screen.
 */
public class SaveButtonActivity extends BaseActivity {
	private String device_type;
	/**
	 * Stays 0 when device_type matches none of the five names, and learn then passes device 0 to
	 * DBAdapter.
	 */
	private byte mDevice = 0;
	private Class<?> mDeviceScreen = null;

	/**
	 * The single buttons and, at the same index, the code that the device screens' mOnAddButton
	 * sends for them.
	 */
	private int[] mButton = {
			R.drawable.remote_info, R.drawable.remote_power, R.drawable.remote_guide,
			R.drawable.remote_day_left, R.drawable.remote_day_right, R.drawable.remote_page_plus,
			R.drawable.remote_page_minus, R.drawable.remote_mute, R.drawable.remote_exit,
			R.drawable.remote_menu, R.drawable.btn_num01, R.drawable.btn_num02,
			R.drawable.btn_num03, R.drawable.btn_num04, R.drawable.btn_num05,
			R.drawable.btn_num06, R.drawable.btn_num07, R.drawable.btn_num08,
			R.drawable.btn_num09, R.drawable.btn_num10, R.drawable.btn_plus100,
			R.drawable.btn_lastch, R.drawable.remote_replay, R.drawable.remote_list,
			R.drawable.remote_live, R.drawable.remote_a, R.drawable.remote_b,
			R.drawable.remote_c, R.drawable.remote_d,
	};
	/**
	 * Parallel to mButton: both hold 29 entries and must keep the same order. For example,
	 * remote_power at index 1 maps to code 1, and btn_num01 at index 10 maps to code 28.
	 */
	private int[] mButtonCode = {
			12, 1, 13,
			22, 23, 20,
			21, 10, 14,
			11, 28, 29,
			30, 31, 32,
			33, 34, 35,
			36, 37, 38,
			39, 40, 41,
			42, 24, 25,
			26, 27,
	};

	/** The buttons of the grouped blocks and the codes of the device screens' onAddButtonHandler. */
	private int[] mGroupButton = {
			R.id.remote_chup, R.id.remote_chdown, R.id.remote_stop, R.id.remote_rew,
			R.id.remote_ff, R.id.remote_rec, R.id.remote_up, R.id.remote_left,
			R.id.remote_ok, R.id.remote_right, R.id.remote_down, R.id.remote_volup,
			R.id.remote_voldown,
	};
	/**
	 * Parallel to mGroupButton, with 13 entries each; for example, remote_ok at index 8 maps to
	 * code 16. remote_play is absent from both because onAddButtonHandler handles it first.
	 */
	private int[] mGroupButtonCode = {
			2, 3, 46, 43,
			45, 48, 19, 17,
			16, 18, 15, 6,
			9,
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.save_button_activity);

		// device_type is a localized name, so it is matched against the same string resources
		// rather than fixed text. If the extra is missing, equals below throws
		// NullPointerException.
		device_type = getIntent().getStringExtra("device_type");

		// 장비 번호: 셋톱박스 1, TV 2, DVD 4, 에어컨 7, 기타 장비 8 (EtcActivity 와 같다)
		String key = null;
		if (device_type.equals(getString(R.string.settop_box))) {
			mDevice = 1; key = "stb"; mDeviceScreen = STBActivity.class;
		} else if (device_type.equals(getString(R.string.tv))) {
			mDevice = 2; key = "tv"; mDeviceScreen = TVActivity.class;
		} else if (device_type.equals(getString(R.string.dvd))) {
			mDevice = 4; key = "dvd"; mDeviceScreen = DVDActivity.class;
		} else if (device_type.equals(getString(R.string.aircon))) {
			mDevice = 7; key = "aircon"; mDeviceScreen = AirconActivity.class;
		} else if (device_type.equals(getString(R.string.etc_device))) {
			mDevice = 8; key = "etc"; mDeviceScreen = EtcActivity.class;
		}

		initLayout(key);

		findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.returnToActivity(mActivity, mDeviceScreen);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleBar(device_type, true, "back", false, null, false, null);
	}

	/**
	 * Places the saved buttons as AddButtonActivity stored them: item, x and y lists, entry i of
	 * each for the same button. Single buttons take their drawable id as view id, the grouped
	 * blocks are inflated whole.
	 */
	private void initLayout(String key) {
		String savedItems = mConfig.getAddButton("com.altatix.remocon_ch.addbutton." + key + ".item.key");
		String savedX = mConfig.getAddButton("com.altatix.remocon_ch.addbutton." + key + ".x.key");
		String savedY = mConfig.getAddButton("com.altatix.remocon_ch.addbutton." + key + ".y.key");
		Log.v("xxxx", key + ": savedItems=" + savedItems);
		// no buttons saved for this device: nothing to learn
		if (savedItems == null || savedItems.length() == 0) return;

		// The lists are parallel: entry i of items is a resource id written in decimal, and
		// entries i of x and y are its position. So x and y need at least as many entries as
		// items.
		String[] items = savedItems.split(",");
		String[] x = savedX.split(",");
		String[] y = savedY.split(",");

		AbsoluteLayout layout_bg = (AbsoluteLayout) findViewById(R.id.layout_bg);
		for (int i = 0; i < items.length; i++) {
			int item = Integer.parseInt(items[i]);
			View v;

			// Any saved id that is not one of the four block drawables is treated as a single
			// button.
			if (item == R.drawable.ad_vol) {
				v = View.inflate(this, R.layout.ad_vol_device, null);
			} else if (item == R.drawable.ad_ch) {
				v = View.inflate(this, R.layout.ad_ch_device, null);
			} else if (item == R.drawable.ad_settop_navi) {
				v = View.inflate(this, R.layout.ad_settopbox_navi_device, null);
			} else if (item == R.drawable.ad_dvd_navi) {
				v = View.inflate(this, R.layout.ad_dvd_navi_device, null);
				// 재생/일시정지 중 다음에 보낼 쪽을 보여준다
				v.findViewById(R.id.remote_play).setBackgroundResource(
						mConfig.isPlayDVD() ? R.drawable.remote_pause_select : R.drawable.remote_dvd_play_select);
			} else {
				v = new Button(this);
				// The view id is the drawable id, which is how mOnButton finds the button in
				// mButton.
				v.setId(item);
				v.setBackgroundResource(item);
				Utils.showKeyWord((Button) v, item);
				v.setOnClickListener(mOnButton);
			}

			layout_bg.addView(v, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Integer.parseInt(x[i]), Integer.parseInt(y[i])));
		}
	}

	private View.OnClickListener mOnButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A button whose id is not in mButton learns nothing. The ids in mButton are all
			// different, so each tap learns at most one code.
			for (int i = 0; i < mButton.length; i++) {
				if (v.getId() == mButton[i]) learn(mButtonCode[i]);
			}
		}
	};

	/**
	 * android:onClick of the grouped blocks' buttons. Play learns the code that the device screens
	 * send next (play 44, pause 47) and flips the state as they do, so a second tap learns the
	 * other one.
	 */
	public void onAddButtonHandler(View view) {
		if (view.getId() == R.id.remote_play) {
			// Example: when isPlayDVD is false, this learns 44, the toggle makes it true, and the
			// pause image is shown; the next tap learns 47 and flips it back.
			learn(mConfig.isPlayDVD() ? 47 : 44);
			mConfig.togglePlayDVD();
			view.setBackgroundResource(mConfig.isPlayDVD() ? R.drawable.remote_pause_select : R.drawable.remote_dvd_play_select);
			return;
		}

		for (int i = 0; i < mGroupButton.length; i++) {
			if (view.getId() == mGroupButton[i]) learn(mGroupButtonCode[i]);
		}
	}

	/**
	 * Claims (or reuses) this button's slot; with no slot left DBAdapter shows its dialog and
	 * nothing is sent. The module then stores the next IR code it receives under that slot.
	 */
	private void learn(int code) {
		DBAdapter db = new DBAdapter(this);
		// A result of 0 or less means no slot was given, and the check below then sends nothing.
		int slot = db.updateIndex(mDevice, code, true);
		db.close();

		Log.d("xxxx", "learn device=" + mDevice + ", code=" + code + ", slot=" + slot);
		// If there is no RemoconManager, the slot stays claimed in the database but nothing goes
		// to the module.
		if (slot > 0 && Shared.Remocon.getRemoconManagerInstance() != null) {
			// The slot is passed as both the button sequence and the learn counter. The byte cast
			// keeps only the low 8 bits, so slot 200 would go as -56.
			Shared.Remocon.getRemoconManagerInstance().sendLearningAddBtn((byte) slot, (byte) slot, true);
		}
	}
}
