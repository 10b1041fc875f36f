/*
 * Runs the device-category home screen and the Bluetooth link to the remote-control hardware. On
 * start it checks that Bluetooth is on or asks for it, then creates one static RemoconManager,
 * shares it through Shared.Remocon and opens DeviceListDialog. The chosen address comes back
 * through onActivityResult into connectDevice, and connection events return as messages to
 * mHandler. When mHandler reports a connection it saves the MAC address and, based on the device
 * name, shows or hides the voice button. A custom broadcast can restart this setup when no link is
 * active, and each button on the screen opens the screen for its device type.
 */
package com.altatix.remocon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.altatix.bt_ext_vr.R;
import com.altatix.mareva.Voice;
import com.altatix.mareva.VoiceDBDataManager;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.controller.BluetoothControl;
import com.altatix.remocon.controller.RemoconManager;
import com.altatix.remocon.device.AirconActivity;
import com.altatix.remocon.device.CurtainAreaActivity;
import com.altatix.remocon.device.DVDActivity;
import com.altatix.remocon.device.EtcActivity;
import com.altatix.remocon.device.LampAreaActivity;
import com.altatix.remocon.device.STBActivity;
import com.altatix.remocon.device.TVActivity;

import java.util.Locale;

public class DeviceMainActivity extends BaseActivity {
	// Debugging
	private static final String TAG = "DeviceMainActivity";
	
	
	/**
	 * Values of msg.what that mHandler switches on; DEVICE_NAME and TOAST are the Bundle keys read
	 * for messages 5 and 6.
	 */
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_RESPONSE = 3;
	public static final int MESSAGE_WRITE = 4;
	public static final int MESSAGE_DEVICE_NAME = 5;
	public static final int MESSAGE_TOAST = 6;
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";
	
	/**
	 * Request codes matched in onActivityResult to tell the device-list result apart from the
	 * Bluetooth-enable result.
	 */
	private static final int REQUEST_CONNECT_DEVICE_INSECURE = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	
	/**
	 * Static, so the manager and its connection outlive a single instance of this activity, and
	 * getNetState and deviceStop can reach it without an instance.
	 */
	private static RemoconManager mRemoconManager = null;
	private String mAddress;
	private String mBluetoothDeviceName;
	
	private String mConnectedDeviceName;
	private ArrayAdapter<String> mConversationArrayAdapter;
	private BluetoothAdapter mBluetoothAdapter;
	
	
	private ProgressDialog mPd;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 0: not connected
			if (getNetState() != BluetoothControl.STATE_NONE) {
				Toast.makeText(DeviceMainActivity.this,
						getString(R.string.Now_connected), Toast.LENGTH_SHORT)
						.show();
			} else {
				// Any stale manager is stopped before setup, so the null check below leads to a
				// fresh setupProtocols.
				deviceStop();

				if (mBluetoothAdapter != null && intent.getAction().equals(
						"com.altatix.remocon_ch.device.broad.filter")) {
					if (!mBluetoothAdapter.isEnabled()) {
						// If BT is not on, request that it be enabled.
						// setupProtocols() will then be called during
						// onActivityResult
						Intent enableIntent = new Intent(
								BluetoothAdapter.ACTION_REQUEST_ENABLE);
						startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
					} else {
						if (mRemoconManager == null)
							setupProtocols();
					}
				}
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before any content is set, and content is first set later in onResume through
		// initLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setBTAdapter();
		
		RegistReceiverFilter();
		
		
		// The return value is ignored; the call only makes sure the voice data manager is created
		// with the application context.
		VoiceDBDataManager.getInstance(getApplicationContext());
	}

	@Override
	public void onStart() {
		Log.d(TAG, "onStart()");
		super.onStart();
		// Without Bluetooth hardware setBTAdapter has shown its toast; the screen stays unconnected.
		if (mBluetoothAdapter == null) return;
		// If BT is not on, request that it be enabled.
		// setupProtocols() will then be called during onActivityResult
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			// Otherwise, setup the session
		} else {
			if (mRemoconManager == null)
				setupProtocols();
		}
	}
	public void RegistReceiverFilter (){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.altatix.remocon_ch.device.broad.filter");
		// Registered in onCreate and unregistered in onDestroy, so the receiver is live for the
		// whole life of the activity.
		registerReceiver(mReceiver, filter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "MainActivity onResume");
		// The layout is rebuilt on every resume so that the extra-device button and the voice
		// button match the current config and voice flag.
		initLayout();
		
		if (Shared.Remocon.getRemoconManagerInstance() != null) {
			// Runs on every resume whenever a manager has been published through Shared.Remocon.
			Shared.Remocon.getRemoconManagerInstance().sendEnd();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deviceStop();
		
		// Stopping the static manager here ends the Bluetooth link when this activity is
		// destroyed.
		unregisterReceiver(mReceiver);
	}
	
	public static int getNetState() {
		if (mRemoconManager != null) {
			return mRemoconManager.getState();
		} else {
			// With no manager this reports not connected, which the receiver treats as permission
			// to set up again.
			return BluetoothControl.STATE_NONE;
		}
	}

	public static void deviceStop() {
		Log.e("xxxx", "deviceStop");
		if (mRemoconManager != null) {
			mRemoconManager.stop();
			mRemoconManager = null;
		}
	}
	
	private void initLayout() {
		// A stored non-empty add-button entry selects the extended layout, which also has the
		// extra-device button btn_add.
		if (mConfig.getAddButton("com.altatix.remocon_ch.addbutton.etc.item.key") != null && mConfig.getAddButton("com.altatix.remocon_ch.addbutton.etc.item.key").length() > 0) {
			setContentView(R.layout.device_main_ex_activity);
			setTitleBar(getString(R.string.device), false, null, false, null, false, null);
			
			TextView v = (TextView)findViewById(R.id.txt_etc_device);
			String name = mConfig.getEtcDeviceName();
			if (name != null) {
				v.setText(name);
			} else {
				v.setText(getString(R.string.etc_device));
			}
			
			findViewById(R.id.btn_add).setOnClickListener(mOnDeviceMenu);
		} else {
			setContentView(R.layout.device_main_activity);
			setTitleBar(getString(R.string.device), false, null, true, "device_add_button", false, null);
		}		
		
		findViewById(R.id.btn_settopbox).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_tv).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_dvd).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_aircon).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_lamp).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_curtain).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_voice).setOnClickListener(mOnDeviceMenu);
		
		if(!Voice.isVoiceEnabled){
			Log.e(TAG, "MainActivity In-Visible Voice!!!!!!!!!");
			// INVISIBLE rather than GONE keeps the voice cell's space, so the other buttons stay
			// where they are.
			findViewById(R.id.layout_voice).setVisibility(View.INVISIBLE);
		}else{
			Log.e(TAG, "MainActivity Visible Voice!!!!!!!!!");
			findViewById(R.id.layout_voice).setVisibility(View.VISIBLE);
		}
	}
	
	private View.OnClickListener mOnDeviceMenu = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = null;
			
			switch (v.getId()) {
			case R.id.btn_tv: { intent = new Intent(DeviceMainActivity.this, TVActivity.class);break; }
			case R.id.btn_dvd: { intent = new Intent(DeviceMainActivity.this, DVDActivity.class);break; }
			case R.id.btn_settopbox: { intent = new Intent(DeviceMainActivity.this, STBActivity.class);break; }
			case R.id.btn_aircon: { intent = new Intent(DeviceMainActivity.this, AirconActivity.class);break; }
			case R.id.btn_lamp: { intent = new Intent(DeviceMainActivity.this, LampAreaActivity.class);break; }
			case R.id.btn_curtain: { intent = new Intent(DeviceMainActivity.this, CurtainAreaActivity.class);break; }
			// Voice starts right away and leaves intent null, so nothing is started below; any
			// unlisted id also leaves intent null.
			case R.id.btn_voice: { Voice.startGoogleVoice(mActivity);break; }
			case R.id.btn_add: { intent = new Intent(DeviceMainActivity.this, EtcActivity.class);break; }
			}
			
			if (intent != null) {
				startActivity(intent);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d(TAG, "[DeviceMainActivity] onActivityResult Requst Code = " + requestCode);
		Log.d(TAG, "[DeviceMainActivity] onActivityResult Result Code = " + resultCode);
		if (requestCode == REQUEST_CONNECT_DEVICE_INSECURE) {
			// When DeviceListDialog returns with a device to connect
			if (resultCode == Activity.RESULT_OK) {
				connectDevice(data);
			}
		} else if (requestCode == REQUEST_ENABLE_BT) {
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				// Bluetooth is now enabled, so set up the protocol
				setupProtocols();
			} else {
				// User did not enable Bluetooth or an error occurred
				Log.d(TAG, "BT not enabled");
				Toast.makeText(this, R.string.bt_not_enabled_leaving,
						Toast.LENGTH_SHORT).show();
				// Without Bluetooth the screen cannot work, so a refusal closes the activity.
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void setBTAdapter() {
		
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, getString(R.string.Bluetooth_is_not_available),
					Toast.LENGTH_LONG).show();
		}
		
		
	}
	/**
	 * Create the RemoconManager and open the device list.
	 */
	private void setupProtocols() {
		Log.d(TAG, "setupProtocols()");

		// Replaces the static manager, so anything that held the old one through Shared.Remocon
		// has to read it again.
		mRemoconManager = new RemoconManager(this, mHandler);
		// Published through Shared.Remocon so other screens reach the same manager. The device list result
		// comes back as REQUEST_CONNECT_DEVICE_INSECURE and is handled by connectDevice.
		Shared.Remocon.setRemoconManagerInstance(mRemoconManager);
		
		Intent serverIntent = null;
		// Launch the DeviceListDialog to see devices and do scan
		serverIntent = new Intent(this, DeviceListDialog.class);
		startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_INSECURE);
		

	}

	/**
	 * Establish connection with other device
	 * 
	 * @param data
	 *            An {@link Intent} with
	 *            {@link DeviceListDialog#EXTRA_DEVICE_ADDRESS} extra.
	 */

	// 블루투스 SPP 연결 시도
	private void connectDevice(Intent data) {
		// Get the device MAC address
		mAddress = data.getExtras().getString(
				DeviceListDialog.EXTRA_DEVICE_ADDRESS);
		mBluetoothDeviceName = data.getExtras().getString(DeviceListDialog.EXTRA_DEVICE_NAME);
		// The progress dialog is dismissed when mHandler gets a connected or not-connected state,
		// or below if connecting throws.
		showProgress();
		try {
			// Get the BluetoothDevice object
			BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mAddress);
			// Attempt to connect to the device
			mRemoconManager.connect(device);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			dismissProgress();
		}
	}

	// 블루투스 SPP 연결 결과 Handler
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			 case MESSAGE_STATE_CHANGE:
				 Log.i(TAG, "MESSAGE_STATE_CHANGE: "+msg.arg1);
				 switch (msg.arg1){
				 // 2: connected
				 case BluetoothControl.STATE_CONNECTED:
					 // The name comes from the device-list result saved in connectDevice.
					 int nLength = mBluetoothDeviceName.length();
					 // Names of two characters or fewer skip the check, which keeps the old voice
					 // flag and does not rebuild the layout. For example, "BT_R" has length 4 and
					 // substring(2) is "_R", so voice is turned on.
					 if(nLength>2){
						 // devices whose name ends with "_R" support voice control
						 if (mBluetoothDeviceName.substring(nLength-2).equals("_R")) {
							 Voice.isVoiceEnabled = true;
						} else {
							Voice.isVoiceEnabled = false;
						}
						initLayout();
					 }
					 
					 dismissProgress();
					 // The MAC address is saved only after a successful connection and only when
					 // it is non-empty.
					 if(mAddress != null && mAddress.length() > 0)	{
						 mConfig.setMacAddress(mAddress);
					 }
					 break;
				// 0: not connected
				case BluetoothControl.STATE_NONE:
					dismissProgress();
					 break;
				 }
				 break;
			 case MESSAGE_READ:
				 byte[] readBuf = (byte[]) msg.obj;
				 String readMessage="";
				 // Only the first arg1 bytes of the buffer are valid. For example, {0x0A, 0xFF}
				 // with arg1 2 gives "0A FF ".
				 for (int i=0; i<msg.arg1;i++) {
					 readMessage += String.format("%02X ", Byte.valueOf(readBuf[i]));
				 }
				 mConversationArrayAdapter.add("[in] " + readMessage);
				 break;
			case MESSAGE_RESPONSE:
				 String message = (String) msg.obj;
				 mConversationArrayAdapter.add("[in] " + message);
				 break;
			case MESSAGE_WRITE:
				 byte[] writeBuf = (byte[]) msg.obj;
				 String writeMessage="";
				 for (int i=0; i<writeBuf.length;i++) {
					 writeMessage += String.format("%02X ", Byte.valueOf(writeBuf[i]));
				 }
				 mConversationArrayAdapter.add("[out] " + writeMessage);
				 break;
			case MESSAGE_DEVICE_NAME:
				 // save the connected device's name
				 mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
				 		 
				 // In Chinese the device name goes before the "connected to" text; in other
				 // languages it goes after it.
				 if(Locale.getDefault().getLanguage().equals("zh")){
					 
					 Toast.makeText(getApplicationContext(), "" + mConnectedDeviceName + " " + getString(R.string.Connected_to), Toast.LENGTH_SHORT).show();
				 }
				 else{
					 Toast.makeText(getApplicationContext(), getString(R.string.Connected_to) + " " +  mConnectedDeviceName, Toast.LENGTH_SHORT).show();
				 }
					
				 break;
			case MESSAGE_TOAST:
				 Toast.makeText(getApplicationContext(),
						 msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show(
								 );
				 break;
			}
		}
	};

	private void showProgress() {
		if (mPd == null) {
			// Created once as indeterminate and cancelable, then shown again on later calls
			// instead of being built anew.
			mPd = ProgressDialog.show(this, "", getString(R.string.Please_wait), true, true);
		}

		if (!mPd.isShowing()) {
			mPd.show();
		}
	}

	private void dismissProgress() {
		if (mPd != null) {
			mPd.dismiss();
		}
	}
	
	
}
