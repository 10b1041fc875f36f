package com.altatix.remocon.voice;

import android.app.Dialog;
import android.content.Context;

/** Placeholder (issue 9). */
public class VoicePopupDialog extends Dialog {
	public VoicePopupDialog(Context context) { super(context); }
	public void setMessage(String message) {}
	public void setBelowMessage(String message) {}
}
