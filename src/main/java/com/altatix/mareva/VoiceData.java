package com.altatix.mareva;

import android.content.Context;

import java.util.Locale;

/** Placeholder (issue 9). */
public class VoiceData {
	private static VoiceData mInstance = new VoiceData();
	public static VoiceData getInstance(Context context) { return mInstance; }
	public boolean isLocaleChanged(Locale locale) { return false; }
	public void loadAllData() {}
}
