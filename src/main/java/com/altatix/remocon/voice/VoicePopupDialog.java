/*
 * A dialog with a main message and an optional second line. setBelowMessage makes the second line
 * visible, and nothing here hides it again.
 */
package com.altatix.remocon.voice;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;

/** Shows a recognized phrase and, when set, a line under it. */
public class VoicePopupDialog extends Dialog {
	public VoicePopupDialog(Context context) {
		super(context);
		// This must come before setContentView, because Android refuses window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voice_popup_dialog);
	}

	public void setMessage(String message) {
		((TextView)findViewById(R.id.txt_voice_message)).setText(message);
	}

	public void setBelowMessage(String message) {
		TextView below = (TextView)findViewById(R.id.txt_voice_below_message);
		below.setText(message);
		below.setVisibility(View.VISIBLE);
	}
}
