/*
 * Routes a device choice to the right learning screen. The air conditioner goes straight to its
 * own screen. Every other device goes to SaveButtonActivity with the device's localized name in
 * the device_type extra.
 */
package com.altatix.remocon.learning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.addbutton.SaveButtonActivity;

/**
 * The way into learning from the menu. The air conditioner learns its own keys in
 * LearningAirconActivity; the other devices learn their added buttons in SaveButtonActivity.
 */
public class LearningActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.learning_activity);

		findViewById(R.id.btn_aircon).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_settopbox).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_tv).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_dvd).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_etc_device).setOnClickListener(mOnDeviceMenu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleBar(getString(R.string.learning), true, "back", false, null, false, null);
	}

	private View.OnClickListener mOnDeviceMenu = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String device_type = null;

			switch (v.getId()) {
			// Uses return, not break, so the shared SaveButtonActivity launch below is skipped.
			case R.id.btn_aircon: { startActivity(new Intent(LearningActivity.this, LearningAirconActivity.class)); return; }
			// The extra carries the localized display string, not a device code, so its value
			// changes with the app's language.
			case R.id.btn_settopbox: { device_type = getString(R.string.settop_box); break; }
			case R.id.btn_tv: { device_type = getString(R.string.tv); break; }
			case R.id.btn_dvd: { device_type = getString(R.string.dvd); break; }
			case R.id.btn_etc_device: { device_type = getString(R.string.etc_device); break; }
			}

			// Reached only for the set-top box, TV, DVD and etc device buttons.
			Intent intent = new Intent(LearningActivity.this, SaveButtonActivity.class);
			intent.putExtra("device_type", device_type);
			startActivity(intent);
		}
	};
}
