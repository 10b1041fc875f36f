/*
 * Asks the connected module for its firmware version and shows it when the reply arrives. Without
 * a manager in the connected state, it shows the not-connected text and sends nothing.
 */
package com.altatix.remocon.setup;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.controller.BluetoothControl;
import com.altatix.remocon.controller.RemoconManager;

/** 설정: 연결된 module의 펌웨어 버전을 물어 보여준다. */
public class SettingActivity extends BaseActivity implements RemoconManager.OnApiResponseListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_activity);
		setTitleBar(getString(R.string.setting), true, "back", false, null, false, null);

		RemoconManager rm = Shared.Remocon.getRemoconManagerInstance();
		// Only STATE_CONNECTED counts, so a link that is still connecting shows the not-connected
		// text.
		if (rm == null || rm.getState() != BluetoothControl.STATE_CONNECTED) {
			((TextView) findViewById(R.id.txt_version)).setText(R.string.module_not_connected);
		} else {
			// The reply comes back through onLearningReceived, which fills txt_version.
			rm.sendFirmwareVersion(this);
		}
	}

	/**
	 * The plain accept reply carries no version, so it is ignored.
	 */
	@Override
	public void onResponseReceived(boolean isOK) {
	}

	/** 버전 응답: keyVal 빌드 년도, learnCounter 그 해의 빌드 번호 */
	@Override
	public void onLearningReceived(byte device, byte keyVal, byte learnCounter, boolean isFirstInput) {
		((TextView) findViewById(R.id.txt_version)).setText(getString(R.string.firmware_version, keyVal, learnCounter));
	}
}
