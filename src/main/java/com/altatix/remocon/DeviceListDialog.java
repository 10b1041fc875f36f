/*
 * Shows a list of Bluetooth devices and returns the picked one to the activity that started it for
 * a result. onCreate fills the list with paired devices, registers mReceiver and starts discovery;
 * each ACTION_FOUND broadcast then adds an unpaired device. A tap cancels discovery, splits the
 * row into name and address extras, and finishes with RESULT_OK. onDestroy stops discovery and
 * unregisters the receiver.
 */
package com.altatix.remocon;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altatix.bt_ext_vr.R;

/**
 * Lists the paired Bluetooth devices, and those found while it is open. The one picked is returned
 * to the caller with its address and name.
 */
public class DeviceListDialog extends Activity {
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";
	public static final String EXTRA_DEVICE_NAME = "device_name";

	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mDevicesArrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list_dialog);
		setTitle(R.string.select_device);
		// Backing out leaves the result canceled
		setResult(Activity.RESULT_CANCELED);

		mDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.device_list);
		list.setAdapter(mDevicesArrayAdapter);
		list.setOnItemClickListener(mDeviceClickListener);

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
			// Each row is the name, a newline and the address. The click handler depends on this
			// exact layout to split the row.
			mDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
		}

		// The receiver is registered before discovery starts, so no ACTION_FOUND broadcast can be
		// missed.
		registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		mBtAdapter.startDiscovery();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mBtAdapter.cancelDiscovery();
		// Pairs with the registerReceiver call in onCreate; leaving it out would leak the receiver
		// once the activity is gone.
		unregisterReceiver(mReceiver);
	}

	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Discovery is stopped before returning, because a running discovery slows down any
			// connection the caller opens next.
			mBtAdapter.cancelDiscovery();

			// The row is "name\naddress"; the address is its last 17 characters
			String info = (String) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - 17));
			// Example: the name "Phone" gives a 23-character row. The address starts at 23 - 17 =
			// 6, and the name is characters 0 up to 23 - 18 = 5, which leaves out the newline.
			intent.putExtra(EXTRA_DEVICE_NAME, info.substring(0, info.length() - 18));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	// Adds each device found by discovery that is not paired already
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Paired devices are skipped here because onCreate has already listed them.
			if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
				mDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
			}
		}
	};
}
