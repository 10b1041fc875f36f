/*
 * Holds process-wide state in static fields. One is a RemoconManager slot that stays null until
 * set, so readers such as DeviceController check it before use. The other is a ToneGenerator that
 * is created on demand and played for accepted keys.
 */
package com.altatix.remocon.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.altatix.remocon.controller.RemoconManager;

/**
 * Shared instances: Remocon holds the Bluetooth session's RemoconManager, Sound the key sound.
 */
public class Shared {

	public static class Remocon {
		private static RemoconManager mRemoconManager = null;

		public static RemoconManager getRemoconManagerInstance() {
			return mRemoconManager;
		}

		public static void setRemoconManagerInstance(RemoconManager manager) {
			mRemoconManager = manager;
		}
	}

	public static class Sound {
		private static ToneGenerator mTone = null;

		public static synchronized void initSoundManager(Context context) {
			if (mTone == null) {
				// Created once, at volume 50 on the notification stream; later calls keep this
				// first generator.
				mTone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 50);
			}
		}

		/** 0: the module accepted a key. */
		public static synchronized void play(int sound) {
			// Does nothing before initSoundManager has run, and nothing for any code other than 0.
			if (mTone != null && sound == 0) {
				mTone.startTone(ToneGenerator.TONE_PROP_ACK, 100);
			}
		}
	}
}
