/*
 * Small helpers shared by screens: returning to a screen already open, selecting one device
 * button, labelling placed keys and splitting code lists.
 */
package com.altatix.remocon.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;

public class Utils {

	/** Brings back the given screen already in the task, closing the screens above it. */
	public static void returnToActivity(Activity activity, Class<?> cls) {
		Intent i = new Intent(activity, cls);
		// CLEAR_TOP closes the screens above the target, and SINGLE_TOP reuses the existing target
		// instead of creating a new one. Finishing the caller keeps it from staying in the task.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(i);
		activity.finish();
	}

	/**
	 * The device buttons of the code search and auto scan screens: marks the tapped one alone as
	 * selected and returns its device code (set-top box 1, TV 2, DVD 4, air conditioner 7).
	 */
	public static byte pickDevice(Activity activity, View tapped) {
		int[] buttons = { R.id.btn_settopbox, R.id.btn_tv, R.id.btn_dvd, R.id.btn_aircon };
		byte[] devices = { 1, 2, 4, 7 };
		byte device = 0;
		for (int i = 0; i < buttons.length; i++) {
			// Every one of the four buttons is updated, so the earlier pick is deselected. A
			// tapped view outside the four deselects all of them and returns 0.
			activity.findViewById(buttons[i]).setSelected(buttons[i] == tapped.getId());
			if (buttons[i] == tapped.getId()) {
				device = devices[i];
			}
		}
		return device;
	}

	/** Writes a placed key's word on it in white: the string named as the key's drawable. */
	public static void showKeyWord(TextView key, int drawable) {
		Resources res = key.getResources();
		// The drawable's entry name is looked up as a string of the same name, so a drawable named
		// power shows the string power. A string with that name must exist for every drawable used
		// on a key.
		key.setText(res.getIdentifier(res.getResourceEntryName(drawable), "string", key.getContext().getPackageName()));
		key.setTextColor(Color.WHITE);
	}

	/** Splits a code list such as '3,6,22,25,27' into its codes. */
	public static String[] convertStringToArray(String str) {
		// Quotes are removed first, so "'3,6'" gives {"3", "6"}. Spaces are kept, and an empty
		// string gives one empty entry.
		return str.replace("'", "").split(",");
	}
}
