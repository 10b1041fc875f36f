/*
 * Sends one buffer, with byte 0 set to 1, first to device 1 and then to device 2, on a thread
 * apart from the caller's.
 */
package com.altatix.mareva;

import com.altatix.remocon.controller.DeviceController;

/**
 * Power macro of the set-top box screen: the set-top box power key (device 1), then the TV power
 * key (device 2), both code 1.
 */
public class TVPowerMacroThread extends Thread {
	@Override
	public void run() {
		byte[] command = DeviceController.getCommandByteArray();
		command[0] = 1;
		DeviceController.sendcommand((byte) 1, null, command, null);
		DeviceController.sendcommand((byte) 2, null, command, null);
	}
}
