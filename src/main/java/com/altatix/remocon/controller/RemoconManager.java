package com.altatix.remocon.controller;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.altatix.protocol.EAR;
import com.altatix.protocol.ProtocolCode;
import com.altatix.remocon.DBAdapter;
import com.altatix.remocon.common.Shared;

import java.util.Arrays;

public class RemoconManager implements OnNetworkListener
{
	private static final int CM1 = 4;
	private static final int CM2 = 5;
	private static final int CM3 = 6;
	private static final int DC1 = 2;
	private static final int DC2 = 3;
	private static final int DEVICE = 1;
	private static final int ROOM = 0;
	private static final String TAG = "RemoconManager";
	
	public interface OnApiResponseListener
    {
        public void onResponseReceived(boolean isOK);
        public void onLearningReceived(byte device, byte keyVal, byte learnCounter, boolean isFirstInput);
    }

	public static int autoScanCount = 0;
    private Handler mHandler;
	private BluetoothControl mNetClient = null;
	private Context mContext;
	/**
	 * Loads the native library once, when this class is initialized. If the library cannot be
	 * found, class initialization fails with UnsatisfiedLinkError.
	 */
	static 
	{
		System.loadLibrary("EARProtocol");
	}
	
	/**
	 * There is a single listener slot for all responses. Each call that takes a listener replaces
	 * the previous one.
	 */
	private OnApiResponseListener mListener;
	
    public RemoconManager(Context context, Handler handler)
	{
		super();
		mNetClient = new BluetoothControl(context, handler, this);
		mContext = context;
		mHandler = handler;
	}
	
	public int getState() {
		return mNetClient.getState();	
	}
	
	public void stop()
	{
		mNetClient.stop();		
	}
	
	public void connect(BluetoothDevice device)
	{
		mNetClient.connect(device);
	}
	
	@Override
	public void onStateChange(int state)
	{
	}

	@Override
	public void onSend(PacketData packet)
	{
	}
	
	static int seq = 0;
	
	/**
	 * Both send methods lock this manager, so the queue-count check and the write happen together
	 * with respect to other sends.
	 */
	private synchronized int sendUpdateRawData(int trsId, byte[] fwData, int dataLength)
	{
		if (mNetClient.getState() != BluetoothControl.STATE_CONNECTED) { /* 연결 상태 */
			Log.e(TAG, "[RemoconManager] Bluetooth was not connected!!!!!");						
		} else {			
			final int MAX_QUEUE_COUNT = 5;
			int nSendQueueCount = mNetClient.getSendQueueCount();
			
			Log.d(TAG, "[RemoconManager] Send Queue Count : " + nSendQueueCount);
			
			if (nSendQueueCount >= MAX_QUEUE_COUNT) {
				Log.e(TAG, "[RemoconManager] Send Queue is full ");
			} else {
				// The frame is a 16-byte header, then dataLength data bytes, then one checksum
				// byte. fwData must hold at least dataLength bytes.
				int dataBufferLength = dataLength + 17;
				Log.e(TAG, "Sendbuff size = " + dataBufferLength);
				
				byte[] sendbuff = new byte[dataBufferLength];
				Arrays.fill(sendbuff, (byte)0x00);
				
				/* 1. Packet 생성 */
				sendbuff[0] = (byte)0xFF;
				sendbuff[1] = (byte)0x55;
				sendbuff[2] = (byte)0x0D;
				sendbuff[3] = (byte)0x00;  //Reserved
				sendbuff[4] = (byte)0x43;  /* 3 byte 예약 Command byte */
				sendbuff[5] = (byte)0x00;
				// Only the low 8 bits of trsId are kept; 256 goes out as 0.
				sendbuff[6] = (byte)trsId;  /* SEQ */
				sendbuff[7] = (byte)0x00;
				sendbuff[8] = (byte)0x00;
				
				sendbuff[9] = (byte)0x00;  /* DC1 */
				sendbuff[10] = (byte)0x50; /* DC2 */
				
				sendbuff[11] =  (byte)0x00; /* CM1 */
				sendbuff[12] =  (byte)0x01; /* CM2 */
				sendbuff[13] = (byte)0x51;  /* CM3 */
				sendbuff[14] = (byte)0x00;  /* reserved */
				sendbuff[15] = (byte)0x00;  /* reserved */				
				
				/* 데이터 복사 */
				if (fwData.length > 0)
				{
					System.arraycopy(fwData, 0, sendbuff, 16, dataLength);
					
					/* 체크섬(LRC) 계산*/
					for(int i=2; i <= dataBufferLength - 2; i++)
					{
						// The last byte starts at zero, so it can serve as the running sum. Every
						// byte from index 2 up to the one before it is added. Example: 128 data
						// bytes make a 145-byte buffer, with the checksum at index 144.
						sendbuff[dataBufferLength-1] += sendbuff[i];
					}
					// The checksum is the two's complement of that sum, so bytes 2 through the
					// last add up to 0 mod 256.
					sendbuff[dataBufferLength-1] = (byte)(256 - sendbuff[dataBufferLength-1]); /* 체크섬 */
					Log.e("RemoconManager", "");
					mNetClient.write(sendbuff,dataBufferLength);
					
					return 1;
				}
				else
				{
					/* 4.데이터 없음 */
					return 0;
				}
			}
		}
		
		return 0;
	}
    
	// 7바이트 데이터를 17바이트 프레임으로 만들어 전송
    private synchronized int send(byte[] arrayData, int dataLength, boolean withAck) {
    	
    	// State 2 is the only state in which a frame is written. When not connected, or when 5 or
    	// more frames are already queued, nothing is sent and 0 is returned.
    	if (mNetClient.getState() != BluetoothControl.STATE_CONNECTED) { /* 연결 상태 */
			Log.e(TAG, "[RemoconManager] Bluetooth was not connected!!!!!");						
		} else {
			final int MAX_QUEUE_COUNT = 5;
			int nSendQueueCount = mNetClient.getSendQueueCount();
			
			Log.d(TAG, "[RemoconManager] Send Queue Count : " + nSendQueueCount);
			
			if (nSendQueueCount >= MAX_QUEUE_COUNT) {
				Log.e(TAG, "[RemoconManager] Send Queue is full ");
			} else {
				byte[] d = new byte[17];
				d[0] = (byte) 0xFF;
				d[1] = 0x55;
				d[2] = 0x0D;
				d[3] = 0x00;
				d[4] = 0x43;
				
		        /* 데이터 복사 */
		        if (arrayData.length > 0)
		        {
		            // Exactly 7 bytes go to indexes 9..15, whatever dataLength is, so arrayData
		            // must hold at least 7 bytes. Bytes 5..8 stay zero.
		            System.arraycopy(arrayData, 0, d, 9, 7);
		        	
		            /* 체크섬 계산하고 */
		        	for(int i=2; i <= 15; i++)
		            {
		                // Bytes 2..15 are summed into d[16], which starts at zero. Example: the
		                // header bytes 0x0D + 0x00 + 0x43 give 0x50; a payload summing to 0x10
		                // brings the total to 0x60, so the checksum is 0xA0.
		                d[16] = (byte) (d[16] + d[i]);
		            }
		            
		            d[16] = (byte) (256 - d[16]); /* 체크섬 */
		            
		            mNetClient.write(d, 17);
		            return 1;
		        }
		        else
		        {
		            return 0;
		        }
			}
		}
    	
    	return 0;
	}
	
	private void showResponse(byte ucRet, int nValue, long g_nPmodeStatus)
	{
		switch (ucRet) {
		case 1:
			Log.d(TAG, "ucRet= EAR_RECV_ACK");
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Shared.Sound.play(0);
				}
			});
			break;
		case 2:
			Log.d(TAG, "ucRet= EAR_RECV_NAK");
			break;
		case 5:
			Log.d(TAG, "ucRet= EAR_RECV_INPUT_OK");
			break;
		case 3:
			Log.d(TAG, "ucRet= EAR_RECV_SENDCODE_OK");
			break;
		case 6:
			Log.d(TAG, "ucRet= EAR_RECV_TIME_OVER");
			break;
		case 7:
			Log.d(TAG, "ucRet= EAR_RECV_VERSION");
			break;
		case 8:
			Log.d(TAG, "ucRet= EAR_RECV_UNKNOWN_ERROR");
			break;
		case -1:
			Log.d(TAG, "ucRet= EAR_RECV_UNKNOWN_MSG");
			break;
			default:
				Log.d(TAG, "ucRet= " + ucRet);
				break;
		}
		
		
		switch (nValue) {
		case 16:
			Log.d(TAG, "nValue= EAR_UPDATE_PROCESSING");
			break;
		case 17:
			Log.d(TAG, "nValue= EAR_UPDATE_FINISH");
			break;			
		case -102:
			Log.d(TAG, "nValue= EAR_RET_DEVICE_DISCONNECTED");
			break;
			default:
				Log.d(TAG, "nValue= " + nValue);
				break;
		}
		
		switch ((byte)g_nPmodeStatus) {
		case ProtocolCode.EAR_STATUS_PMODE_NONE:
			Log.d(TAG, "g_nPmodeStatus= EAR_STATUS_PMODE_NONE");
			break;
		default:
			Log.d(TAG, "g_nPmodeStatus= " + g_nPmodeStatus);
			break;
		}
	}
	
	/**
	 * 등록된 버튼에 대해서 리모콘 IR코드 송신
	 * @param ucDevice 버튼의 종류
	 * @param ucDataCM1 버튼의 코드
	 */
	public int sendProtocoCode(byte ucDevice, byte ucDataCM1)
	{
		int ret = 1;
		
		DBAdapter dbadapter = new DBAdapter(mContext);
		dbadapter.open();
		
		int index = dbadapter.getIndex(ucDevice, ucDataCM1, false);
		dbadapter.close();
		
		boolean done = false;
		
		// The indexed code is tried first. The protocol code is sent only when no index was found
		// or the indexed send did not return 1. If the indexed send succeeded, 1 is returned.
		if (index > 0 )
			done = sendIndexedCode((byte)index) == 1 ? true:false;
		
		if (done == false)
		{
			byte[] bData = EAR.sendProtocoCode((byte) 0x01, ucDevice, ucDataCM1);
			ret = bData == null ? -100 : send(bData, bData.length, true);
		}
		
		return ret;
	}
    
	/**
	 * DC1, DC2, CM1, CM2 바이트를 Packet으로 재구성하여 전송
	 * @param ucDevice 버튼의 종류
	 * @param ucDataDC1 DC1바이트 데이터
	 * @param ucDataDC2 DC2바이트 데이터
	 * @param ucDataCM1 CM1바이트 데이터
	 * @param ucDataCM2 CM2바이트 데이터
	 */
	public int sendProtocoCode2(byte ucDevice,byte ucDataDC1,byte ucDataDC2,byte ucDataCM1,byte ucDataCM2, OnApiResponseListener listener)
	{
		mListener = listener;
		
		byte[] bData = EAR.sendProtocoCode2((byte) 0x03,ucDevice,ucDataDC1,ucDataDC2,ucDataCM1,ucDataCM2);
		return bData == null ? -100 : send(bData, bData.length, true);
	}
	
	/**
	 * CM1바이트를 파라미터화해서 Packet을 재구성하여 전송
	 * @param ucDevice 버튼의 종류
	 * @param ucDataCM1 버튼의 코드
	 * @param ucDataCM2 CM2바이트 데이터
	 */
	public int sendProtocoCode3(byte ucDevice,byte ucDataCM1,byte ucDataCM2)
	{
		byte[] bData = EAR.sendProtocoCode3((byte) 0x01, ucDevice,ucDataCM1,ucDataCM2);
		return bData == null ? -100 : send(bData, bData.length, true);
	}
	public int sendPacketEx(byte room, byte device, byte[] dc, byte[] command, final OnApiResponseListener listener) {
		mListener = listener;
		byte[] bData = EAR.sendPacket(room, device, dc[0], dc[1], command[0], command[1], command[2]);
		return bData == null ? -100 : send(bData, bData.length, true);
	}
	
	
	
	
	/**
	 * DB에서 추가 버튼의 인덱스를 찾아 인덱스로 등록된 코드를 송신한다.
	 * 
	 * @param ucDevice 버튼의 종류
	 * @param ucDataCM1 버튼의 코드
	 */
	public int sendAddButtonCode(byte ucDevice, byte ucDataCM1)
	{
		DBAdapter dbadapter = new DBAdapter(mContext);
		dbadapter.open();
		
		// true selects the added-button index. This method returns 1 whether or not anything was
		// sent.
		int index = dbadapter.getIndex(ucDevice, ucDataCM1, true);
		dbadapter.close();
		
		if (index > 0 )
			if (sendIndexedCode((byte)index) == 1)
			{
				
			}
		
        return 1;
	}
			
	/**
	 * 이전에 인덱스로 등록된 IR code를 송신.
	 * @param ucLearnCounter 학습된 버튼의 종류를 결정하는 변수
	 */
	public int sendIndexedCode(byte ucLearnCounter)
	{
		byte[] bData = EAR.sendIndexedCode((byte) 0x01, ucLearnCounter);
		return bData == null ? -100 : send(bData, bData.length, true);
	}
	
	/**
	 * "CodeSearch" 또는 "APTNext" 명령을 전송한다.
	 * @param ucCmd 명령어
	 * @param ucDevice 전자기기의 종류
	 * @param usDeviceCode 기기 코드
	 * @return 전송 성공 시 1, 실패 시 0, 잘못된 파라미터 시 -100
	 */
	public int sendCodeSearch(byte ucCmd, byte ucDevice, int usDeviceCode)
	{
		byte[] bData = EAR.sendCodeSearch(ucCmd,(byte) 0x01,ucDevice,usDeviceCode);
		return bData == null ? -100 : send(bData, bData.length, false);
	}
	
	/**
	 * "AutoScan" 명령을 전송한다.
	 * @param ucDevice 전자기기의 종류
	 * @param ucCommand 명령어
	 */
	public int sendAutoScan(byte ucDevice, byte ucCommand, final OnApiResponseListener listener)
	{
		mListener = listener;
		
		byte[] bData = EAR.sendAutoScan((byte) 0x01,ucDevice,ucCommand);
		return bData == null ? -100 : send(bData, bData.length, false);
	}
	private byte mDevice;
	private byte mKeyVal;
	private byte mLearnCounter;
	private boolean mIsFirstInput;
	/**
	 * 학습할 버튼 정보를 전송하고, 입력 대기 응답 시 리스너로 전달할 값을 저장한다.
	 * 
	 * @param ucDevice 전자기기의 종류
	 * @param ucKeyVal 학습할 버튼에 대해 나열된 순서의 인덱스
	 * @param ucLearnCounter 학습 카운터
	 */
	public int sendLearningDevice(byte ucDevice, byte ucKeyVal, byte ucLearnCounter, boolean isFirstInput, final OnApiResponseListener listener)
	{
		mDevice = ucDevice;
		mKeyVal = ucKeyVal;
		mLearnCounter = ucLearnCounter;
		mIsFirstInput = isFirstInput;
		mListener = listener;
		
		byte[] bData = EAR.sendLearningDevice((byte) 0x01,ucDevice,ucKeyVal,ucLearnCounter,isFirstInput);
		return bData == null ? -100 : send(bData, bData.length, false);
	}

	/**
	 * Project version을 요청한다.
	 */
	public int sendFirmwareVersion(final OnApiResponseListener listener)
	{
		Log.d(TAG, "[RemoconManager] Send Firmware Version request");
		mListener = listener;		
		
		byte[] DataCM = DeviceController.getCommandByteArray();
		byte[] DataDC = DeviceController.getDCByteArray();

		DataDC[1] = ProtocolCode.EAR_PMODE_DEVICE_CODE_2;
		// CM1 0x41 is the value that onReceive matches in byte 4 to recognise the version reply.
		DataCM[0] = ProtocolCode.EAR_CODE_PMODE_GET_VERSION;

		byte[] bData = EAR.sendPacket((byte)0xE0, ProtocolCode.EAR_DEVICE_PMODE,DataDC[0],DataDC[1],DataCM[0],DataCM[1],DataCM[2]);
		return bData == null ? -100 : send(bData, bData.length, false);		
	}

	/**
	 * fw업그레이드 시작을 알리는 명령어 
	 */
	public int sendUpdateStart(final OnApiResponseListener listener)
	{
		mListener = listener;		
		byte[] DataCM = DeviceController.getCommandByteArray();
		byte[] DataDC = DeviceController.getDCByteArray();

		DataDC[0] = ProtocolCode.EAR_PMODE_DEVICE_CODE_1;
		DataDC[1] = ProtocolCode.EAR_PMODE_DEVICE_CODE_2;
		// CM1 0x51 is the same command byte that sendUpdateRawData places at CM3 for each data
		// frame.
		DataCM[0] = ProtocolCode.EAR_CODE_PMODE_UPDATE_START;

		byte[] bData = EAR.sendPacket((byte)0x00, ProtocolCode.EAR_DEVICE_PMODE,DataDC[0],DataDC[1],DataCM[0],DataCM[1],DataCM[2]);
		return bData == null ? -100 : send(bData, bData.length, false);
	}
		
	public int sendFwData(int nTrsId, byte[] fwData, int dataLength, final OnApiResponseListener listener)
	{
		mListener = listener;

		// Returns 1 once the frame is queued. It returns 0 when not connected, when the queue is
		// full, or when fwData is empty.
		return sendUpdateRawData(nTrsId, fwData, dataLength);
	}
	
	/**
	 * 학습할 추가 버튼의 정보를 전송한다.
	 * 
	 * @param ucBtnSeq 버튼의 순서
	 * @param ucLearnCounter 학습 카운터
	 */
	public int sendLearningAddBtn(byte ucBtnSeq, byte ucLearnCounter, boolean isFirstInput)
	{
		byte[] bData = EAR.sendLearningAddBtn((byte) 0x01,ucBtnSeq,ucLearnCounter,isFirstInput);
		return bData == null ? -100 : send(bData, bData.length, false);
	}
	
	/**
	 * 인덱스 삭제 명령을 module에게 전송한다.
	 * 
	 * @param ucBtnSeq 삭제할 버튼의 순서
	 * @param ucLearnCounter 학습 카운터
	 */
	public int sendIndexedCodeDelete(byte ucBtnSeq, byte ucLearnCounter)
	{
		byte[] bData = EAR.sendIndexedCodeDelete((byte) 0x01,ucBtnSeq,ucLearnCounter);
		return bData == null ? -100 : send(bData, bData.length, false);
	}
	
	/**
	 * 버전 명령을 전송한다.
	 * @param ucCommand 명령어
	 * @param ucYear 빌드 년도
	 * @param ucCounter 해당 년도 중 몇 번째 빌드인지
	 */
	public int sendVersion(byte ucCommand, byte ucYear, byte ucCounter)
	{
		byte[] bData = EAR.sendVersion(ucCommand,ucYear,ucCounter);
		return bData == null ? -100 : send(bData, bData.length, false);
	}
	
	public int sendEnd()
	{
		byte[] bData = EAR.sendEnd();
		return send(bData, bData.length, false);
	}
	
	public int sendCancel()
	{
		byte[] bData = EAR.sendCancel();
		return send(bData, bData.length, false);
	}
	
	
	public int sendUpdate(String filePath)
	{
		byte[] bData = EAR.sendUpdate(filePath);
		return bData == null ? -100 : send(bData, bData.length, false);
	}
	
	public int getHexVal(byte ucVal)
	{
		return EAR.getHexVal(ucVal);
	}
	
	@Override
	public void onConnectionFailed() {
	}

	@Override
	public void onConnectionLost() {
	}

	@Override
	public void onReceive(byte[] receivedData, int nDataLength)
	{
		Log.e(TAG, "[RemoconManager] received data length= " + nDataLength);

		long nPos = 0;       /**< 처리한 바이트 수 */
		long g_nPmodeStatus = 0;
				
		// The loop runs once for each full 7 bytes received. A remainder shorter than 7 bytes is
		// ignored.
		while((nDataLength - nPos)>=7)
		{
			// Bytes 0 to 6 hold the reply of this pass: the one before it is dropped first.
			if (nPos > 0) receivedData = Arrays.copyOfRange(receivedData, 7, receivedData.length);
			nPos+=7;
			byte ucRet;                        /**< 처리결과 저장 */
					
			/*ACK응답인지 검사*/
			if(receivedData[1]==ProtocolCode.EAR_RSP_DEVICE_CODE_ACK)
			{
				ucRet = 1;
				mHandler.post(new Runnable() {					
					@Override
					public void run() {
						try {
							// mListener is read when the runnable runs, not when it is posted. A
							// listener set by a later send call gets this result. Any exception
							// thrown here, including one from a null listener, is swallowed.
							mListener.onResponseReceived(true);
						} catch (Exception e) {
							
						}
					}
				});
				if (mNetClient != null) {
					// ACK and NAK both signal the connection's ack event, so the next queued frame
					// is not held back by a refused command.
					mNetClient.notifyAckEvent();
				}
			}
			/*NAK 응답인지 검사*/
			else if(receivedData[1]==ProtocolCode.EAR_RSP_DEVICE_CODE_NAK)
			{
				ucRet = 2;
				mHandler.post(new Runnable() {					
					@Override
					public void run() {
						try {
							mListener.onResponseReceived(false);
						} catch (Exception e) {
							
						}
					}
				});
				if (mNetClient != null) {
					mNetClient.notifyAckEvent();
				}
			} else if (receivedData[1] == ProtocolCode.EAR_DEVICE_ERROR) {
				ucRet = 8;
			}
			/*알 수 없는 메시지 수신*/
			else if(receivedData[1] != ProtocolCode.EAR_DEVICE_PMODE) {
				ucRet = -1;
			}
			/*입력 대기 응답*/
			else if((receivedData[5]==(byte)0xFF) && (receivedData[6]==(byte)0xFF)) {
				ucRet = 3;
				// Bytes 2 and 3 form the count, high byte first. Example: 0x01 and 0x02 give 258.
				// Stored before the callback that shows it is posted, so the screen reads this count.
				autoScanCount = ((receivedData[2] & 0xFF) << 8) | (receivedData[3] & 0xFF);
				Shared.Sound.play(0);
				mHandler.post(new Runnable() {				
					@Override
					public void run() {
						mListener.onLearningReceived((byte)0, (byte)0, (byte)0, false);
					}
				});
			}
			/*프로젝트 버전*/
			else if((receivedData[1]==ProtocolCode.EAR_DEVICE_PMODE) && (receivedData[4]==ProtocolCode.EAR_CODE_PMODE_GET_VERSION)) {
				final byte device = receivedData[0];
				final byte ucProjectVersionYear = receivedData[5];
				final byte ucProjectVersionNum = receivedData[6];
				ucRet = 7;					
				Shared.Sound.play(0);
				mHandler.post(new Runnable() {				
					@Override
					public void run() {
						mListener.onLearningReceived(device, ucProjectVersionYear, ucProjectVersionNum, false);
					}
				});
			}
			/*학습 입력 대기응답인지 검사*/
			else if(receivedData[3]==ProtocolCode.EAR_PMODE_RECV_INPUT) {
				ucRet = 5;
				Shared.Sound.play(0);
				mHandler.post(new Runnable() {				
					@Override
					public void run() {
						// This passes on the values saved by the last sendLearningDevice call, as
						// they stand when the runnable runs.
						mListener.onLearningReceived(mDevice, mKeyVal, mLearnCounter, mIsFirstInput);
					}
				});
			}
			/*시간 초과 응답 수신 */
			else if((receivedData[3] == 0x00) && (receivedData[4] == ProtocolCode.EAR_PMODE_INPUT_TIME_OVER)) {
				ucRet = 6;
			}
			/*알 수 없는 메시지 수신*/
			else {
				ucRet = -1;
			}
					
			int nValue = 0;

			if(ucRet==3) {                  /* auto scan count */
				nValue = autoScanCount;
			}
			else if((ucRet==1) || (ucRet==2)) {
				if(g_nPmodeStatus == ProtocolCode.EAR_STATUS_PMODE_UPDATE)
					nValue = 16;            /* EAR_UPDATE_PROCESSING */
				
				else if(g_nPmodeStatus == ProtocolCode.EAR_STATUS_PMODE_UPDATE_FINISH)
					nValue = 17;            /* EAR_UPDATE_FINISH */
			}
			else if(ucRet == 8) {         /* MODULE_ERR */
				// 0xAE maps to -102. Any other code is passed on as the signed byte value.
				if(receivedData[2]==ProtocolCode.EAR_RSP_DEVICE_CODE_DISCONNECTED)
					nValue = -102;      /* EAR_RET_DEVICE_DISCONNECTED */
				else
					nValue = receivedData[2];
			}
            
			if((ucRet==1) || (ucRet==2)) {
				if((g_nPmodeStatus == ProtocolCode.EAR_STATUS_PMODE_CODE_SEARCH) || 
					(g_nPmodeStatus == ProtocolCode.EAR_STATUS_PMODE_AUTO_SCAN) ||
					(g_nPmodeStatus == ProtocolCode.EAR_STATUS_PMODE_LEARNING) ||
					(g_nPmodeStatus == ProtocolCode.EAR_STATUS_PMODE_DELETE) ||
					(g_nPmodeStatus == ProtocolCode.EAR_STATUS_PMODE_UPDATE_VERSION)) {
					g_nPmodeStatus = 0;
				}
				else if((g_nPmodeStatus == ProtocolCode.EAR_STATUS_PMODE_UPDATE)) {
					if(ucRet==2)
						g_nPmodeStatus = 0;
				}
				else if((g_nPmodeStatus == ProtocolCode.EAR_STATUS_PMODE_UPDATE_FINISH)) {
					g_nPmodeStatus = 0;
				}
			}
			else if((ucRet == 8)) {
				g_nPmodeStatus = 0;				
			}
			
			showResponse(ucRet, nValue, g_nPmodeStatus);
		}
	}
}
