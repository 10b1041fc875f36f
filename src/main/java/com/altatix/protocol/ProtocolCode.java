/*
 * Collects the byte values of the module protocol as compile-time constants: device letters, PMODE
 * commands and replies, status values, room and lamp codes, firmware ids and buffer sizes. Java
 * bytes are signed, so every value above 0x7F is written with a (byte) cast and held negative;
 * comparing it with a byte taken from an array then works as is. Being constants, they are copied
 * into the classes that use them, so those classes must be recompiled when a value changes.
 */
package com.altatix.protocol;

/**
 * Protocol byte codes. Several constants share a value (the two RECV codes at 0x00, CM2 and CM3),
 * so a switch cannot use both as case labels, and a received byte cannot tell them apart.
 */
public class ProtocolCode {

	public static final byte EAR_DEF_DCODE_CM2 = 0x00; 
	public static final byte EAR_DEF_DCODE_CM3 = 0x00; 

	/**
	 * 0x06 and 0x15 are the ASCII ACK and NAK control characters.
	 */
	public static final byte EAR_RSP_DEVICE_CODE_ACK = 0x06; 
	public static final byte EAR_RSP_DEVICE_CODE_NAK = 0x15; 
	/**
	 * Values above 0x7F need the cast and are stored negative (0xAE becomes -82). An int read from
	 * a stream (0 to 255) must be masked with & 0xFF before it is compared with these.
	 */
	public static final byte EAR_RSP_DEVICE_CODE_DISCONNECTED = (byte)0xAE; 
	
	/**
	 * 0xFF is held as -1. EAR_PMODE_RECV_UNKNOWN and EAR_CODE_PMODE_END have the same value.
	 */
	public static final byte EAR_DEVICE_ERROR = (byte)0xFF; 
	/**
	 * Device types are ASCII letters. 'A' (0x41) has the same value as EAR_CODE_PMODE_GET_VERSION
	 * and EAR_FW_VERSION, so the meaning of a byte depends on where it appears.
	 */
	public static final byte EAR_DEVICE_AIRCON = (byte)'A'; 
	public static final byte EAR_DEVICE_LIGHT = (byte)'L';
	/**
	 * Voice.doVoiceCommand sends matched lamp phrases to EAR_DEVICE_LIGHT_VOICE.
	 */
	public static final byte EAR_DEVICE_LIGHT_VOICE = (byte)'R'; 
	public static final byte EAR_DEVICE_TV = (byte)'T'; 
	public static final byte EAR_DEVICE_STB = (byte)'S'; 
	public static final byte EAR_DEVICE_DVD = (byte)'D'; 
	public static final byte EAR_DEVICE_PMODE = (byte)'P'; 
	public static final byte EAR_DEVICE_INDEXED = (byte)'I'; 

	public static final byte EAR_PMODE_DEVICE_CODE_1 = (byte)0x00; 
	public static final byte EAR_PMODE_DEVICE_CODE_2 = (byte)0x01; 
	/**
	 * AutoScanActivity's start button sends EAR_PMODE_DEVICE_CODE_CMD (0x00). Its stop, save,
	 * previous and next buttons send the four codes below it.
	 */
	public static final byte EAR_PMODE_DEVICE_CODE_CMD = (byte)0x00; 
	public static final byte EAR_PMODE_DEVICE_CODE_STOP = (byte)0x03; 
	public static final byte EAR_PMODE_DEVICE_CODE_SAVE = (byte)0x05; 
	public static final byte EAR_PMODE_DEVICE_CODE_PREV = (byte)0x06; 
	public static final byte EAR_PMODE_DEVICE_CODE_NEXT = (byte)0x07; 
	public static final byte EAR_PMODE_DEVICE_CODE_GO = (byte)0x08; 
	/**
	 * EAR_PMODE_SEND_CODE shares 0x06 with EAR_PMODE_DEVICE_CODE_PREV.
	 */
	public static final byte EAR_PMODE_SEND_CODE = (byte)0x06; 
	
	public static final byte EAR_PMODE_RECV_UNKNOWN = (byte)0xFF; 
	public static final byte EAR_PMODE_RECV_OK = (byte)0x00; 
	/**
	 * Has the same value as EAR_PMODE_RECV_OK.
	 */
	public static final byte EAR_PMODE_RECV_NACK = (byte)0x00; 
	public static final byte EAR_PMODE_RECV_ACK = (byte)0x01; 
	public static final byte EAR_PMODE_RECV_INPUT = (byte)0x02; 
	public static final byte EAR_PMODE_RECV_FAIL = (byte)0x04; 
	/**
	 * 0xFE is held as -2, one below EAR_PMODE_RECV_UNKNOWN.
	 */
	public static final byte EAR_PMODE_INPUT_TIME_OVER = (byte)0xFE; 

	/**
	 * 0x42 is 'B' and 0x51 is 'Q'. So EAR_FW_NEW_VERSION and EAR_FW_UPDATE_START below carry the
	 * same bytes as SET_VERSION and UPDATE_START.
	 */
	public static final byte EAR_CODE_PMODE_GET_VERSION = (byte)0x41; 
	public static final byte EAR_CODE_PMODE_SET_VERSION = (byte)0x42; 
	public static final byte EAR_CODE_PMODE_UPDATE_START = (byte)0x51; 
	public static final byte EAR_CODE_PMODE_UPDATE_DATA = (byte)0x52; 
	public static final byte EAR_CODE_PMODE_UPDATE_FINISH = (byte)0x53; 
	
	public static final byte EAR_CODE_PMODE_CANCEL = (byte)0x00; 
	public static final byte EAR_CODE_PMODE_LEARN_ADDBTN = (byte)0x26; 
	/**
	 * CodeSearchActivity sends EAR_CODE_PMODE_CODESEARCH_CONFIM to register the current code and
	 * EAR_CODE_PMODE_CODESEARCH_ (0x00) to try it.
	 */
	public static final byte EAR_CODE_PMODE_CODESEARCH_CONFIM = (byte)0x01; 
	public static final byte EAR_CODE_PMODE_END = (byte)0xFF; 
	public static final byte EAR_CODE_PMODE_DELETE = (byte)0x27; 
	
	public static final byte EAR_CODE_PMODE_CODESEARCH_ = (byte)0x00; 

	/**
	 * The _BASE values and the EAR_STATUS_PMODE_* values below are separate sets. Code search uses
	 * 0x30 in both, auto scan uses 0x10 against 0x40, and learning uses 0x20 against 0x50.
	 */
	public static final byte EAR_CODE_PMODE_CODESEARCH_BASE = (byte)0x30; 
	public static final byte EAR_CODE_PMODE_AUTOSCAN_BASE = (byte)0x10; 
	public static final byte EAR_CODE_PMODE_LEARNING_BASE = (byte)0x20; 
	public static final byte EAR_CODE_PMODE_VERSION_BASE = (byte)0x40; 

	/**
	 * These alias the EAR_DEF_DCODE values, so changing a DEF constant changes these too.
	 */
	public static final byte EAR_CODE_PMODE_CM2 = EAR_DEF_DCODE_CM2; 
	public static final byte EAR_CODE_PMODE_CM3 = EAR_DEF_DCODE_CM3; 		

	public static final byte EAR_STATUS_PMODE_NONE = (byte)0x00; 
	public static final byte EAR_STATUS_PMODE_CODE_SEARCH = (byte)0x30; 
	public static final byte EAR_STATUS_PMODE_AUTO_SCAN = (byte)0x40; 
	public static final byte EAR_STATUS_PMODE_LEARNING = (byte)0x50; 
	public static final byte EAR_STATUS_PMODE_DELETE = (byte)0x60; 
	public static final byte EAR_STATUS_PMODE_VERSION = (byte)0x70; 
	/**
	 * 0x80 to 0x82 are held as -128 to -126.
	 */
	public static final byte EAR_STATUS_PMODE_UPDATE = (byte)0x80; 
	public static final byte EAR_STATUS_PMODE_UPDATE_FINISH = (byte)0x81; 
	public static final byte EAR_STATUS_PMODE_UPDATE_VERSION = (byte)0x82; 
	
	
	public static final byte EAR_INDEXED_DEVICE_CODE_1 = (byte)0x00; 
	public static final byte EAR_INDEXED_DEVICE_CODE_2 = (byte)0x01; 

	/**
	 * Both PCODE device codes are 0x00, while the PMODE and INDEXED pairs are 0x00 and 0x01.
	 */
	public static final byte EAR_PCODE_DEVICE_CODE_1 = (byte)0x00; 
	public static final byte EAR_PCODE_DEVICE_CODE_2 = (byte)0x00; 
	
	/**
	 * Room codes run 1 to 13 with no gaps and no zero.
	 */
	public static final byte EAR_CODE_ROOM_INNER_ROOM = 1; 
	public static final byte EAR_CODE_ROOM_BEDROOM  = 2; 
	public static final byte EAR_CODE_ROOM_KITCHEN = 3; 
	public static final byte EAR_CODE_ROOM_LIVING_ROOM = 4; 
	public static final byte EAR_CODE_ROOM_STUDY = 5; 
	public static final byte EAR_CODE_ROOM_LOBBY = 6; 
	public static final byte EAR_CODE_ROOM_BALCONY = 7; 
	public static final byte EAR_CODE_ROOM_CORRIDOR = 8; 
	public static final byte EAR_CODE_ROOM_WALLLAMP = 9; 
	public static final byte EAR_CODE_ROOM_LAMP = 10; 
	public static final byte EAR_CODE_ROOM_SPOTLIGHT = 11; 
	public static final byte EAR_CODE_ROOM_STAND = 12; 
	public static final byte EAR_CODE_ROOM_FLOORSTAND = 13; 

	/**
	 * VoiceDBDataManager puts EAR_CODE_LIGHT_OFF or EAR_CODE_LIGHT_ON as the second byte of each
	 * voice command.
	 */
	public static final byte EAR_CODE_LIGHT_OFF = 0; 
	public static final byte EAR_CODE_LIGHT_ON = 1; 

	/**
	 * Has the same value as EAR_CODE_LIGHT_ON.
	 */
	public static final byte EAR_CODE_LAMP_TOGGLE = 1; 
	/**
	 * 0xA0 and 0xF0 are held as -96 and -16.
	 */
	public static final byte EAR_CODE_LIGHT_LAMP_ALL = (byte)0xA0; 
	public static final byte EAR_CODE_LIGHT_LAMP_ALL_OFF = (byte)0xF0; 

	/**
	 * 0xE0 needs the byte cast. The other firmware codes fit in a signed byte without one.
	 */
	public static final byte EAR_FW_EXTENDER = (byte)0xE0;
	public static final byte EAR_FW_MAREVA = 0x10;
	public static final byte EAR_FW_AP = 0x20;
	public static final byte EAR_FW_AIRCON_SW = 0x40;

	public static final byte EAR_FW_UPDATE_START = (byte)'Q';
	public static final byte EAR_FW_VERSION = (byte)'A';
	public static final byte EAR_FW_NEW_VERSION = (byte)'B';

	/**
	 * EAR_UICMD_LEARNNING has the same value as EAR_CODE_PMODE_LEARNING_BASE.
	 */
	public static final byte EAR_UICMD_LEARNNING = 0x20;

	/**
	 * One byte plus three two-byte fields gives 7 bytes.
	 */
	public final static int DATA_CMD_SIZE = 1 + 2 + 2 + 2;
	/**
	 * 64 + 8 = 72 bytes.
	 */
	public final static int DATA_UPDATE_SIZE = 64 + 8;
	public final static int DATA_UPDATE_READ_SIZE = 32;
	/**
	 * These three sizes step by 4 bytes: 128, 132, 136.
	 */
	public final static int DATA_UPDATE_0_NL_SIZE = 128;
	public final static int DATA_UPDATE_1_NL_SIZE = 132;
	public final static int DATA_UPDATE_2_NL_SIZE = 136;
	
}
