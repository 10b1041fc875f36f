/*
 * Walks through one brand's codes for the chosen device. Picking a device loads its brand list.
 * Picking a brand loads that brand's codes from DBAdapter and sends the first one as a try. Next
 * sends the following code and wraps round at the end; confirm resends the current code with the
 * confirm command. Every send first checks that RemoconManager is connected.
 */
package com.altatix.remocon.codesearch;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.protocol.ProtocolCode;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.DBAdapter;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.common.Utils;
import com.altatix.remocon.controller.BluetoothControl;
import com.altatix.remocon.controller.RemoconManager;

/**
 * 코드 검색: 기기와 브랜드를 고르면 브랜드의 코드를 하나씩 module에 보내 전원 키를 내보낸다.
 * 동작하는 코드를 확인(confirm)하면 module에 등록되고, 화면을 떠나면 sendEnd를 보낸다.
 */
public class CodeSearchActivity extends BaseActivity {
	private static final String TAG = "CodeSearchActivity";

	private byte mDevice = 0;
	/**
	 * Null until a brand is picked, and null again after a device change; next and confirm do
	 * nothing while it is null.
	 */
	private String[] mCodes = null;
	private int mCodeIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.code_search_activity);
		setTitleBar(getString(R.string.code_search), true, "back", false, null, false, null);

		findViewById(R.id.btn_settopbox).setOnClickListener(mOnClick);
		findViewById(R.id.btn_tv).setOnClickListener(mOnClick);
		findViewById(R.id.btn_dvd).setOnClickListener(mOnClick);
		findViewById(R.id.btn_aircon).setOnClickListener(mOnClick);
		findViewById(R.id.btn_next).setOnClickListener(mOnClick);
		findViewById(R.id.btn_confirm).setOnClickListener(mOnClick);

		((ListView) findViewById(R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 브랜드의 순서가 DBAdapter.getCodeList의 model_no
				mCodes = new DBAdapter(mActivity).getCodeList(mDevice, position);
				mCodeIndex = 0;
				sendCode(ProtocolCode.EAR_CODE_PMODE_CODESEARCH_);
			}
		});
	}

	private View.OnClickListener mOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_settopbox:
			case R.id.btn_tv:
			case R.id.btn_dvd:
			case R.id.btn_aircon:
				selectDevice(Utils.pickDevice(mActivity, v));
				break;
			case R.id.btn_next:
				if (mCodes == null) break;
				// Wraps round: with 5 codes, index 4 goes back to 0.
				mCodeIndex = (mCodeIndex + 1) % mCodes.length;
				sendCode(ProtocolCode.EAR_CODE_PMODE_CODESEARCH_);
				break;
			case R.id.btn_confirm:
				if (mCodes == null) break;
				sendCode(ProtocolCode.EAR_CODE_PMODE_CODESEARCH_CONFIM);
				break;
			}
		}
	};

	/** 기기를 고르면 그 기기 테이블의 브랜드 목록을 보여준다. */
	private void selectDevice(byte device) {

		mDevice = device;
		// Cleared so that next and confirm cannot send a code from the previous device's brand.
		mCodes = null;
		((TextView) findViewById(R.id.txt_code)).setText("");
		String[] models = new DBAdapter(this).getModelNameList(device);
		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, models));
	}

	/** 현재 코드를 검색(시도) 또는 확인 명령으로 보낸다. */
	private void sendCode(byte cmd) {
		TextView status = (TextView) findViewById(R.id.txt_code);
		RemoconManager rm = Shared.Remocon.getRemoconManagerInstance();
		if (rm == null || rm.getState() != BluetoothControl.STATE_CONNECTED) {
			status.setText(R.string.module_not_connected);
			return;
		}
		// Codes are stored as text. trim removes the spaces around a code before parsing, and text
		// that is not a number throws NumberFormatException.
		int code = Integer.parseInt(mCodes[mCodeIndex].trim());
		Log.d(TAG, "cmd= " + cmd + " device= " + mDevice + " code= " + code);
		rm.sendCodeSearch(cmd, mDevice, code);
		// The status shows the code, its 1-based position and the count. For example, the third of
		// 10 codes shows position 3 and count 10.
		status.setText(getString(cmd == ProtocolCode.EAR_CODE_PMODE_CODESEARCH_CONFIM ? R.string.code_registered
				: R.string.code_trying, code, mCodeIndex + 1, mCodes.length));
	}

	@Override
	protected void onPause() {
		super.onPause();
		RemoconManager rm = Shared.Remocon.getRemoconManagerInstance();
		// Sends the end command only when connected. onPause also runs when another app covers the
		// screen, not only when the user backs out.
		if (rm != null && rm.getState() == BluetoothControl.STATE_CONNECTED) rm.sendEnd();
	}
}
