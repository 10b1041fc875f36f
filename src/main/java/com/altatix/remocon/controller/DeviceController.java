/*
 * Builds device frames with room 0 and passes them to the shared RemoconManager. It returns 0
 * without sending when no manager is set.
 */
package com.altatix.remocon.controller;

import com.altatix.remocon.common.Shared;

/** Sends a device key as [ROOM, DEVICE, DC1, DC2, CM1, CM2, CM3] through the shared manager. */
public class DeviceController {

	/** CM1, CM2, CM3; a zero CM1 means there is nothing to send. */
	public static byte[] getCommandByteArray() {
		return new byte[3];
	}

	/** DC1, DC2. */
	public static byte[] getDCByteArray() {
		return new byte[2];
	}

	public static int sendcommand(byte device, byte[] dc, byte[] command, RemoconManager.OnApiResponseListener listener) {
		RemoconManager manager = Shared.Remocon.getRemoconManagerInstance();
		if (manager == null) {
			return 0;
		}
		// A null dc is sent as two zero bytes.
		return manager.sendPacketEx((byte) 0x00, device, dc == null ? getDCByteArray() : dc, command, listener);
	}
}
