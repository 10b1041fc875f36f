/*
 * EARProtocol: builds the 7 command bytes [ROOM, DEVICE, DC1, DC2, CM1, CM2, CM3] that
 * RemoconManager frames and sends to the IR module. The codes carry the names of
 * com.altatix.protocol.ProtocolCode. Every call returns a new byte[7], or null for a bad parameter.
 */
#include <jni.h>
#include <stdio.h>

#define EAR_DEF_DCODE_CM2               0x00
#define EAR_DEF_DCODE_CM3               0x00
#define EAR_DEVICE_PMODE                'P'
#define EAR_DEVICE_INDEXED              'I'
#define EAR_PMODE_DEVICE_CODE_1         0x00
#define EAR_PMODE_DEVICE_CODE_2         0x01
#define EAR_PMODE_DEVICE_CODE_CMD       0x00
#define EAR_PMODE_DEVICE_CODE_STOP      0x03
#define EAR_PMODE_DEVICE_CODE_SAVE      0x05
#define EAR_PMODE_DEVICE_CODE_PREV      0x06
#define EAR_PMODE_DEVICE_CODE_NEXT      0x07
#define EAR_PMODE_DEVICE_CODE_GO        0x08
#define EAR_CODE_PMODE_GET_VERSION      0x41
#define EAR_CODE_PMODE_SET_VERSION      0x42
#define EAR_CODE_PMODE_UPDATE_START     0x51
#define EAR_CODE_PMODE_CANCEL           0x00
#define EAR_CODE_PMODE_LEARN_ADDBTN     0x26
#define EAR_CODE_PMODE_CODESEARCH_      0x00
#define EAR_CODE_PMODE_CODESEARCH_CONFIM 0x01
#define EAR_CODE_PMODE_END              0xFF
#define EAR_CODE_PMODE_DELETE           0x27
#define EAR_CODE_PMODE_CODESEARCH_BASE  0x30
#define EAR_CODE_PMODE_AUTOSCAN_BASE    0x10
#define EAR_CODE_PMODE_LEARNING_BASE    0x20
#define EAR_CODE_PMODE_CM2              EAR_DEF_DCODE_CM2
#define EAR_CODE_PMODE_CM3              EAR_DEF_DCODE_CM3
#define EAR_INDEXED_DEVICE_CODE_1       0x00
#define EAR_INDEXED_DEVICE_CODE_2       0x01
#define EAR_PCODE_DEVICE_CODE_1         0x00
#define EAR_PCODE_DEVICE_CODE_2         0x00
/* DATA_UPDATE_SIZE less its 8-byte header: the firmware bytes of one update frame */
#define EAR_UPDATE_BLOCK_SIZE           64

static jbyteArray command(JNIEnv *env, int room, int device, int dc1, int dc2, int cm1, int cm2, int cm3)
{
	jbyte b[7] = { (jbyte)room, (jbyte)device, (jbyte)dc1, (jbyte)dc2, (jbyte)cm1, (jbyte)cm2, (jbyte)cm3 };
	jbyteArray a = (*env)->NewByteArray(env, 7);
	if (a != NULL)
		(*env)->SetByteArrayRegion(env, a, 0, 7, b);
	return a;
}

/* A device byte names a kind of appliance; 0 names none. */
static int valid_device(jbyte device)
{
	return device != 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendPacket(JNIEnv *env, jclass c,
		jbyte room, jbyte device, jbyte dc1, jbyte dc2, jbyte cm1, jbyte cm2, jbyte cm3)
{
	return command(env, room, device, dc1, dc2, cm1, cm2, cm3);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendProtocoCode(JNIEnv *env, jclass c,
		jbyte room, jbyte device, jbyte cm1)
{
	if (!valid_device(device))
		return NULL;
	return command(env, room, device, EAR_PCODE_DEVICE_CODE_1, EAR_PCODE_DEVICE_CODE_2, cm1,
			EAR_DEF_DCODE_CM2, EAR_DEF_DCODE_CM3);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendProtocoCode2(JNIEnv *env, jclass c,
		jbyte room, jbyte device, jbyte dc1, jbyte dc2, jbyte cm1, jbyte cm2)
{
	if (!valid_device(device))
		return NULL;
	return command(env, room, device, dc1, dc2, cm1, cm2, EAR_DEF_DCODE_CM3);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendProtocoCode3(JNIEnv *env, jclass c,
		jbyte room, jbyte device, jbyte cm1, jbyte cm2)
{
	if (!valid_device(device))
		return NULL;
	return command(env, room, device, EAR_PCODE_DEVICE_CODE_1, EAR_PCODE_DEVICE_CODE_2, cm1, cm2,
			EAR_DEF_DCODE_CM3);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendIndexedCode(JNIEnv *env, jclass c,
		jbyte room, jbyte counter)
{
	if (counter == 0)
		return NULL;
	return command(env, room, EAR_DEVICE_INDEXED, EAR_INDEXED_DEVICE_CODE_1, EAR_INDEXED_DEVICE_CODE_2,
			counter, EAR_DEF_DCODE_CM2, EAR_DEF_DCODE_CM3);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendCodeSearch(JNIEnv *env, jclass c,
		jbyte cmd, jbyte room, jbyte device, jint code)
{
	if ((cmd != EAR_CODE_PMODE_CODESEARCH_ && cmd != EAR_CODE_PMODE_CODESEARCH_CONFIM)
			|| !valid_device(device) || code < 0 || code > 0xFFFF)
		return NULL;
	return command(env, room, EAR_DEVICE_PMODE, EAR_PMODE_DEVICE_CODE_1, device,
			EAR_CODE_PMODE_CODESEARCH_BASE | cmd, code >> 8, code & 0xFF);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendAutoScan(JNIEnv *env, jclass c,
		jbyte room, jbyte device, jbyte cmd)
{
	switch (cmd) {
	case EAR_PMODE_DEVICE_CODE_CMD:
	case EAR_PMODE_DEVICE_CODE_STOP:
	case EAR_PMODE_DEVICE_CODE_SAVE:
	case EAR_PMODE_DEVICE_CODE_PREV:
	case EAR_PMODE_DEVICE_CODE_NEXT:
	case EAR_PMODE_DEVICE_CODE_GO:
		break;
	default:
		return NULL;
	}
	if (!valid_device(device))
		return NULL;
	return command(env, room, EAR_DEVICE_PMODE, EAR_PMODE_DEVICE_CODE_1, device,
			EAR_CODE_PMODE_AUTOSCAN_BASE | cmd, EAR_CODE_PMODE_CM2, EAR_CODE_PMODE_CM3);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendLearningDevice(JNIEnv *env, jclass c,
		jbyte room, jbyte device, jbyte key, jbyte counter, jboolean first)
{
	if (!valid_device(device))
		return NULL;
	return command(env, room, EAR_DEVICE_PMODE, first ? EAR_PMODE_DEVICE_CODE_1 : EAR_PMODE_DEVICE_CODE_2,
			device, EAR_CODE_PMODE_LEARNING_BASE, key, counter);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendLearningAddBtn(JNIEnv *env, jclass c,
		jbyte room, jbyte seq, jbyte counter, jboolean first)
{
	if (seq == 0)
		return NULL;
	return command(env, room, EAR_DEVICE_PMODE, first ? EAR_PMODE_DEVICE_CODE_1 : EAR_PMODE_DEVICE_CODE_2,
			0, EAR_CODE_PMODE_LEARN_ADDBTN, seq, counter);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendIndexedCodeDelete(JNIEnv *env, jclass c,
		jbyte room, jbyte seq, jbyte counter)
{
	if (seq == 0)
		return NULL;
	return command(env, room, EAR_DEVICE_PMODE, EAR_PMODE_DEVICE_CODE_1, 0, EAR_CODE_PMODE_DELETE, seq,
			counter);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendVersion(JNIEnv *env, jclass c,
		jbyte cmd, jbyte year, jbyte counter)
{
	if (cmd != EAR_CODE_PMODE_GET_VERSION && cmd != EAR_CODE_PMODE_SET_VERSION)
		return NULL;
	return command(env, 0, EAR_DEVICE_PMODE, EAR_PMODE_DEVICE_CODE_1, EAR_PMODE_DEVICE_CODE_2, cmd, year,
			counter);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendEnd(JNIEnv *env, jclass c)
{
	return command(env, 0, EAR_DEVICE_PMODE, EAR_PMODE_DEVICE_CODE_1, 0, EAR_CODE_PMODE_END,
			EAR_CODE_PMODE_CM2, EAR_CODE_PMODE_CM3);
}

JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendCancel(JNIEnv *env, jclass c)
{
	return command(env, 0, EAR_DEVICE_PMODE, EAR_PMODE_DEVICE_CODE_1, 0, EAR_CODE_PMODE_CANCEL,
			EAR_CODE_PMODE_CM2, EAR_CODE_PMODE_CM3);
}

/* Announces a firmware update: CM2 and CM3 give the number of 64-byte blocks of the file. */
JNIEXPORT jbyteArray JNICALL Java_com_altatix_protocol_EAR_sendUpdate(JNIEnv *env, jclass c, jstring path)
{
	const char *name;
	FILE *f;
	long size;
	long blocks;

	if (path == NULL)
		return NULL;
	name = (*env)->GetStringUTFChars(env, path, NULL);
	if (name == NULL)
		return NULL;
	f = fopen(name, "rb");
	(*env)->ReleaseStringUTFChars(env, path, name);
	if (f == NULL)
		return NULL;
	fseek(f, 0, SEEK_END);
	size = ftell(f);
	fclose(f);
	blocks = (size + EAR_UPDATE_BLOCK_SIZE - 1) / EAR_UPDATE_BLOCK_SIZE;
	if (size <= 0 || blocks > 0xFFFF)
		return NULL;
	return command(env, 0, EAR_DEVICE_PMODE, EAR_PMODE_DEVICE_CODE_1, EAR_PMODE_DEVICE_CODE_2,
			EAR_CODE_PMODE_UPDATE_START, blocks >> 8, blocks & 0xFF);
}

/* The value of one hexadecimal digit character, or -1 when it is none. */
JNIEXPORT jint JNICALL Java_com_altatix_protocol_EAR_getHexVal(JNIEnv *env, jclass c, jbyte ch)
{
	if (ch >= '0' && ch <= '9')
		return ch - '0';
	if (ch >= 'A' && ch <= 'F')
		return ch - 'A' + 10;
	if (ch >= 'a' && ch <= 'f')
		return ch - 'a' + 10;
	return -1;
}
