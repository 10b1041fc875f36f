/*
 * Holds a sent frame's bytes as given, without a copy; the dump flag is static and applies to
 * every link.
 */
package com.altatix.remocon.controller;

/** One frame written to the module. */
public class PacketData {
	/** While set, every frame read or written is posted to the home screen's handler. */
	public static boolean isPacketDumpEnable = false;

	public final byte[] data;

	public PacketData(byte[] data) {
		this.data = data;
	}
}
