package com.altatix.remocon.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.TextView;

public class Utils {

	/** Brings back the given screen already in the task, closing the screens above it. */
	public static void callActivityType2(Activity activity, Class<?> cls) {
		Intent i = new Intent(activity, cls);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(i);
		activity.finish();
	}

	/** Writes a placed key's word on it in white: the string named as the key's drawable. */
	public static void showKeyWord(TextView key, int drawable) {
		Resources res = key.getResources();
		key.setText(res.getIdentifier(res.getResourceEntryName(drawable), "string", key.getContext().getPackageName()));
		key.setTextColor(Color.WHITE);
	}

	/** Splits a code list such as '3,6,22,25,27' into its codes. */
	public static String[] convertStringToArray(String str) {
		return str.replace("'", "").split(",");
	}
}
