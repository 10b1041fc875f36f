package com.altatix.mareva;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Placeholder (issue 9). */
public class Voice {
	public static boolean isVoiceEnabled = false;
	public static void startGoogleVoice(Activity activity) {}
	public static VoiceProcessResult doVoiceCommand(Context context, Intent data) { return new VoiceProcessResult(); }
}
