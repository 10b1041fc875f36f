/*
 * Sends auto-scan commands for the chosen device and shows the code number the module stops on.
 * The device buttons only set mDevice. Start, stop, previous, next and save each send one PMODE
 * code through RemoconManager.sendAutoScan, with this activity as the listener, after checking
 * that the link is connected.
 */
package com.altatix.remocon.autoscan;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.protocol.ProtocolCode;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.common.Utils;
import com.altatix.remocon.controller.BluetoothControl;
import com.altatix.remocon.controller.RemoconManager;

/**
 * 자동 검색: 기기를 고르고 시작하면 module이 코드를 차례로 내보낸다. 정지/이전/다음 시 module이
 * 알려 준 코드 번호(RemoconManager.autoScanCount)를 보여주고, 저장하면 그 코드가 등록된다.
 */
public class AutoScanActivity extends BaseActivity implements RemoconManager.OnApiResponseListener {
	/**
	 * Starts as 2 to match the TV button, which onCreate marks selected.
	 */
	private byte mDevice = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auto_scan_activity);
		setTitleBar(getString(R.string.auto_scan), true, "back", false, null, false, null);

		findViewById(R.id.btn_settopbox).setOnClickListener(mOnClick);
		findViewById(R.id.btn_tv).setOnClickListener(mOnClick);
		findViewById(R.id.btn_dvd).setOnClickListener(mOnClick);
		findViewById(R.id.btn_aircon).setOnClickListener(mOnClick);
		findViewById(R.id.btn_start).setOnClickListener(mOnClick);
		findViewById(R.id.btn_stop).setOnClickListener(mOnClick);
		findViewById(R.id.btn_prev).setOnClickListener(mOnClick);
		findViewById(R.id.btn_next).setOnClickListener(mOnClick);
		findViewById(R.id.btn_save).setOnClickListener(mOnClick);
		findViewById(R.id.btn_tv).setSelected(true);
	}

	private View.OnClickListener mOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_settopbox:
			case R.id.btn_tv:
			case R.id.btn_dvd:
			case R.id.btn_aircon:
				// Utils.pickDevice returns the device byte for the tapped button; the new choice
				// applies from the next send on.
				mDevice = Utils.pickDevice(mActivity, v);
				break;
			case R.id.btn_start:
				send(ProtocolCode.EAR_PMODE_DEVICE_CODE_CMD);
				break;
			case R.id.btn_stop:
				send(ProtocolCode.EAR_PMODE_DEVICE_CODE_STOP);
				break;
			case R.id.btn_prev:
				send(ProtocolCode.EAR_PMODE_DEVICE_CODE_PREV);
				break;
			case R.id.btn_next:
				send(ProtocolCode.EAR_PMODE_DEVICE_CODE_NEXT);
				break;
			case R.id.btn_save:
				send(ProtocolCode.EAR_PMODE_DEVICE_CODE_SAVE);
				break;
			}
		}
	};

	private void send(byte command) {
		RemoconManager rm = Shared.Remocon.getRemoconManagerInstance();
		// Each send checks the connection first. When not connected, the code field shows the
		// message and nothing is sent.
		if (rm == null || rm.getState() != BluetoothControl.STATE_CONNECTED) {
			((TextView) findViewById(R.id.txt_code)).setText(R.string.module_not_connected);
			return;
		}
		rm.sendAutoScan(mDevice, command, this);
	}

	/**
	 * Acknowledgements are ignored. The code number arrives through onLearningReceived below,
	 * which reads the static RemoconManager.autoScanCount and none of its own parameters.
	 */
	@Override
	public void onResponseReceived(boolean isOK) {
	}

	/** 정지/이전/다음의 응답: module이 멈춘 코드 번호 */
	@Override
	public void onLearningReceived(byte device, byte keyVal, byte learnCounter, boolean isFirstInput) {
		((TextView) findViewById(R.id.txt_code)).setText(getString(R.string.auto_scan_code, RemoconManager.autoScanCount));
	}
}
