/*
 * Base screen that other activities extend, so they share start-up work, voice-command results,
 * the options menu, the title bar and a headline animation. On creation it reloads voice data if
 * VoiceData reports the locale as changed, then caches the preferences and starts the sound
 * manager. setTitleBar fills the title, shows or hides three buttons according to type strings,
 * and binds the shared static headline view. It then starts or stops that view's animation from
 * the stored network status, so startAnimation and stopAnimation only work after some screen has
 * called setTitleBar.
 */
package com.altatix.remocon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.mareva.Voice;
import com.altatix.mareva.VoiceData;
import com.altatix.mareva.VoiceProcessResult;
import com.altatix.remocon.addbutton.ChooseDeviceTypeActivity;
import com.altatix.remocon.autoscan.AutoScanActivity;
import com.altatix.remocon.codesearch.CodeSearchActivity;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.common.Preference;
import com.altatix.remocon.common.Utils;
import com.altatix.remocon.device.CurtainAreaSettingActivity;
import com.altatix.remocon.device.EtcActivity;
import com.altatix.remocon.device.LampAreaSettingActivity;
import com.altatix.remocon.device.RenameActivity;
import com.altatix.remocon.learning.LearningActivity;
import com.altatix.remocon.setup.SettingActivity;
import com.altatix.remocon.voice.VoicePopupDialog;

import java.util.Locale;

public class BaseActivity extends Activity 
{
	/**
	 * Used as the Context inside the anonymous click listeners below, where a bare this would mean
	 * the listener.
	 */
	protected BaseActivity mActivity = this;
	protected Preference mConfig = null;
	
	/**
	 * This is static, so every activity shares it. Each setTitleBar call rebinds it to the current
	 * screen's view, and the screen that owns it lets go of it when destroyed. Until a setTitleBar
	 * call has run since then, startAnimation and stopAnimation throw NullPointerException.
	 */
	private static ImageView mAniView;
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The context check makes a screen clear the view only if it bound it, so destroying an
		// older screen leaves a view that a newer live screen set.
		if (mAniView != null && mAniView.getContext() == this) mAniView = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// for voice search data
		VoiceData vd = VoiceData.getInstance(mActivity);
		// Loading all voice data is skipped unless VoiceData reports the default locale as
		// changed, so most creations do no reload.
		if(vd.isLocaleChanged(Locale.getDefault())) {
			vd.loadAllData();
		}
		
		mConfig = Preference.getInstance(getApplicationContext());
		
		Shared.Sound.initSoundManager(getApplicationContext());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.d("Remocon", "[BaseActivity] onActivityResult Requst Code = " + requestCode);
		Log.d("Remocon", "[BaseActivity] onActivityResult Result Code = " + resultCode);

		// Only successful results with request code 4321 go to voice handling; any other code or a
		// cancelled result is just logged.
		if (requestCode == 4321 
				&& resultCode == RESULT_OK) {
			VoiceProcessResult result = 
					Voice.doVoiceCommand(mActivity.getApplicationContext(), data);
			VoicePopupDialog popup = new VoicePopupDialog(this);
			// Both branches show the recognised text; an unmatched command also gets the
			// unknown-command line under it.
			if(result.mIsMatch) {
				popup.setMessage(result.mVoiceCommand);
			} else {
				popup.setMessage(result.mVoiceCommand);
				popup.setBelowMessage(
						mActivity.getString(R.string.voice_unknown_command));
			}
			popup.show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No case returns true itself; every path ends with the superclass result.
		switch (item.getItemId()) {
		case R.id.menu_bluetooth:
			Intent i = new Intent();
			// The Bluetooth item starts no screen; it sends an implicit broadcast with this action
			// for whatever receiver listens for it.
			i.setAction("com.altatix.remocon_ch.device.broad.filter");
			sendBroadcast(i);
			break;
			
		case R.id.menu_code_search:
			startActivity(new Intent(mActivity, CodeSearchActivity.class));
			break;
			
		case R.id.menu_autoscan:
			startActivity(new Intent(mActivity, AutoScanActivity.class));
			break;
		
		case R.id.menu_learning:
			startActivity(new Intent(mActivity, LearningActivity.class));
			break;
		
		case R.id.menu_add_button:
			startActivity(new Intent(mActivity, ChooseDeviceTypeActivity.class));
			break;
		
		case R.id.menu_setting:
			startActivity(new Intent(mActivity, SettingActivity.class));
			break;
			
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The layout holding these ids must already be set as content view, or findViewById returns
	 * null and setText throws. A false flag hides that button; otherwise its type string picks its
	 * icon and click action.
	 */
	public void setTitleBar(String strTitle, boolean isBtnLeft, String leftType, boolean isBtnRight, String rightType, boolean isBtnMiddle, String middleType)	
	{	
		TextView v;
		v = (TextView)findViewById(R.id.top_txt_title);
		v.setText(strTitle);
		
		setLeftBtn(isBtnLeft, leftType);
		
		setRightBtn(isBtnRight, rightType);
		
		setMiddleBtn(isBtnMiddle, middleType);
		
		// Bound before the calls below, which act on whatever view mAniView holds.
		mAniView = (ImageView)findViewById(R.id.img_headline);
		Preference config = Preference.getInstance(getApplicationContext());
		
		if(config.getNetworkConnectionStatus()){
			startAnimation();
		}else {
			stopAnimation();
		}
	}
	
	public void setLeftBtn(boolean isLeftBtn, String leftType) {
		if(!isLeftBtn) {
			// A hidden left button takes its container with it, while the middle and right paths
			// hide the button view itself.
			findViewById(R.id.top_btn_left).setVisibility(View.GONE);
		}else {
			Button leftBtn = (Button)findViewById(R.id.btn_left);
			// "back", in any case, runs the back press; any other type, null included, returns to
			// DeviceMainActivity.
			if(leftType != null && leftType.equalsIgnoreCase("back")){
				leftBtn.setBackgroundResource(R.drawable.btn_back_select);
				leftBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onBackPressed();
					}	
				});
			}else {
				leftBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Utils.returnToActivity(mActivity, DeviceMainActivity.class);
					}	
				});
			}
		}
	}

	public void setMiddleBtn(boolean isBtnMiddle, String middleType) {
		if(!isBtnMiddle) {
			findViewById(R.id.btn_middle).setVisibility(View.GONE);
		}else {
			Button middleBtn= (Button)findViewById(R.id.btn_middle);
			// Even when requested, the button is hidden unless the type is "voice_button" and
			// voice is enabled.
			if(middleType.equalsIgnoreCase("voice_button") && Voice.isVoiceEnabled){
				middleBtn.setBackgroundResource(R.drawable.btn_voice_select);
				middleBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Voice.startGoogleVoice(mActivity);
					}	
				});
			}else {
				findViewById(R.id.btn_middle).setVisibility(View.GONE);
			}
		}
	}
	
	public void setRightBtn(boolean isBtnRight, String rightType) {
		if(!isBtnRight) {
			findViewById(R.id.btn_right).setVisibility(View.GONE);
		}else {
			Button rightBtn = (Button)findViewById(R.id.btn_right);
			
			// The lamp and curtain types also make the right container visible, and an unknown
			// type hides that container, while a null type only hides the button.
			if(rightType == null){
				if(rightBtn != null)
					rightBtn.setVisibility(View.GONE);
			}else if(rightType.equalsIgnoreCase("device_add_button")) {
				rightBtn.setBackgroundResource(R.drawable.btn_add_select);
				rightBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent i = new Intent(mActivity,EtcActivity.class);
						// Marks the launch as coming from inside the app for EtcActivity to read.
						i.putExtra("from","inside");
						startActivity(i);
					}	
				});
			}else if(rightType.equalsIgnoreCase("device_rename")) {
				rightBtn.setBackgroundResource(R.drawable.btn_rename_select);
				
				rightBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent i = new Intent(mActivity,RenameActivity.class);
						startActivity(i);
					}	
				});
			}else if(rightType.equalsIgnoreCase("lamp_add_button")) {
				rightBtn.setBackgroundResource(R.drawable.btn_add_select);
				findViewById(R.id.top_btn_right).setVisibility(View.VISIBLE);
				rightBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent i = new Intent(mActivity,LampAreaSettingActivity.class);
						startActivity(i);
					}	
				});
			}else if(rightType.equalsIgnoreCase("curtain_add_button")) {
				rightBtn.setBackgroundResource(R.drawable.btn_add_select);
				findViewById(R.id.top_btn_right).setVisibility(View.VISIBLE);
				rightBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent i = new Intent(mActivity,CurtainAreaSettingActivity.class);
						startActivity(i);
					}	
				});
			}else {
				findViewById(R.id.top_btn_right).setVisibility(View.GONE); 
			}
		}
	}


	/**
	 * Stops the device through DeviceMainActivity, sends the task back and finishes before killing
	 * the process; nothing after killProcess runs.
	 */
	public void exit(){
		DeviceMainActivity.deviceStop();
		moveTaskToBack(true);	
		finish();	
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static void startAnimation() 
	{
		animationControl(true);
	}
	public static void stopAnimation() 
	{
		animationControl(false);
	}

	/**
	 * The animated background is set at once, but start and stop are posted to the view's queue,
	 * so they run after the drawable is attached. mAniView is read again when the task runs, so a
	 * rebind by setTitleBar in between redirects it to the new view. Starting an animation that is
	 * already running does nothing. Stopping swaps in the still headline image. Any exception
	 * inside the posted task is caught and ignored.
	 */
	public static void animationControl( final boolean start) 
	{
		mAniView.setBackgroundResource(R.drawable.connected_ani);
		
		mAniView.post(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					AnimationDrawable frameAnimation = (AnimationDrawable) mAniView.getBackground();
					
					if(start){
						if(!frameAnimation.isRunning())
							frameAnimation.start();    
					}else {
						frameAnimation.stop();    
						mAniView.setBackgroundResource(R.drawable.top_headline_01);
					}
				}catch (Exception e){
	    			
	    		}
			}
		});
	}
}
