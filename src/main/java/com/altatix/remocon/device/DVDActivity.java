/*
 * Shows a DVD remote as a swipeable pager of two or three pages and turns button presses into
 * commands for the remote hardware. Page 0 sends play, stop and other transport keys through
 * DeviceController.sendcommand. Page 1 sends menu and cursor keys through sendProtocoCode. The
 * optional page 2 is rebuilt from saved, comma-separated lists of drawable ids and x and y
 * positions, and its buttons send codes through sendAddButtonCode. A play/pause flag held in
 * mConfig is shared by all pages: every play button flips it, and each page reads it when inflated
 * to choose the play or pause icon. onResume rebuilds the whole pager, so changes to the saved
 * button lists show up on the next resume.
 */
package com.altatix.remocon.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.common.Utils;
import com.altatix.remocon.controller.DeviceController;
import com.altatix.remocon.controller.RemoconManager;

/**
 * Implements the manager's response listener, but both callbacks are empty, so learning events and
 * acknowledgements are ignored on this screen.
 */
public class DVDActivity extends BaseActivity implements RemoconManager.OnApiResponseListener {
	/**
	 * The pager is looked up again and given a new adapter on every onResume, so any previously
	 * created pages are replaced.
	 */
	private ViewPager mPager;
	/**
	 * Set by initLayout to 2 or 3 before the adapter is attached. The adapter uses it as the page
	 * count, and finishUpdate uses it to choose between the two sets of indicator children.
	 */
	private int mPageCount;
	private Handler mHandler;
	/**
	 * Assigned only in initLayoutAddButton, which runs while page 2 is built. Page 2 creates the
	 * add buttons, so the field is set before any of them can be clicked. The two add-button click
	 * handlers read it to work out the device byte.
	 */
	private String device_type;
	private String mAreaName;
	/**
	 * One listener is shared by every single button placed on page 2. Its switch tests R.drawable
	 * constants against v.getId() because addView gives each button its saved drawable id as its
	 * view id. Each matched case sends one fixed button code together with the device byte.
	 */
	private View.OnClickListener mOnAddButton = new View.OnClickListener() {
		public void onClick(View v) {
			byte device = 0;
			
			// The first string that matches sets the device byte. With device_type set to the dvd
			// string, this gives 4 unless a resource checked earlier has the same text. If nothing
			// matches, the byte stays 0.
			if(device_type.equals(getString(R.string.settop_box)))      device = 1;
			else if(device_type.equals(getString(R.string.tv)))             device = 2;
			else if(device_type.equals(getString(R.string.dvd)))             device = 4;
			else if(device_type.equals(getString(R.string.aircon)))         device = 7;
			
			// Every case sends only when a manager instance exists. Without one, the press is
			// logged and nothing else happens.
			switch (v.getId()) {				
				case R.drawable.remote_info:
					Log.d("xxxx", "remote_info");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)12);
					break;
				case R.drawable.remote_guide:
					Log.d("xxxx", "remote_guide");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)13);
					break;
				case R.drawable.remote_day_left:
					Log.d("xxxx", "remote_day_left");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)22);
					break;
				case R.drawable.remote_day_right:
					Log.d("xxxx", "remote_day_right");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)23);
					break;
				case R.drawable.remote_page_plus:
					Log.d("xxxx", "remote_page_plus");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)20);
					break;
				case R.drawable.remote_page_minus:
					Log.d("xxxx", "remote_page_minus");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)21);
					break;
				case R.drawable.remote_exit:
					Log.d("xxxx", "remote_exit");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)14);
					break;
				case R.drawable.remote_menu:
					Log.d("xxxx", "remote_menu");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)11);
					break;
				case R.drawable.remote_power:
					Log.d("xxxx", "remote_power");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)1);
					break;
				case R.drawable.remote_mute:
					Log.d("xxxx", "remote_mute");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)10);
					break;
				case R.drawable.btn_num01:
					Log.d("xxxx", "remote_num1");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)28);
					break;
				case R.drawable.btn_num02:
					Log.d("xxxx", "remote_num2");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)29);
					break;
				case R.drawable.btn_num03:
					Log.d("xxxx", "remote_num3");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)30);
					break;
				case R.drawable.btn_num04:
					Log.d("xxxx", "remote_num4");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)31);
					break;
				case R.drawable.btn_num05:
					Log.d("xxxx", "remote_num5");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)32);
					break;
				case R.drawable.btn_num06:
					Log.d("xxxx", "remote_num6");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)33);
					break;
				case R.drawable.btn_num07:
					Log.d("xxxx", "remote_num7");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)34);
					break;
				case R.drawable.btn_num08:
					Log.d("xxxx", "remote_num8");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)35);
					break;
				case R.drawable.btn_num09:
					Log.d("xxxx", "remote_num9");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)36);
					break;
				case R.drawable.btn_num10:
					Log.d("xxxx", "btn_num10");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)37);
					break;
				case R.drawable.btn_plus100:
					Log.d("xxxx", "btn_plus100");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)38);
					break;
				case R.drawable.btn_lastch:
					Log.d("xxxx", "btn_lastch");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)39);
					break;
				case R.drawable.remote_replay:
					Log.d("xxxx", "remote_replay");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)40);
					break;
				case R.drawable.remote_list:
					Log.d("xxxx", "remote_list");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)41);
					break;
				case R.drawable.remote_live:
					Log.d("xxxx", "remote_live");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)42);
					break;						
				case R.drawable.remote_a:
					Log.d("xxxx", "remote_a");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)24);
					break;
				case R.drawable.remote_b:
					Log.d("xxxx", "remote_b");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)25);
					break;
				case R.drawable.remote_c:
					Log.d("xxxx", "remote_c");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)26);
					break;
				case R.drawable.remote_d:
					Log.d("xxxx", "remote_d");
					if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)27);
					break;
				
				
				// Group drawables such as ad_vol never become single buttons, so they never reach
				// this switch. Any other id falls through here and nothing is sent.
				default:
					break;
			}

		}
	};
	
	/**
	 * Lists every drawable id that may appear in the saved item list. It runs parallel to
	 * mDeviceDisable: index j here matches index j there, so the two arrays must stay in the same
	 * order and have the same length. The last four entries are composite groups and are laid out
	 * by inflating whole layouts, not as single buttons.
	 */
	private Integer[] mDevice = { 
			R.drawable.remote_info, R.drawable.remote_power, R.drawable.remote_guide, R.drawable.remote_day_left, R.drawable.remote_day_right,
			R.drawable.remote_page_plus, R.drawable.remote_page_minus, R.drawable.remote_mute, R.drawable.remote_exit,
			R.drawable.remote_menu, R.drawable.btn_num01, R.drawable.btn_num02, R.drawable.btn_num03, R.drawable.btn_num04,
			R.drawable.btn_num05, R.drawable.btn_num06, R.drawable.btn_num07, R.drawable.btn_num08, R.drawable.btn_num09,
			R.drawable.btn_num10, R.drawable.btn_plus100, R.drawable.btn_lastch, R.drawable.remote_replay, R.drawable.remote_list,
			R.drawable.remote_live, R.drawable.remote_a, R.drawable.remote_b, R.drawable.remote_c, R.drawable.remote_d,
			R.drawable.ad_settop_navi, R.drawable.ad_vol, R.drawable.ad_ch, R.drawable.ad_dvd_navi
	};
	
	/**
	 * Holds the disabled variant for each entry of mDevice at the same index. initLayoutAddButton
	 * passes mDeviceDisable[j] to addView, which converts it into the matching select drawable.
	 */
	private Integer[] mDeviceDisable = { 
			R.drawable.remote_info_disable, R.drawable.remote_power_disable, R.drawable.remote_guide_disable, R.drawable.remote_day_left_disable, R.drawable.remote_day_right_disable,
			R.drawable.remote_page_plus_disable, R.drawable.remote_page_minus_disable, R.drawable.remote_mute_disable, R.drawable.remote_exit_disable,
			R.drawable.remote_menu_disable, R.drawable.btn_num01_disable, R.drawable.btn_num02_disable, R.drawable.btn_num03_disable, R.drawable.btn_num04_disable,
			R.drawable.btn_num05_disable, R.drawable.btn_num06_disable, R.drawable.btn_num07_disable, R.drawable.btn_num08_disable, R.drawable.btn_num09_disable,
			R.drawable.btn_num10_disable, R.drawable.btn_plus100_disable, R.drawable.btn_lastch_disable, R.drawable.remote_replay_disable, R.drawable.remote_list_disable,
			R.drawable.remote_live_disable, R.drawable.remote_a_disable, R.drawable.remote_b_disable, R.drawable.remote_c_disable, R.drawable.remote_d_disable,
			R.drawable.ad_settop_navi_disable, R.drawable.ad_vol_disable, R.drawable.ad_ch_disable, R.drawable.ad_dvd_navi_disable
	};
	
	/**
	 * Only sets up the window here. The pager and its pages are built in onResume through
	 * initLayout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the framework rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pager_activity);

		mHandler = new Handler();
	}
	/**
	 * Both callbacks are empty on purpose for this screen: learning events and acknowledgements do
	 * not change the UI.
	 */
	@Override
	public void onLearningReceived(byte device, byte keyVal, byte learnCounter, boolean isFirstInput) {}

	@Override
	public void onResponseReceived(boolean isAck) {}
	
	/**
	 * Builds pages only when the pager asks for them, based on their position. The page count
	 * comes from the activity's mPageCount, so a new adapter is needed whenever that count
	 * changes, which is why initLayout creates a new one.
	 */
	private class BkPagerAdapter extends PagerAdapter {
		private LayoutInflater mInflater;

		public BkPagerAdapter(Context con) {
			mInflater = LayoutInflater.from(con);
		}
		@Override
		public int getCount() {
			return mPageCount;
		}
		/**
		 * Create the page for the given position.
		 */
		@Override
		public Object instantiateItem(View pager, int position) {
			View view = null;
			switch (position) {
				case 0:
					// Inflated without a parent; the view is attached to the pager further down
					// with addView.
					view = mInflater.inflate(R.layout.dvd_navi_activity, null);
					
					Button v = (Button)view.findViewById(R.id.remote_play);
					
					// The icon comes from the shared play flag, so that after a resume or
					// re-creation it matches what the last play press sent. Flag false shows the
					// play icon; flag true shows pause.
					if(!mConfig.isPlayDVD())		v.setBackgroundResource(R.drawable.remote_dvd_play_select);
					else									v.setBackgroundResource(R.drawable.remote_pause_select);
						
					// Each button gets its own NaviHandler. The handler keeps no state of its own,
					// so a single instance could serve all of them just as well.
					view.findViewById(R.id.remote_power).setOnClickListener(new NaviHandler());
		
					view.findViewById(R.id.remote_stop).setOnClickListener(new NaviHandler());
					view.findViewById(R.id.remote_rew).setOnClickListener(new NaviHandler());
					view.findViewById(R.id.remote_play).setOnClickListener(new NaviHandler());
					view.findViewById(R.id.remote_ff).setOnClickListener(new NaviHandler());
					view.findViewById(R.id.remote_rec).setOnClickListener(new NaviHandler());
					view.findViewById(R.id.remote_skipback).setOnClickListener(new NaviHandler());
					view.findViewById(R.id.remote_ejct).setOnClickListener(new NaviHandler());
					view.findViewById(R.id.remote_skipjump).setOnClickListener(new NaviHandler());
		
					break;
					
				case 1:
					view = mInflater.inflate(R.layout.dvd_fun_activity, null);
		
					view.findViewById(R.id.remote_menu).setOnClickListener(new FunHandler());
					view.findViewById(R.id.remote_setup).setOnClickListener(new FunHandler());
		
					view.findViewById(R.id.remote_up).setOnClickListener(new FunHandler());
		
					// remote_rew and remote_ff reuse the ids from page 0. Here FunHandler handles
					// them and sends protocol codes, not the command array that NaviHandler sends.
					view.findViewById(R.id.remote_rew).setOnClickListener(new FunHandler());
					view.findViewById(R.id.remote_ok).setOnClickListener(new FunHandler());
					view.findViewById(R.id.remote_ff).setOnClickListener(new FunHandler());
		
					view.findViewById(R.id.remote_down).setOnClickListener(new FunHandler());
		
					view.findViewById(R.id.remote_lang).setOnClickListener(new FunHandler());
					view.findViewById(R.id.remote_subtitle).setOnClickListener(new FunHandler());
		
					break;
				
				case 2:
					view = mInflater.inflate(R.layout.save_button_device_activity, null); 
					// Page 2 has no fixed buttons. All of its content comes from the saved
					// add-button lists.
					initLayoutAddButton(view);
					break;
			}
			((ViewPager) pager).addView(view, 0);
			return view;
		}
		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
		}
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// the right check.
			return view == obj;
		}
		@Override
		public void startUpdate(View view) {}
		@Override
		public void finishUpdate(View view) {
			ViewFlipper vf = (ViewFlipper) findViewById(R.id.vf_page_indicator);
			switch (mPager.getCurrentItem()) {
			case 0:
				if (mPageCount == 2) {
					vf.setDisplayedChild(0);
				} else {
					vf.setDisplayedChild(2);
				}
				break;
			case 1:
				if (mPageCount == 2) {
					vf.setDisplayedChild(1);
				} else {
					vf.setDisplayedChild(3);
				}
				break;
				
			case 2:
				vf.setDisplayedChild(4);
				break;
			}
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}
		@Override
		public Parcelable saveState() {
			return null;
		}
	}
	/**
	 * Sends a two-byte protocol code for page 1. The first byte is always 0x04 and the second
	 * depends on the button, for example remote_ok sends 0x04, 0x10. It keeps no state, and ids
	 * not listed send nothing.
	 */
	class FunHandler implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.remote_rew:
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendProtocoCode((byte)0x04, (byte)0x11);
				break;
			case R.id.remote_ff:
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendProtocoCode((byte)0x04, (byte)0x12);
				break;
			case R.id.remote_up:
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendProtocoCode((byte)0x04, (byte)0x13);
				break;
			case R.id.remote_ok:
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendProtocoCode((byte)0x04, (byte)0x10);
				break;
			case R.id.remote_down:
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendProtocoCode((byte)0x04, (byte)0x14);
				break;
				
			case R.id.remote_menu:
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendProtocoCode((byte)0x04, (byte)0x0e);  
				break;
			case R.id.remote_setup:
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendProtocoCode((byte)0x04, (byte)0x0f);
				break;
			case R.id.remote_lang:
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendProtocoCode((byte)0x04, (byte)0x0c);
				break;
			case R.id.remote_subtitle:
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendProtocoCode((byte)0x04, (byte)0x0d);
				break;
			}
		}
	};
	/**
	 * Fills the first element of the command array supplied by DeviceController with a per-button
	 * value, then sends it for device byte 0x04. remote_menu and remote_setup are handled here
	 * although page 0 attaches this handler only to power, transport and skip buttons.
	 */
	class NaviHandler implements View.OnClickListener {
		public void onClick(View v) {
			byte[] command;
			command = DeviceController.getCommandByteArray();
		
			switch (v.getId()) {
			case R.id.remote_stop:
				command[0] = 5;
				break;
			case R.id.remote_rew:
				command[0] = 7;
				break;
			case R.id.remote_play:
				// Play and pause share one button. When the flag is false, the handler sends 3,
				// flips the flag to true and shows the pause icon. The next press sends 4, flips
				// the flag back and shows the play icon. The flag flips before the send, whether
				// or not the send succeeds.
				if(!mConfig.isPlayDVD()){
						Log.e("xxxx", "dvd_play");
						command[0] = 3;
						mConfig.togglePlayDVD();
						v.setBackgroundResource(R.drawable.remote_pause_select);
				}
				else{
					Log.e("xxxx", "dvd_pause");
					command[0] = 4;
					mConfig.togglePlayDVD();
					v.setBackgroundResource(R.drawable.remote_dvd_play_select);
				}
				break;
			case R.id.remote_ff:
				command[0] = 6;
				break;
			case R.id.remote_rec:
				command[0] = 9;
				break;
			case R.id.remote_power:
				command[0] = 1;
				break;
			case R.id.remote_menu:
				command[0] = 14;
				break;
			case R.id.remote_setup:
				command[0] = 15;
				break;
			case R.id.remote_skipback:
				command[0] = 10;
				break;
			case R.id.remote_ejct:
				command[0] = 8;
				break;
			case R.id.remote_skipjump:
				command[0] = 11;
				break;
			}
			
			// The send is skipped when no case matched and element 0 still holds 0.
			if(command[0] !=0)		DeviceController.sendcommand((byte) 0x04, null, command, null);
		}
	}
	
	/**
	 * Rebuilding on every resume picks up add-button changes saved while this screen was away. It
	 * also re-reads the play flag for the icons.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The title comes from the dvd string resource. The other arguments configure buttons of
		// the base class's title bar.
		setTitleBar(getResources().getString(R.string.dvd), true, null, false, null, true, "voice_button");
		
		initLayout();
	}
	/**
	 * Decides the page count before creating the adapter, because getCount is read as soon as the
	 * adapter is attached.
	 */
	private void initLayout() {
		// 구성 페이지 개수를 산출한다.
		if(mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key")!=null && mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key").length()>0)	mPageCount = 3;
		else	mPageCount = 2;

		mPager = (ViewPager) findViewById(R.id.pager);
		// The application context is used only to get a LayoutInflater for the pages.
		mPager.setAdapter(new BkPagerAdapter(getApplicationContext()));

		View v = findViewById(R.id.vf_page_indicator);
		// The indicator is made visible here; finishUpdate then chooses which of its children to
		// show.
		v.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * Places one added button at absolute position x, y on layout_bg. The drawable argument is the
	 * disabled variant from mDeviceDisable. enable controls whether the button is clickable.
	 */
	private void addView(View pager_view, int drawable, int id, int x, int y, boolean enable) {
		AbsoluteLayout layout_bg = (AbsoluteLayout) pager_view.findViewById(R.id.layout_bg); 
		
		Button img = new Button(this);
		img.setClickable(enable);
		img.setId(id);
		img.setOnClickListener(mOnAddButton);
		Utils.showKeyWord(img, id);
		
		switch(drawable) {
			case R.drawable.remote_info_disable:		img.setBackgroundResource(R.drawable.remote_info_select);		break;
	        case R.drawable.remote_guide_disable:		img.setBackgroundResource(R.drawable.remote_guide_select);		break;                  
	        case R.drawable.remote_day_left_disable:	img.setBackgroundResource(R.drawable.remote_day_left_select);	break;                   
	        case R.drawable.remote_day_right_disable:	img.setBackgroundResource(R.drawable.remote_day_right_select);	break;
	        case R.drawable.remote_page_plus_disable:	img.setBackgroundResource(R.drawable.remote_page_plus_select);	break;
	        case R.drawable.remote_page_minus_disable:	img.setBackgroundResource(R.drawable.remote_page_minus_select);	break;
	        case R.drawable.remote_exit_disable:		img.setBackgroundResource(R.drawable.remote_exit_select);		break;
	        case R.drawable.remote_menu_disable:		img.setBackgroundResource(R.drawable.remote_menu_select);		break;
	        case R.drawable.remote_power_disable:		img.setBackgroundResource(R.drawable.remote_power_select);		break;
	        case R.drawable.remote_mute_disable:		img.setBackgroundResource(R.drawable.remote_mute_select);		break;
	        case R.drawable.btn_num01_disable:			img.setBackgroundResource(R.drawable.remote_num_1_select);		break;
	        case R.drawable.btn_num02_disable:			img.setBackgroundResource(R.drawable.remote_num_2_select);		break;
	        case R.drawable.btn_num03_disable:			img.setBackgroundResource(R.drawable.remote_num_3_select);		break;
	        case R.drawable.btn_num04_disable:			img.setBackgroundResource(R.drawable.remote_num_4_select);		break;
	        case R.drawable.btn_num05_disable:			img.setBackgroundResource(R.drawable.remote_num_5_select);		break;
	        case R.drawable.btn_num06_disable:			img.setBackgroundResource(R.drawable.remote_num_6_select);		break;
	        case R.drawable.btn_num07_disable:			img.setBackgroundResource(R.drawable.remote_num_7_select);		break;
	        case R.drawable.btn_num08_disable:			img.setBackgroundResource(R.drawable.remote_num_8_select);		break;
	        case R.drawable.btn_num09_disable:			img.setBackgroundResource(R.drawable.remote_num_9_select);		break;
	        case R.drawable.btn_num10_disable:			img.setBackgroundResource(R.drawable.remote_num_0_select);		break;
	        case R.drawable.btn_plus100_disable:		img.setBackgroundResource(R.drawable.remote_plus_100_select);	break;
	        case R.drawable.btn_lastch_disable:			img.setBackgroundResource(R.drawable.remote_last_ch_select);	break;
	        case R.drawable.remote_replay_disable:		img.setBackgroundResource(R.drawable.remote_replay_select);		break;
	        case R.drawable.remote_list_disable:		img.setBackgroundResource(R.drawable.remote_list_select);		break;
	        case R.drawable.remote_live_disable:		img.setBackgroundResource(R.drawable.remote_live_select);		break;
	        case R.drawable.remote_a_disable:			img.setBackgroundResource(R.drawable.remote_a_select);		break;
	        case R.drawable.remote_b_disable:			img.setBackgroundResource(R.drawable.remote_b_select);		break;
	        case R.drawable.remote_c_disable:			img.setBackgroundResource(R.drawable.remote_c_select);		break;
	        case R.drawable.remote_d_disable:			img.setBackgroundResource(R.drawable.remote_d_select);		break;
	        
		}
		
		// AbsoluteLayout places the button's top-left corner at x, y in pixels and sizes it to
		// wrap its content.
		layout_bg.addView(img, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y));
	}
	
	/**
	 * Rebuilds page 2 from three saved lists that are kept in step by index: item i is drawn at
	 * x[i], y[i]. For example, items "A,B" with x "10,20" and y "30,40" place B at (20, 40). The
	 * first pass adds single buttons; the second pass inflates the composite groups. Within each
	 * pass, later items are added on top of earlier ones.
	 */
	private void initLayoutAddButton(View pager_view) {
		// device_type is fixed to the dvd string here, so only the dvd branch loads data, unless
		// an earlier resource has the same text.
		device_type = getString(R.string.dvd); 
	    String savedItems = "";
	    String savedX = "";
	    String savedY = "";
	    
	    if(device_type.equals(getString(R.string.settop_box)))
	    {
    		savedItems = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.item.key");
    	    savedX = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.x.key");
    	    savedY = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.y.key");
    	    Log.v("xxxx", "settopbox: s1="+savedItems);
    	    
    	}else if(device_type.equals(getString(R.string.tv)))
    	{
    		savedItems = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.item.key");
    	    savedX = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.x.key");
    	    savedY = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.y.key");
    	    Log.v("xxxx", "tv: s1="+savedItems);
    	    
    	}else if(device_type.equals(getString(R.string.dvd)))
    	{
    		savedItems = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key");
    	    savedX = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.x.key");
    	    savedY = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.y.key");
    	    Log.v("xxxx", "dvd: s1="+savedItems);
    	    
    	}else if(device_type.equals(getString(R.string.aircon)))
    	{
    		savedItems = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key");
    	    savedX = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.x.key");
    	    savedY = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.y.key");
    	    Log.v("xxxx", "aircon: s1="+savedItems);
    	}
	    
	    // The three lists must have the same number of entries in the same order, because x[i] and
	    // y[i] are read for every items[i].
	    String items[] = savedItems.split(",");
	    String x[] = savedX.split(",");
	    String y[] = savedY.split(",");
	    
	    // For each saved item, a linear search of mDevice finds its index j, which is then used to
	    // look up the disabled drawable. If an item appears twice, two buttons are placed.
	    for(int i=0; i<items.length; i++) {
	    	for(int j=0; j<mDevice.length; j++) {
    			if(Integer.parseInt(items[i])==mDevice[j].intValue()) {
					// Breaking out of the inner loop skips the four group drawables in this pass;
					// the second loop lays them out.
					if(mDevice[j].intValue()==R.drawable.ad_settop_navi || mDevice[j].intValue()==R.drawable.ad_vol || mDevice[j].intValue()==R.drawable.ad_ch || mDevice[j].intValue()==R.drawable.ad_dvd_navi) break;
					else addView(pager_view, mDeviceDisable[j], Integer.parseInt(items[i]), Integer.parseInt(x[i]), Integer.parseInt(y[i]), true);
				}
    		}
    	}
			
	    // The same background container that addView fills. Groups are added after the single
	    // buttons, so they are drawn on top of them.
	    AbsoluteLayout layout_bg = (AbsoluteLayout) pager_view.findViewById(R.id.layout_bg);
	    
		for(int i=0; i<items.length; i++) {
			// Every saved item is checked again, but only the four group drawables match. Each
			// group inflates a whole layout at the saved position.
			switch(Integer.parseInt(items[i])) {
				case R.drawable.ad_vol:
					View volView = AbsoluteLayout.inflate(this, R.layout.ad_vol_device, null);
					layout_bg.addView(volView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, Integer.parseInt(x[i]), Integer.parseInt(y[i])));
					break;
				case R.drawable.ad_ch:
					View chView = AbsoluteLayout.inflate(this, R.layout.ad_ch_device, null);
					layout_bg.addView(chView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, Integer.parseInt(x[i]), Integer.parseInt(y[i])));
					break;
				case R.drawable.ad_dvd_navi:
					View dvdNaviView = AbsoluteLayout.inflate(this, R.layout.ad_dvd_navi_device, null);
					layout_bg.addView(dvdNaviView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, Integer.parseInt(x[i]), Integer.parseInt(y[i])));
					// The play button inside the DVD navigation group takes its icon from the
					// shared play flag, the same way page 0 does.
					Button play = (Button)dvdNaviView.findViewById(R.id.remote_play);
					
					if(!mConfig.isPlayDVD())		play.setBackgroundResource(R.drawable.remote_dvd_play_select);
					else											play.setBackgroundResource(R.drawable.remote_pause_select);
					
					break;
				case R.drawable.ad_settop_navi:
					View settopNaviView = AbsoluteLayout.inflate(this, R.layout.ad_settopbox_navi_device, null);
					layout_bg.addView(settopNaviView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, Integer.parseInt(x[i]), Integer.parseInt(y[i])));
					break;
			}
		} 
	}
	
	/**
	 * Handles buttons inside the inflated groups, such as channel, volume, transport and cursor
	 * keys. Its public (View) signature is the form that an XML android:onClick attribute
	 * requires. It works out the device byte the same way mOnAddButton does and sends a fixed
	 * button code for each id.
	 */
	public void onAddButtonHandler(View v) throws Exception{
		
		byte device = 0;
		
		if(device_type.equals(getString(R.string.settop_box)))      device = 1;
		else if(device_type.equals(getString(R.string.tv)))             device = 2;
		else if(device_type.equals(getString(R.string.dvd)))             device = 4;
		else if(device_type.equals(getString(R.string.aircon)))         device = 7;
		
		// Ids not matched by any case fall through without sending.
		switch(v.getId()) {
			case R.id.remote_chup:		
				Log.d("xxxx", "remote_chup");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)2);
				break;
			case R.id.remote_chdown: 
				Log.d("xxxx", "remote_chdown");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)3);
				break;
			case R.id.remote_volup:		
				Log.d("xxxx", "remote_volup");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)6);
				break;
			case R.id.remote_voldown: 
				Log.d("xxxx", "remote_voldown");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)9);
				break;
			
			case R.id.remote_stop:		
				Log.d("xxxx", "remote_stop");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)46);
				break;
			case R.id.remote_rew: 			
				Log.d("xxxx", "remote_rew");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)43);
				break;
			// Here the flag and icon change only when a manager exists, so they stay in step with
			// what was actually sent. When the flag is false it sends 44 and switches to the pause
			// icon; otherwise it sends 47 and switches back to play.
			case R.id.remote_play: 		
				if(!mConfig.isPlayDVD()){
						Log.d("xxxx", "dvd_play");
						if(Shared.Remocon.getRemoconManagerInstance()!=null){
							Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)44);
							mConfig.togglePlayDVD();
							v.setBackgroundResource(R.drawable.remote_pause_select);
						}
				}
				else{
					Log.d("xxxx", "dvd_pause");
					if(Shared.Remocon.getRemoconManagerInstance()!=null){
						Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)47);
						mConfig.togglePlayDVD();
						v.setBackgroundResource(R.drawable.remote_dvd_play_select);
					}
				}
				break;
			case R.id.remote_ff:		
				Log.d("xxxx", "remote_ff");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)45);
				break;
			case R.id.remote_rec: 	
				Log.d("xxxx", "remote_rec");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)48);
				break;
			
			case R.id.remote_up:		
				Log.d("xxxx", "remote_up");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)19);
				break;
			case R.id.remote_left:		
				Log.d("xxxx", "remote_left");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)17);
				break;
			case R.id.remote_ok: 			
				Log.d("xxxx", "remote_ok");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)16);
				break;
			case R.id.remote_right: 	
				Log.d("xxxx", "remote_right");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)18);
				break;
			case R.id.remote_down:		
				Log.d("xxxx", "remote_down");
				if(Shared.Remocon.getRemoconManagerInstance()!=null)	Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(device, (byte)15);
				break;
			
		}
	}
	
}
