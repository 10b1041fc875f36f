/*
 * Wires five device buttons to one shared listener. The listener maps the tapped button to that
 * device's localized name and starts AddButtonActivity with it as the "device_type" extra.
 */
package com.altatix.remocon.addbutton;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;

/**
 * The menu's "add button": picks the device whose buttons are placed, then opens
 * AddButtonActivity with that device's device_type string.
 */
public class ChooseDeviceTypeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_device_type_activity);

		findViewById(R.id.btn_settopbox).setOnClickListener(mOnDevice);
		findViewById(R.id.btn_tv).setOnClickListener(mOnDevice);
		findViewById(R.id.btn_dvd).setOnClickListener(mOnDevice);
		findViewById(R.id.btn_aircon).setOnClickListener(mOnDevice);
		findViewById(R.id.btn_etc).setOnClickListener(mOnDevice);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set in onResume, so the title bar is set again each time the user comes back to this
		// screen.
		setTitleBar(getString(R.string.add_button), true, "back", false, null, false, null);
	}

	private View.OnClickListener mOnDevice = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Stays null only for a view outside the five cases. The listener is attached only to
			// those five buttons, so every tap yields a name.
			String device_type = null;

			switch (v.getId()) {
			case R.id.btn_settopbox: device_type = getString(R.string.settop_box); break;
			case R.id.btn_tv: device_type = getString(R.string.tv); break;
			case R.id.btn_dvd: device_type = getString(R.string.dvd); break;
			case R.id.btn_aircon: device_type = getString(R.string.aircon); break;
			case R.id.btn_etc: device_type = getString(R.string.etc_device); break;
			}

			Intent i = new Intent(mActivity, AddButtonActivity.class);
			// The extra is the localized string itself. SaveButtonActivity compares it with the
			// same resources to find the device number, so both screens must run under the same
			// language.
			i.putExtra("device_type", device_type);
			startActivity(i);
		}
	};
}
