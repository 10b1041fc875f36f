/*
 * Shows a full-screen splash with a looping frame animation and turns off Voice and packet dumping
 * when created. Each resume opens and closes a DBAdapter, restarts the animation and posts a
 * two-second hand-over. The shared Handler carries that post, and onPause drops it, so
 * DeviceMainActivity starts only after an uninterrupted two seconds in front.
 */
package com.altatix.remocon;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.altatix.bt_ext_vr.R;
import com.altatix.mareva.Voice;
import com.altatix.remocon.controller.PacketData;

/**
 * Splash screen that starts a frame animation and, once it has stayed in front for two seconds
 * after a resume, replaces itself with DeviceMainActivity.
 */
public class SplashLogoActivity extends BaseActivity {
	private final static String TAG = "SplashLogoActivity";
	/**
	 * Created on the main thread with the activity, so the runnables it posts run on the UI
	 * thread.
	 */
	Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate");
		
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setContentView(R.layout.splash_logo_activity);
		Voice.isVoiceEnabled = false;
		PacketData.isPacketDumpEnable = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "onResume");
		
		DBAdapter db = new DBAdapter(this);
		db.open();
		db.close();
		
		animate();
		// A fresh runnable is posted on every resume, and onPause removes it, so at most one
		// hand-over is pending.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startApplication();
			}
		}, 2 * 1000);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The hand-over is posted again on the next resume.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Starts the main activity.
	 */
	private void startApplication() {
		Log.e(TAG, "startApplication");
		Intent intent = new Intent(SplashLogoActivity.this, DeviceMainActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, an existing DeviceMainActivity in the task is reused and
		// anything above it is removed.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		// Finishing removes the splash so Back from the main screen does not return to it.
		finish();
	}
	
	private void animate() {
		final ImageView imgView = (ImageView) findViewById(R.id.img_wifi_ani);
		imgView.setBackgroundResource(R.drawable.intro_wifi_ani);
		// Posting delays the start until the view is attached, which the drawable needs before it
		// can start.
		imgView.post(new Runnable() {
			public void run() {
				AnimationDrawable frameAnimation = (AnimationDrawable) imgView.getBackground();
				frameAnimation.start();
			}
		});
	}
}
