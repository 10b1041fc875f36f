/*
 * Caches VoiceDBDataManager's phrase map for Voice's lookups. Callers use isLocaleChanged to
 * decide when to call loadAllData again; the class never reloads by itself. Lookups lower-case
 * with the default locale, just as the keys were built.
 */
package com.altatix.mareva;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The voice commands of the current locale, held in memory. */
public class VoiceData {
	private static VoiceData mInstance = null;
	private final Context mContext;
	/** The locale last seen by isLocaleChanged; null until the first call. */
	private Locale mLocale = null;
	/**
	 * Empty until loadAllData runs, so getCommand returns null for every phrase before then.
	 */
	private Map<String, byte[]> mCommands = new HashMap<String, byte[]>();

	private VoiceData(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized VoiceData getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VoiceData(context);
		}
		return mInstance;
	}

	/** True on the first call and whenever the locale differs from the last one seen. */
	public boolean isLocaleChanged(Locale locale) {
		if (locale.equals(mLocale)) {
			return false;
		}
		mLocale = locale;
		return true;
	}

	public void loadAllData() {
		mCommands = VoiceDBDataManager.getInstance(mContext).getVoiceCommands();
	}

	/** The command bytes for a recognized phrase, or null when it is no command. */
	public byte[] getCommand(String phrase) {
		// Trimming and lower-casing let a phrase with outer spaces or capitals hit the same key as
		// its plain lower-case form.
		return mCommands.get(phrase.trim().toLowerCase(Locale.getDefault()));
	}
}
