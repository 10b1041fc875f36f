/*
 * Builds the list of usable temperatures from the learned buttons and keeps one shared position in
 * that list for the temperature keys.
 */
package com.altatix.remocon.device;

import android.content.Context;

import com.altatix.remocon.DBAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The air conditioner's temperatures, 16 to 32. LearningAirconActivity stores a learned
 * temperature t as button 1000 + t for device 7, and temperature up/down step through the list.
 */
public class AirconTemp {
	/**
	 * Static, so the position outlives any screen and is shared by every caller.
	 */
	private static int mTempIndex = 0;

	/** The learned temperatures in rising order, or all of 16 to 32 when none is learned. */
	public static List<Integer> getTempKeys(Context context) {
		List<Integer> keys = new ArrayList<Integer>();
		DBAdapter db = new DBAdapter(context);
		db.open();
		for (int t = 16; t <= 32; t++) {
			// A positive index means the button 1000 + t has been learned, as 1024 for 24 degrees.
			if (db.getIndex((byte) 7, 1000 + t, false) > 0)
				keys.add(t);
		}
		db.close();

		// 학습된 온도가 없으면 코드 검색으로 찾은 코드를 위해 전체 온도를 쓴다
		if (keys.isEmpty()) {
			for (int t = 16; t <= 32; t++)
				keys.add(t);
		}
		return keys;
	}

	public static int getTempIndex() {
		return mTempIndex;
	}

	/** Keeps index within the list, remembers it and returns the temperature there. */
	public static int nextTempNum(List<Integer> keys, int index) {
		// Clamps the index. With keys 18, 20 and 22, index 5 becomes 2 and returns 22, and index
		// -1 becomes 0 and returns 18.
		if (index >= keys.size())
			index = keys.size() - 1;
		if (index < 0)
			index = 0;
		mTempIndex = index;
		return keys.get(index);
	}
}
