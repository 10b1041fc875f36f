/*
 * Builds the phrase-to-command map that VoiceData loads. For each of the 13 preset names it adds
 * two keys: the name plus the on word, and the name plus the off word, both lower-cased with the
 * default locale. The words come from the string resources of the application context, so the map
 * has to be built again after a language change.
 */
package com.altatix.mareva;

import android.content.Context;

import com.altatix.bt_ext_vr.R;
import com.altatix.protocol.ProtocolCode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Owns the voice commands: each preset lamp name followed by the word for on or off, in the words
 * of the current locale's string resources.
 */
public class VoiceDBDataManager {
	/** The preset lamp names, in the order of their room codes ProtocolCode.EAR_CODE_ROOM_* 1 to 13. */
	private static final int[] NAMES = { R.string.name_inner_room, R.string.name_bedroom,
			R.string.name_kitchen, R.string.name_livingroom, R.string.name_study_room,
			R.string.name_enterance, R.string.name_balcony, R.string.name_outdoor,
			R.string.name_wall_Lamp, R.string.name_lamp, R.string.name_spot_light,
			R.string.name_stand_light, R.string.name_floor_stand_light };
	private static VoiceDBDataManager mInstance = null;
	private final Context mContext;

	private VoiceDBDataManager(Context context) {
		// Keeps the application context, so the singleton does not hold on to whichever activity
		// first asked for it.
		mContext = context.getApplicationContext();
	}

	public static synchronized VoiceDBDataManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VoiceDBDataManager(context);
		}
		return mInstance;
	}

	/** Phrase in lower case to the command bytes {room code, on or off, 0}. */
	public Map<String, byte[]> getVoiceCommands() {
		Map<String, byte[]> commands = new HashMap<String, byte[]>();
		Locale locale = Locale.getDefault();
		String on = mContext.getString(R.string.voice_on);
		String off = mContext.getString(R.string.voice_off);
		for (int i = 0; i < NAMES.length; i++) {
			String name = mContext.getString(NAMES[i]);
			// The room byte is the array index plus one. For example, index 3 (name_livingroom)
			// gives {4, 1, 0} for the on phrase, and 4 is EAR_CODE_ROOM_LIVING_ROOM. If two names
			// give the same phrase, the later put overwrites the earlier one.
			commands.put((name + " " + on).toLowerCase(locale), new byte[] { (byte)(i + 1), ProtocolCode.EAR_CODE_LIGHT_ON, 0 });
			commands.put((name + " " + off).toLowerCase(locale), new byte[] { (byte)(i + 1), ProtocolCode.EAR_CODE_LIGHT_OFF, 0 });
		}
		return commands;
	}
}
