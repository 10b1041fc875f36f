/*
 * BluetoothControl calls these on whichever thread caused the event, often its reading thread, not
 * the UI thread.
 */
package com.altatix.remocon.controller;

/** Events of the Bluetooth connection to the module. */
public interface OnNetworkListener {
	public void onStateChange(int state);
	public void onSend(PacketData packet);
	public void onConnectionFailed();
	public void onConnectionLost();
	public void onReceive(byte[] receivedData, int nDataLength);
}
