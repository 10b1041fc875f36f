/*
 * Declares static native methods with no Java body, so every frame is built inside the native
 * library. That library must be loaded before the first call, or the JVM throws
 * UnsatisfiedLinkError. Nothing here checks parameters; a bad value shows up only as the null
 * return.
 */
package com.altatix.protocol;

/**
 * Java face of the native library EARProtocol (src/main/jni). Each call returns the 7 command
 * bytes [ROOM, DEVICE, DC1, DC2, CM1, CM2, CM3] built from the codes in ProtocolCode, or null for a bad
 * parameter.
 */
public class EAR {
	public static native byte[] sendPacket(byte ucRoom, byte ucDevice, byte ucDataDC1, byte ucDataDC2, byte ucDataCM1, byte ucDataCM2, byte ucDataCM3);
	public static native byte[] sendProtocoCode(byte ucRoom, byte ucDevice, byte ucDataCM1);
	public static native byte[] sendProtocoCode2(byte ucRoom, byte ucDevice, byte ucDataDC1, byte ucDataDC2, byte ucDataCM1, byte ucDataCM2);
	public static native byte[] sendProtocoCode3(byte ucRoom, byte ucDevice, byte ucDataCM1, byte ucDataCM2);
	public static native byte[] sendIndexedCode(byte ucRoom, byte ucLearnCounter);
	/**
	 * usDeviceCode is an int, unlike the byte parameters, so a device code above 127 is passed
	 * without a narrowing cast.
	 */
	public static native byte[] sendCodeSearch(byte ucCmd, byte ucRoom, byte ucDevice, int usDeviceCode);
	public static native byte[] sendAutoScan(byte ucRoom, byte ucDevice, byte ucCommand);
	public static native byte[] sendLearningDevice(byte ucRoom, byte ucDevice, byte ucKeyVal, byte ucLearnCounter, boolean isFirstInput);
	public static native byte[] sendLearningAddBtn(byte ucRoom, byte ucBtnSeq, byte ucLearnCounter, boolean isFirstInput);
	public static native byte[] sendIndexedCodeDelete(byte ucRoom, byte ucBtnSeq, byte ucLearnCounter);
	public static native byte[] sendVersion(byte ucCommand, byte ucYear, byte ucCounter);
	public static native byte[] sendEnd();
	public static native byte[] sendCancel();
	public static native byte[] sendUpdate(String filePath);
	public static native int getHexVal(byte ucVal);
}
