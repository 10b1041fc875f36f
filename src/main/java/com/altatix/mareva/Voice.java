/*
 * Starts the platform speech recognizer and turns its answer into a lamp command. The activity
 * passes the Intent it receives for request 4321 to doVoiceCommand. doVoiceCommand looks each
 * phrase up in VoiceData and sends the first hit's three bytes to device EAR_DEVICE_LIGHT_VOICE
 * through DeviceController. VoiceData.loadAllData must have run before this: until then its map is
 * empty and every phrase misses.
 */
package com.altatix.mareva;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.Log;

import com.altatix.protocol.ProtocolCode;
import com.altatix.remocon.controller.DeviceController;

import java.util.ArrayList;

/** Voice control of the lamps, for modules whose name ends in "_R". */
public class Voice {
	private static final String TAG = "Voice";
	public static boolean isVoiceEnabled = false;

	/** The recognizer answers in the activity's onActivityResult as request 4321. */
	public static void startGoogleVoice(Activity activity) {
		Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		activity.startActivityForResult(i, 4321);
	}

	/**
	 * Sends the first recognized phrase that is a voice command. Without one, the result holds the
	 * first phrase and no match.
	 */
	public static VoiceProcessResult doVoiceCommand(Context context, Intent data) {
		VoiceProcessResult result = new VoiceProcessResult();
		ArrayList<String> phrases = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		VoiceData vd = VoiceData.getInstance(context);
		// Phrases are tried in the order the recognizer gave them. The first hit ends the loop, so
		// a later phrase that also matches is never sent.
		for (String phrase : phrases) {
			byte[] command = vd.getCommand(phrase);
			if (command != null) {
				Log.d(TAG, "voice command: " + phrase);
				DeviceController.sendcommand(ProtocolCode.EAR_DEVICE_LIGHT_VOICE, null, command, null);
				result.mIsMatch = true;
				result.mVoiceCommand = phrase;
				return result;
			}
		}
		result.mVoiceCommand = phrases.get(0);
		return result;
	}
}
