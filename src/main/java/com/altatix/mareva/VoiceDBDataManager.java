package com.altatix.mareva;

import android.content.Context;

/** Placeholder (issue 9). */
public class VoiceDBDataManager {
	private static VoiceDBDataManager mInstance = new VoiceDBDataManager();
	public static VoiceDBDataManager getInstane(Context context) { return mInstance; }
}
