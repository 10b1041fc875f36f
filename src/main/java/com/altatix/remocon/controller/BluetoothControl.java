/*
 * Manages one RFCOMM socket to the module at a time. connect stops any earlier link. A worker
 * thread then opens the socket, posts the device name, reports STATE_CONNECTED and stays in a loop
 * that reads fixed 7-byte answers. Writes go through a queue guarded by the object lock, with at
 * most one frame outstanding until notifyAckEvent. Closing the socket empties the queue. Every
 * state change is mirrored to Preference, to the UI handler and to the listener.
 */
package com.altatix.remocon.controller;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.altatix.remocon.DeviceMainActivity;
import com.altatix.remocon.common.Preference;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.UUID;

/**
 * The Bluetooth SPP link to the IR module. Frames are queued and written one at a time: the next
 * one goes out when the module has answered the last with ACK or NAK (notifyAckEvent). A reading
 * thread hands each 7-byte answer to the listener.
 */
public class BluetoothControl {
	private static final String TAG = "BluetoothControl";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/** A module answers each frame with 7 bytes. */
	private static final int ANSWER_SIZE = 7;

	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;

	private final Context mContext;
	private final Handler mHandler;
	private final OnNetworkListener mListener;
	private final LinkedList<byte[]> mSendQueue = new LinkedList<byte[]>();
	/**
	 * True from a successful write until notifyAckEvent; while it is set, write only queues.
	 */
	private boolean mWaitingAck = false;
	private int mState = STATE_NONE;
	/**
	 * mSocket and mOutStream are null whenever no link is open. The reader checks mSocket to tell
	 * a deliberate stop from a lost link.
	 */
	private BluetoothSocket mSocket;
	private OutputStream mOutStream;
	private Thread mThread;

	public BluetoothControl(Context context, Handler handler, OnNetworkListener listener) {
		mContext = context;
		mHandler = handler;
		mListener = listener;
	}

	public synchronized int getState() {
		return mState;
	}

	private synchronized void setState(int state) {
		Log.d(TAG, "setState " + mState + " -> " + state);
		mState = state;
		// The stored flag is updated before the handler and the listener hear of the change, so
		// either can read the new connection status from Preference.
		Preference.getInstance(mContext).setNetworkConnectionStatus(state == STATE_CONNECTED);
		mHandler.obtainMessage(DeviceMainActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
		mListener.onStateChange(state);
	}

	public synchronized void connect(final BluetoothDevice device) {
		// Tears down any current link first, so only one socket is held at a time.
		stop();
		setState(STATE_CONNECTING);
		mThread = new Thread("BluetoothControl") {
			@Override
			public void run() {
				BluetoothSocket socket;
				InputStream in;
				try {
					socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
					// This blocks until the link connects or fails, which is why it runs on the
					// worker thread and not inside the synchronized connect.
					socket.connect();
					in = socket.getInputStream();
					// The socket and the stream are published together under the lock, so write
					// and stop never see one without the other.
					synchronized (BluetoothControl.this) {
						mSocket = socket;
						mOutStream = socket.getOutputStream();
					}
				} catch (IOException e) {
					Log.e(TAG, "connect failed", e);
					// Cleans up and reports STATE_NONE before the listener hears of the failure.
					connectionEnded("Unable to connect device");
					mListener.onConnectionFailed();
					return;
				}
				Message msg = mHandler.obtainMessage(DeviceMainActivity.MESSAGE_DEVICE_NAME);
				Bundle bundle = new Bundle();
				bundle.putString(DeviceMainActivity.DEVICE_NAME, device.getName());
				msg.setData(bundle);
				mHandler.sendMessage(msg);
				setState(STATE_CONNECTED);
				read(in);
			}
		};
		mThread.start();
	}

	private void read(InputStream in) {
		byte[] answer = new byte[ANSWER_SIZE];
		int length = 0;
		try {
			while (true) {
				// A read may return fewer bytes than asked for, so bytes are gathered until
				// exactly 7 have arrived. Reads of 4 and then 3 bytes make one answer, and the
				// count then restarts at 0.
				int n = in.read(answer, length, ANSWER_SIZE - length);
				if (n < 0) {
					throw new IOException("end of stream");
				}
				length += n;
				if (length == ANSWER_SIZE) {
					// Cloned because the buffer is reused for the next answer while receivers may
					// still hold this one.
					byte[] data = answer.clone();
					length = 0;
					if (PacketData.isPacketDumpEnable) {
						mHandler.obtainMessage(DeviceMainActivity.MESSAGE_READ, ANSWER_SIZE, -1, data).sendToTarget();
					}
					mListener.onReceive(data, ANSWER_SIZE);
				}
			}
		} catch (IOException e) {
			synchronized (this) {
				if (mSocket == null) {
					return; // stopped on purpose
				}
			}
			Log.e(TAG, "connection lost", e);
			connectionEnded("Device connection was lost");
			mListener.onConnectionLost();
		}
	}

	private void connectionEnded(String toast) {
		synchronized (this) {
			closeSocket();
		}
		Message msg = mHandler.obtainMessage(DeviceMainActivity.MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putString(DeviceMainActivity.TOAST, toast);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		setState(STATE_NONE);
	}

	private void closeSocket() {
		// Dropping pending frames and the wait flag means the next link starts with an empty queue
		// and can send at once.
		mSendQueue.clear();
		mWaitingAck = false;
		mOutStream = null;
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "close failed", e);
			}
			mSocket = null;
		}
	}

	public synchronized void stop() {
		// STATE_NONE is reported only when a link was connecting or connected, so stopping an idle
		// control raises no event.
		boolean wasOpen = mState != STATE_NONE;
		closeSocket();
		if (wasOpen) {
			setState(STATE_NONE);
		}
	}

	/** Queues a frame; it is written at once when no answer is awaited. */
	public synchronized void write(byte[] buffer, int length) {
		// Copied so the caller can reuse its buffer; only the first length bytes are queued.
		byte[] frame = new byte[length];
		System.arraycopy(buffer, 0, frame, 0, length);
		mSendQueue.add(frame);
		sendNext();
	}

	public synchronized int getSendQueueCount() {
		return mSendQueue.size();
	}

	/** The module answered ACK or NAK: the next queued frame may go. */
	public synchronized void notifyAckEvent() {
		mWaitingAck = false;
		sendNext();
	}

	private void sendNext() {
		// The frame stays queued while an answer is pending or no stream is open; a later write or
		// notifyAckEvent tries again.
		if (mWaitingAck || mSendQueue.isEmpty() || mOutStream == null) {
			return;
		}
		byte[] frame = mSendQueue.poll();
		try {
			mOutStream.write(frame);
			mOutStream.flush();
			// Set only after a successful write. A frame whose write throws has already been taken
			// off the queue and is not sent again.
			mWaitingAck = true;
			mListener.onSend(new PacketData(frame));
			if (PacketData.isPacketDumpEnable) {
				mHandler.obtainMessage(DeviceMainActivity.MESSAGE_WRITE, -1, -1, frame).sendToTarget();
			}
		} catch (IOException e) {
			Log.e(TAG, "write failed", e);
		}
	}
}
