package com.altatix.remocon.device;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Placeholder (issue 3/6). */
public class AirconTemp {
	public static List<Integer> getTempKeys(Context context) { return new ArrayList<Integer>(); }
	public static int getTempIndex() { return 0; }
	public static int nextTempNum(List<Integer> keys, int index) { return 0; }
}
