package com.altatix.remocon;

import android.app.Activity;

/** Placeholder: lists the paired Bluetooth devices (issue 2). */
public class DeviceListDialog extends Activity {
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";
	public static final String EXTRA_DEVICE_NAME = "device_name";
}
