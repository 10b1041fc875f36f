/*
 * Wraps one private SharedPreferences file behind an application-wide singleton.
 * getLampCountPreferences copies the lamp and curtain counts into public fields, so callers must
 * call it again to see counts written since then. Every other value is read from the store on each
 * call. Every setter commits synchronously, so the value is stored before the call returns.
 */
package com.altatix.remocon.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * The app's settings: placed buttons, lamp and curtain counts, lamp names, play states, the etc
 * device's name, the module's address and the connection state.
 */
public class Preference {
	private static final String PREF_NAME = "com.altatix.remocon_ch.preference";
	/**
	 * Prefix for the per-area count keys; the area's key word is appended, as "living_room".
	 */
	private static final String KEY_AREA = "com.altatix.lampcontroller.area.";
	/**
	 * The area number is appended, so the names of area 3 are stored under this prefix followed by
	 * 3.
	 */
	private static final String KEY_LAMP_NAMES = "com.altatix.lampcontroller.names.";
	private static final String KEY_ETC_NAME = "com.altatix.remocon_ch.etc.name";
	private static final String KEY_PLAY_DVD = "com.altatix.remocon_ch.play.dvd";
	private static final String KEY_PLAY_STB = "com.altatix.remocon_ch.play.stb";
	private static final String KEY_MAC_ADDRESS = "com.altatix.remocon_ch.mac_address";
	private static final String KEY_NETWORK_CONNECTED = "com.altatix.remocon_ch.network.connected";
	/** The lamp count screen offers 1 to 12 lamps an area. */
	private static final int MAX_LAMPS = 12;

	private static Preference mInstance = null;
	private final Context mContext;
	private final SharedPreferences mPref;

	/**
	 * These are snapshots of the stored counts, 0 when unset, and only getLampCountPreferences
	 * refreshes them.
	 */
	public int countLivingRoom, countBedroom, countInnerRoom, countStudy, countKitchen, countLobby,
			countBalcony, countCorridor;
	public int countLivingroomCurtain, countBedroomCurtain, countInnerRoomCurtain, countStudyCurtain,
			countKitchenCurtain, countBalconyCurtain;

	private Preference(Context context) {
		mContext = context.getApplicationContext();
		mPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized Preference getInstance(Context context) {
		// one instance for the application
		if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
			mInstance = new Preference(context);
			mInstance.getLampCountPreferences();
		}
		return mInstance;
	}

	public String getAddButton(String key) {
		return mPref.getString(key, null);
	}

	public void setAddButton(String key, String value) {
		mPref.edit().putString(key, value).commit();
	}

	public void setInt(String key, int value) {
		mPref.edit().putInt(key, value).commit();
	}

	public void getLampCountPreferences() {
		countLivingRoom = mPref.getInt(KEY_AREA + "living_room", 0);
		countBedroom = mPref.getInt(KEY_AREA + "bed_room", 0);
		countInnerRoom = mPref.getInt(KEY_AREA + "inner_room", 0);
		countStudy = mPref.getInt(KEY_AREA + "study", 0);
		countKitchen = mPref.getInt(KEY_AREA + "kitchen", 0);
		countLobby = mPref.getInt(KEY_AREA + "lobby", 0);
		countBalcony = mPref.getInt(KEY_AREA + "balconny", 0);
		countCorridor = mPref.getInt(KEY_AREA + "corridor", 0);
		countLivingroomCurtain = mPref.getInt(KEY_AREA + "livingroom_curtain", 0);
		countBedroomCurtain = mPref.getInt(KEY_AREA + "bedroom_curtain", 0);
		countInnerRoomCurtain = mPref.getInt(KEY_AREA + "inner_room_curtain", 0);
		countStudyCurtain = mPref.getInt(KEY_AREA + "study_curtain", 0);
		countKitchenCurtain = mPref.getInt(KEY_AREA + "kitchen_curtain", 0);
		countBalconyCurtain = mPref.getInt(KEY_AREA + "balcony_curtain", 0);
	}

	public String getEtcDeviceName() {
		return mPref.getString(KEY_ETC_NAME, null);
	}

	public void setEtcDeviceName(String name) {
		mPref.edit().putString(KEY_ETC_NAME, name).commit();
	}

	public boolean isPlayDVD() {
		return mPref.getBoolean(KEY_PLAY_DVD, false);
	}

	public void togglePlayDVD() {
		// Flips the stored value; from the unset default false the first toggle stores true.
		mPref.edit().putBoolean(KEY_PLAY_DVD, !isPlayDVD()).commit();
	}

	public boolean isPlaySTB() {
		return mPref.getBoolean(KEY_PLAY_STB, false);
	}

	public void togglePlaySTB() {
		mPref.edit().putBoolean(KEY_PLAY_STB, !isPlaySTB()).commit();
	}

	public void setMacAddress(String address) {
		mPref.edit().putString(KEY_MAC_ADDRESS, address).commit();
	}

	/** The names of an area's lamps; "null" stands for an unnamed lamp. */
	public String[] getLampButtonNames(int area) {
		// Always twelve entries, so callers can index any lamp slot without a bounds check.
		String[] names = new String[MAX_LAMPS];
		Arrays.fill(names, "null");
		// An unset key gives "", which splits into one empty entry, so every name stays "null".
		// Empty entries keep their slot: "Desk,,Hall" names lamps 1 and 3 and leaves lamp 2
		// "null". Entries past twelve are ignored.
		String[] saved = mPref.getString(KEY_LAMP_NAMES + area, "").split(",");
		for (int i = 0; i < saved.length && i < MAX_LAMPS; i++) {
			if (saved[i].length() > 0) {
				names[i] = saved[i];
			}
		}
		return names;
	}

	/** value: the names joined with commas, as MakeNameButtonActivity builds it. */
	public void setLampButtonNames(int area, String value) {
		// Stored verbatim, so a name that contains a comma is read back by getLampButtonNames as
		// two slots.
		mPref.edit().putString(KEY_LAMP_NAMES + area, value).commit();
	}

	public boolean getNetworkConnectionStatus() {
		return mPref.getBoolean(KEY_NETWORK_CONNECTED, false);
	}

	public void setNetworkConnectionStatus(boolean connected) {
		mPref.edit().putBoolean(KEY_NETWORK_CONNECTED, connected).commit();
	}
}
