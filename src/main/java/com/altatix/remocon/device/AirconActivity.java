/*
 * Shows an air-conditioner remote as a one- or two-page ViewPager and sends the user's key presses
 * to the device controller. Page 0 holds fixed power, temperature and wind keys, and shows a
 * two-digit temperature image. Page 1 exists only when an aircon "add button" list is configured.
 * It is built from comma-separated config lists of drawable ids and x/y positions. Simple entries
 * become absolutely positioned Buttons, and four composite entries inflate their own layouts.
 * onResume rebuilds everything through initLayout. The two add-button click paths map device_type
 * to a target byte and send a per-key code through the shared RemoconManager instance.
 */
package com.altatix.remocon.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.common.Shared;
import com.altatix.remocon.common.Utils;
import com.altatix.remocon.controller.DeviceController;
import com.altatix.remocon.controller.RemoconManager;

import java.util.List;

/**
 * Activity for the aircon remote; the RemoconManager.OnApiResponseListener callbacks are
 * implemented with empty bodies.
 */
public class AirconActivity extends BaseActivity implements RemoconManager.OnApiResponseListener{

	/**
	 * Pager holding the keypad page and the optional add-button page; viewNumber also searches it
	 * for the digit images.
	 */
	private ViewPager mPager;

	/**
	 * Set to the aircon display string when the add-button page is built; both add-button click
	 * paths compare it against device string resources to choose the target byte.
	 */
	private String device_type;
	/**
	 * Temperature key list loaded from AirconTemp on every initLayout; the temperature keys and
	 * the digit display pass it to nextTempNum.
	 */
	private List<Integer> mTempKeyList;
	/**
	 * Page count returned by the adapter: 1 without a configured aircon add-button list, 2 with
	 * one.
	 */
	private int mPageCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("Remocon", "[AirconActivity] onCreate !!!!!!");
		
		super.onCreate(savedInstanceState);
		
		// The window feature must be requested before setContentView adds content, so these two
		// calls cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pager_activity);
	}

	private void initLayout() {
		// An empty or missing aircon item list means no second page, so the page indicator is
		// hidden; any non-empty value enables page 1.
		String addButton = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key");
		if (addButton == null || addButton.length() <= 0) {
			mPageCount = 1;
			findViewById(R.id.vf_page_indicator).setVisibility(View.GONE);
		} else {
			mPageCount = 2; 
			findViewById(R.id.vf_page_indicator).setVisibility(View.VISIBLE);
		}
		
		mPager = (ViewPager) findViewById(R.id.pager);
		// A new adapter is attached on every call, so both pages, their listeners and any added
		// buttons are rebuilt from current config on each resume.
		mPager.setAdapter(new BkPagerAdapter(getApplicationContext()));
		
		// Loaded after setAdapter; the pages are instantiated later, when the pager populates, and
		// read this list then.
		mTempKeyList = AirconTemp.getTempKeys(this);
		
		Log.e("Remocon", "[AirconActivity] Current Temp Index = " + AirconTemp.getTempIndex());
		// Right after setAdapter the pager may have no child yet; in that case nothing is drawn
		// here and instantiateItem draws the number when the page is created.
		if (mPager.getChildAt(0) != null) {
			// Converts the current temperature index into a temperature number through the key
			// list; the byte cast keeps only the low 8 bits.
			byte tempNumber = (byte) AirconTemp.nextTempNum(mTempKeyList, AirconTemp.getTempIndex());
			viewNumber(mPager.getChildAt(0), tempNumber);
		}
	}

	@Override
	protected void onResume() {
		Log.e("Remocon", "[AirconActivity] onResume !!!!!!");
		
		super.onResume();
		setTitleBar(getResources().getString(R.string.aircon), true, null, false,
				null, true, "voice_button");
		// Runs on every resume, after the title bar is set, so returning to the screen re-reads
		// the add-button config and the current temperature.
		initLayout();
	}

	@Override
	protected void onPause() {
		Log.e("Remocon", "[AirconActivity] onPause !!!!!!");
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.e("Remocon", "[AirconActivity] onDestroy !!!!!!");
		
		super.onDestroy();
	}

	public void onLearningReceived(byte device, byte keyVal, byte learnCounter, boolean isFirstInput) {}
	
	public void onResponseReceived(boolean isAck) {}

	/**
	 * Adapter with the older View-based PagerAdapter callbacks; it builds each page on demand from
	 * mPageCount and keeps no saved state.
	 */
	private class BkPagerAdapter extends PagerAdapter {

		private LayoutInflater mInflater = null;

		public BkPagerAdapter(Context con) {
			mInflater = LayoutInflater.from(con);
		}

		public int getCount() {
			// Read on each call, so the count tracks whatever initLayout set before the adapter
			// was attached.
			return mPageCount;
		}

		public Object instantiateItem(View pager, int position) {
			View view = null;
			
			// Position 0 is the fixed aircon keypad and position 1 the configurable add-button
			// page; with at most two pages no other position is requested.
			switch (position) {
				case 0:
					view = mInflater.inflate(R.layout.aircon_activity, null);

					// Each key gets its own handler instance; the handler switches on the clicked
					// view id, so one class serves all six keys.
					view.findViewById(R.id.remote_aircon_power_on).setOnClickListener(new AirconKeyHandler());
					view.findViewById(R.id.remote_aircon_power_off).setOnClickListener(new AirconKeyHandler());
					view.findViewById(R.id.remote_tempup).setOnClickListener(new AirconKeyHandler());
					view.findViewById(R.id.remote_tempdown).setOnClickListener(new AirconKeyHandler());
					view.findViewById(R.id.remote_windup).setOnClickListener(new AirconKeyHandler());
					view.findViewById(R.id.remote_winddown).setOnClickListener(new AirconKeyHandler());
					
					// The number is drawn only for a nonzero index; at index 0 the layout's own
					// digit images stay as inflated.
					if (AirconTemp.getTempIndex() != 0) {
						byte tempNumber = (byte) AirconTemp.nextTempNum(mTempKeyList, AirconTemp.getTempIndex());	
						viewNumber(view, tempNumber);
					}
					
					break;
				case 1:
					view = mInflater.inflate(R.layout.save_button_device_activity, null);
				
					// Builds the configured buttons onto this freshly inflated page before it is
					// added to the pager.
					initLayoutAddButton(view);
					
					break;
				default:
					break;
			}

			((ViewPager) pager).addView(view, 0);
			// The page view itself is the key object, which isViewFromObject checks by identity.
			return view;
		}

		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
		}

		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		public void startUpdate(View pager) {
		}

		/**
		 * Keeps the indicator in step with the current page after every pager update.
		 */
		public void finishUpdate(View pager) {
			ViewFlipper vf = (ViewFlipper) findViewById(R.id.vf_page_indicator);

			switch (mPager.getCurrentItem()) {
				case 0:
					// With a single page the indicator is hidden, so it is only flipped when a
					// second page exists.
					if (mPageCount == 2) {
						vf.setDisplayedChild(0);
					}
					break;
				case 1: {
					vf.setDisplayedChild(1);
					break;
				}
				default:
					break;
			}
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		public Parcelable saveState() {
			// Returning null means the pager saves nothing, so pages are always rebuilt rather
			// than restored.
			return null;
		}
	}

	/**
	 * Turns a keypad tap into a two-byte command: cmd[0] selects the action (1 power on, 2 power
	 * off, 3 temp up, 4 temp down, 5 wind up, 6 wind down) and cmd[1] carries the temperature for
	 * the temp keys or 0 otherwise.
	 */
	class AirconKeyHandler implements View.OnClickListener {

		public void onClick(View v) {
			// The array comes from DeviceController and is filled in place; only the first two
			// bytes are written here.
			byte[] cmd = DeviceController.getCommandByteArray();
			byte temp;

			switch (v.getId()) {
				case R.id.remote_aircon_power_on:
					cmd[0] = 1;
					cmd[1] = 0x00;
					break;
				case R.id.remote_aircon_power_off:
					cmd[0] = 2;
					cmd[1] = 0x00;
					break;
				case R.id.remote_tempup:
					// Asks AirconTemp for the temperature one index above the current one; the
					// same number is sent and shown, so the display matches what was sent.
					temp = (byte) AirconTemp.nextTempNum(mTempKeyList, AirconTemp.getTempIndex()+1);
					cmd[0] = 3;
					cmd[1] = temp;
					// Passing the pager works because findViewById searches its children and finds
					// the digit images on page 0.
					viewNumber(mPager, temp);
					break;
				case R.id.remote_tempdown:
					// Same as temperature up but one index below the current one, with action byte
					// 4.
					temp = (byte) AirconTemp.nextTempNum(mTempKeyList, AirconTemp.getTempIndex()-1);
					cmd[0] = 4;
					cmd[1] = temp;
					viewNumber(mPager, temp);
					break;
				case R.id.remote_windup:
					cmd[0] = 5;
					cmd[1] = 0x00;
					break;
				case R.id.remote_winddown:
					cmd[0] = 6;
					cmd[1] = 0x00;
					break;
			}
			
			// A view id matching no case leaves cmd[0] as returned by getCommandByteArray, and the
			// command goes out only when that byte is nonzero.
			if(cmd[0] != 0) {
				// The first argument 7 is the same value the add-button paths use as the aircon
				// target byte.
				DeviceController.sendcommand((byte) 7, 
						null, cmd, null);
			}
		}
	}

	/**
	 * Draws num as two digit images: tens in img_num_2nd and units in img_num_1st.
	 */
	private void viewNumber(View view, int num) {
		if (view == null) {
			// A null view is logged and nothing is drawn; this happens when initLayout finds no
			// child page yet.
			Log.e("Remocon", "[AirconActivity] ViewNumber, view is null !!!");
		} else {
			// Example: 26 gives _2nd = 2 and _1st = 6. A value of 100 or more gives a tens value
			// above 9, which matches no case and leaves that image unchanged. A negative value
			// such as -3 gives tens 0 and units -3, so only the tens image changes.
			int _2nd = num / 10, _1st = num % 10;
			ImageView img;
			
			try{
				img = (ImageView) view.findViewById(R.id.img_num_2nd);
				
				if(_2nd ==0)
					img.setBackgroundResource(R.drawable.img_no_0);
				else if(_2nd ==1)
					img.setBackgroundResource(R.drawable.img_no_1);
				else if(_2nd ==2)
					img.setBackgroundResource(R.drawable.img_no_2);
				else if(_2nd ==3)
					img.setBackgroundResource(R.drawable.img_no_3);
				else if(_2nd ==4)
					img.setBackgroundResource(R.drawable.img_no_4);
				else if(_2nd ==5)
					img.setBackgroundResource(R.drawable.img_no_5);
				else if(_2nd ==6)
					img.setBackgroundResource(R.drawable.img_no_6);
				else if(_2nd ==7)
					img.setBackgroundResource(R.drawable.img_no_7);
				else if(_2nd ==8)
					img.setBackgroundResource(R.drawable.img_no_8);
				else if(_2nd ==9)
					img.setBackgroundResource(R.drawable.img_no_9);
				
				
				// Any exception in the lookups or resource calls is caught by the empty handler
				// below, so a missing digit image leaves the display as it was.
				img = (ImageView) view.findViewById(R.id.img_num_1st);
				if(_1st ==0)
					img.setBackgroundResource(R.drawable.img_no_0);
				else if(_1st ==1)
					img.setBackgroundResource(R.drawable.img_no_1);
				else if(_1st ==2)
					img.setBackgroundResource(R.drawable.img_no_2);
				else if(_1st ==3)
					img.setBackgroundResource(R.drawable.img_no_3);
				else if(_1st ==4)
					img.setBackgroundResource(R.drawable.img_no_4);
				else if(_1st ==5)
					img.setBackgroundResource(R.drawable.img_no_5);
				else if(_1st ==6)
					img.setBackgroundResource(R.drawable.img_no_6);
				else if(_1st ==7)
					img.setBackgroundResource(R.drawable.img_no_7);
				else if(_1st ==8)
					img.setBackgroundResource(R.drawable.img_no_8);
				else if(_1st ==9)
					img.setBackgroundResource(R.drawable.img_no_9);	
			}
			catch(Exception e){}
			}
	}

	/**
	 * drawable is a disabled drawable from mDeviceDisable and selects the matching selectable
	 * background. A value with no case leaves the button without a background. clickable sets
	 * clickability and is always true from the shown caller.
	 */
	private void addView(View pager_view, int drawable, int id, int posX, int posY, boolean clickable) {
		// Buttons are added to the page's absolute layout at (posX, posY), so the config
		// coordinates are layout pixels with no further scaling.
		AbsoluteLayout _LayoutBg = (AbsoluteLayout) pager_view
				.findViewById(R.id.layout_bg);

		Button img = new Button(this);
		img.setClickable(clickable);
		// The button id is the drawable resource id from the config list, which is why
		// mOnAddButton switches on R.drawable constants rather than view ids.
		img.setId(id);
		// Every generated button shares one listener, which routes by the id set above.
		img.setOnClickListener(mOnAddButton);
		Utils.showKeyWord(img, id);

		switch (drawable) {
			case R.drawable.btn_lastch_disable:
				img.setBackgroundResource(R.drawable.remote_last_ch_select);
				break;
			case R.drawable.btn_num01_disable:
				img.setBackgroundResource(R.drawable.remote_num_1_select);
				break;
			case R.drawable.btn_num02_disable:
				img.setBackgroundResource(R.drawable.remote_num_2_select);
				break;
			case R.drawable.btn_num03_disable:
				img.setBackgroundResource(R.drawable.remote_num_3_select);
				break;
			case R.drawable.btn_num04_disable:
				img.setBackgroundResource(R.drawable.remote_num_4_select);
				break;
			case R.drawable.btn_num05_disable:
				img.setBackgroundResource(R.drawable.remote_num_5_select);
				break;
			case R.drawable.btn_num06_disable:
				img.setBackgroundResource(R.drawable.remote_num_6_select);
				break;
			case R.drawable.btn_num07_disable:
				img.setBackgroundResource(R.drawable.remote_num_7_select);
				break;
			case R.drawable.btn_num08_disable:
				img.setBackgroundResource(R.drawable.remote_num_8_select);
				break;
			case R.drawable.btn_num09_disable:
				img.setBackgroundResource(R.drawable.remote_num_9_select);
				break;
			case R.drawable.btn_num10_disable:
				img.setBackgroundResource(R.drawable.remote_num_0_select);
				break;
			case R.drawable.btn_plus100_disable:
				img.setBackgroundResource(R.drawable.remote_plus_100_select);
				break;
			case R.drawable.remote_a_disable:
				img.setBackgroundResource(R.drawable.remote_a_select);
				break;
			case R.drawable.remote_b_disable:
				img.setBackgroundResource(R.drawable.remote_b_select);
				break;
			case R.drawable.remote_c_disable:
				img.setBackgroundResource(R.drawable.remote_c_select);
				break;
			case R.drawable.remote_d_disable:
				img.setBackgroundResource(R.drawable.remote_d_select);
				break;
			case R.drawable.remote_day_left_disable:
				img.setBackgroundResource(R.drawable.remote_day_left_select);
				break;
			case R.drawable.remote_day_right_disable:
				img.setBackgroundResource(R.drawable.remote_day_right_select);
				break;
			case R.drawable.remote_exit_disable:
				img.setBackgroundResource(R.drawable.remote_exit_select);
				break;
			case R.drawable.remote_guide_disable:
				img.setBackgroundResource(R.drawable.remote_guide_select);
				break;
			case R.drawable.remote_info_disable:
				img.setBackgroundResource(R.drawable.remote_info_select);
				break;
			case R.drawable.remote_list_disable:
				img.setBackgroundResource(R.drawable.remote_list_select);
				break;
			case R.drawable.remote_live_disable:
				img.setBackgroundResource(R.drawable.remote_live_select);
				break;
			case R.drawable.remote_menu_disable:
				img.setBackgroundResource(R.drawable.remote_menu_select);
				break;
			case R.drawable.remote_mute_disable:
				img.setBackgroundResource(R.drawable.remote_mute_select);
				break;
			case R.drawable.remote_page_minus_disable:
				img.setBackgroundResource(R.drawable.remote_page_minus_select);
				break;
			case R.drawable.remote_page_plus_disable:
				img.setBackgroundResource(R.drawable.remote_page_plus_select);
				break;
			case R.drawable.remote_power_disable:
				img.setBackgroundResource(R.drawable.remote_power_select);
				break;
			case R.drawable.remote_replay_disable:
				img.setBackgroundResource(R.drawable.remote_replay_select);
				break;
			
		}

		// Wrap-content size means each button takes the size of its background drawable.
		_LayoutBg.addView(img, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, posX, posY));
	}

	/**
	 * Drawable ids that a config item may name; each index pairs with the same index in
	 * mDeviceDisable, so both arrays must keep the same length and order. Both hold 33 entries,
	 * and the last four are composite panels inflated from their own layouts.
	 */
	private Integer[] mDevice = {
			R.drawable.remote_info, R.drawable.remote_power,
			R.drawable.remote_guide, R.drawable.remote_day_left,
			R.drawable.remote_day_right, R.drawable.remote_page_plus,
			R.drawable.remote_page_minus, R.drawable.remote_mute,
			R.drawable.remote_exit, R.drawable.remote_menu,

			R.drawable.btn_num01, R.drawable.btn_num02, R.drawable.btn_num03,
			R.drawable.btn_num04, R.drawable.btn_num05, R.drawable.btn_num06,
			R.drawable.btn_num07, R.drawable.btn_num08, R.drawable.btn_num09,
			R.drawable.btn_num10,

			R.drawable.btn_plus100, R.drawable.btn_lastch, R.drawable.remote_replay, R.drawable.remote_list, R.drawable.remote_live, 
	
			R.drawable.remote_a, R.drawable.remote_b, R.drawable.remote_c, R.drawable.remote_d,
	
			R.drawable.ad_settop_navi, R.drawable.ad_vol,R.drawable.ad_ch,R.drawable.ad_dvd_navi
	};

	/**
	 * Disabled-look drawables, one per entry of mDevice at the same index; addView maps each back
	 * to its selectable background.
	 */
	private Integer[] mDeviceDisable = {
			R.drawable.remote_info_disable, R.drawable.remote_power_disable,
			R.drawable.remote_guide_disable, R.drawable.remote_day_left_disable,
			R.drawable.remote_day_right_disable,
			R.drawable.remote_page_plus_disable,
			R.drawable.remote_page_minus_disable, R.drawable.remote_mute_disable,
			R.drawable.remote_exit_disable, R.drawable.remote_menu_disable,

			R.drawable.btn_num01_disable, R.drawable.btn_num02_disable,
			R.drawable.btn_num03_disable, R.drawable.btn_num04_disable,
			R.drawable.btn_num05_disable, R.drawable.btn_num06_disable,
			R.drawable.btn_num07_disable, R.drawable.btn_num08_disable,
			R.drawable.btn_num09_disable, R.drawable.btn_num10_disable,

			R.drawable.btn_plus100_disable,
			R.drawable.btn_lastch_disable,R.drawable.remote_replay_disable, R.drawable.remote_list_disable, R.drawable.remote_live_disable,
			
			R.drawable.remote_a_disable, R.drawable.remote_b_disable, R.drawable.remote_c_disable, R.drawable.remote_d_disable,
			
			R.drawable.ad_settop_navi_disable, R.drawable.ad_vol_disable,R.drawable.ad_ch_disable,R.drawable.ad_dvd_navi_disable
	};

	/**
	 * Reads three parallel comma-separated config lists, item drawable ids plus x and y, and
	 * places each item on the page. Example: items "<idA>,<idB>" with x "10,120" and y "40,40" put
	 * the first at (10,40) and the second at (120,40). Every item needs an x and y entry at the
	 * same index, and every field must parse as an int, otherwise parseInt or the array access
	 * throws.
	 */
	private void initLayoutAddButton(View pager_view)
	{
		// device_type is set to the aircon string here, so the branch taken below is the first
		// whose string resource equals it.
		device_type = getString(R.string.aircon);	
		
		String[] items = null;
		String[] x = null;
		String[] y = null;

		if (device_type.equals(getString(R.string.settop_box))){
			
			String addbutton_stb_item = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.item.key");
			String addbutton_stb_x = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.x.key");
			String addbutton_stb_y = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.stb.y.key");
			
			Log.v("xxxx", "settopbox: s1=" + addbutton_stb_item);
			
			// String.split drops trailing empty strings, so a trailing comma does not add an empty
			// item.
			items = addbutton_stb_item.split(",");
			x = addbutton_stb_x.split(",");
			y = addbutton_stb_y.split(",");
		}
		else if (device_type.equals(getString(R.string.tv))){
			
			String addbutton_tv_item = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.item.key");
			String addbutton_tv_x = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.x.key");
			String addbutton_tv_y = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.tv.y.key");
	
			Log.v("xxxx", "tv: s1=" + addbutton_tv_item);
			
			items = addbutton_tv_item.split(",");
			x = addbutton_tv_x.split(",");
			y = addbutton_tv_y.split(",");
		}
		else if (device_type.equals(getString(R.string.dvd))){
			
			String addbutton_dvd_item = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.item.key");
			String addbutton_dvd_x = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.x.key");
			String addbutton_dvd_y = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.dvd.y.key");
			
			Log.v("xxxx", "dvd: s1=" + addbutton_dvd_item);
			
			items = addbutton_dvd_item.split(",");
			x = addbutton_dvd_x.split(",");
			y = addbutton_dvd_y.split(",");
		}
		else if (device_type.equals(getString(R.string.aircon))){
			
			String addbutton_aircon_item = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key");
			String addbutton_aircon_x = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.x.key");
			String addbutton_aircon_y = mConfig.getAddButton("com.altatix.remocon_ch.addbutton.aircon.y.key");
			
			Log.v("xxxx", "aircon: s1=" + addbutton_aircon_item);
			
			items = addbutton_aircon_item.split(",");
			x = addbutton_aircon_x.split(",");
			y = addbutton_aircon_y.split(",");
		}

		// 리스트에서 추가할 버튼 추가하기
		for (int i = 0; i < items.length; i++)
		{
			// First pass: finds the item in mDevice to get its disabled drawable by the same
			// index; items not in mDevice are skipped, and the break stops at the first match.
			for (int j = 0; j < mDevice.length; j++)
			{
				if (Integer.parseInt(items[i]) == mDevice[j])
				{
					// The four composite entries are skipped here because the second pass inflates
					// whole layouts for them.
					if (mDevice[j] == R.drawable.ad_settop_navi
							|| mDevice[j] == R.drawable.ad_vol
							|| mDevice[j] == R.drawable.ad_ch
							|| mDevice[j] == R.drawable.ad_dvd_navi
							)
					{
						// these are laid out from their own xml below
					}
					else
					{
						// The parsed item value doubles as the button id, and the matching
						// disabled drawable selects the background inside addView.
						addView(pager_view, mDeviceDisable[j], Integer.parseInt(items[i]),
								Integer.parseInt(x[i]), Integer.parseInt(y[i]), true);
					}
					break;
				}
			}
		}

		// Second pass: inflates the four composite entries at their configured positions. They sit
		// on the same absolute layout as the simple buttons and are added after them.
		AbsoluteLayout _LayoutBg = (AbsoluteLayout) pager_view
				.findViewById(R.id.layout_bg);
		// 추가등록 그림 (네비게이션, 채널) 4개에 대한 별도 xml 적용
		for (int i = 0; i < items.length; i++)
		{
			switch (Integer.parseInt(items[i]))
			{
				case R.drawable.ad_settop_navi:
				{
					View inflaterLayout = AbsoluteLayout.inflate(this, R.layout.ad_settopbox_navi_device, null);
					_LayoutBg.addView(inflaterLayout, new AbsoluteLayout.LayoutParams(
											AbsoluteLayout.LayoutParams.WRAP_CONTENT,
											AbsoluteLayout.LayoutParams.WRAP_CONTENT,
											Integer.parseInt(x[i]),	Integer.parseInt(y[i])));
					break;
				}
		
				case R.drawable.ad_vol:
				{
					View inflaterLayout_vol = AbsoluteLayout.inflate(this, R.layout.ad_vol_device, null);
					_LayoutBg.addView(inflaterLayout_vol, new AbsoluteLayout.LayoutParams(
											AbsoluteLayout.LayoutParams.WRAP_CONTENT,
											AbsoluteLayout.LayoutParams.WRAP_CONTENT,
											Integer.parseInt(x[i]),	Integer.parseInt(y[i])));
					break;
				}
				
				case R.drawable.ad_ch:
				{
					View inflaterLayout_ch = AbsoluteLayout.inflate(this, R.layout.ad_ch_device, null);
					_LayoutBg.addView(inflaterLayout_ch, new AbsoluteLayout.LayoutParams(
											AbsoluteLayout.LayoutParams.WRAP_CONTENT,
											AbsoluteLayout.LayoutParams.WRAP_CONTENT,
											Integer.parseInt(x[i]),	Integer.parseInt(y[i])));
					break;
				}
				
				case R.drawable.ad_dvd_navi:
				{
					View inflaterLayout_dvd = AbsoluteLayout.inflate(this, R.layout.ad_dvd_navi_device, null);
					_LayoutBg.addView(inflaterLayout_dvd, new AbsoluteLayout.LayoutParams(
																AbsoluteLayout.LayoutParams.WRAP_CONTENT,
																AbsoluteLayout.LayoutParams.WRAP_CONTENT,
																Integer.parseInt(x[i]),	Integer.parseInt(y[i])));
					// The play button shows the action the next tap performs: play while isPlayDVD
					// is false and pause while it is true. onAddButtonHandler uses the same rule.
					Button playButton = (Button) inflaterLayout_dvd.findViewById(R.id.remote_play);
					if (!mConfig.isPlayDVD())
					{
						playButton.setBackgroundResource(R.drawable.remote_dvd_play_select);
					}
					else {
						playButton.setBackgroundResource(R.drawable.remote_pause_select);
					}
					break;
				}
				
				default:
					break;
			}
		}
	}
	
	/**
	 * Handles buttons inside the inflated composite layouts, which keep their own view ids. It
	 * maps device_type to a target byte (1 settop box, 2 tv, 4 dvd, 7 aircon, 0 if none match) and
	 * sends one add-button code per key.
	 */
	public void onAddButtonHandler(View v) throws Exception {
		byte dv_target = 0;
		
		if (device_type.equals(getString(R.string.settop_box)))
			dv_target = 1;
		else if (device_type.equals(getString(R.string.tv)))
			dv_target = 2;
		else if (device_type.equals(getString(R.string.dvd)))
			dv_target = 4;
		else if (device_type.equals(getString(R.string.aircon)))
			dv_target = 7;
		
		// Each send runs only when the shared RemoconManager instance exists; otherwise the tap
		// does nothing.
		switch (v.getId()) {

		case R.id.remote_chup:
			Log.d("xxxx", "remote_chup");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 2); 
			}
			break;
		case R.id.remote_chdown:
			Log.d("xxxx", "remote_chdown");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 3); 
			}
			break;
		case R.id.remote_stop:
			Log.d("xxxx", "remote_stop");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 46); 
			}
			break;
		case R.id.remote_rew:
			Log.d("xxxx", "remote_rew");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 43); 
			}
			break;
		case R.id.remote_play:
			// Not playing sends play code 44; playing sends pause code 47. The config flag is
			// toggled and the background swapped only after a send, so the flag does not change
			// when there is no manager to send through.
			if (!mConfig.isPlayDVD())	// PLAY
			{
				Log.d("xxxx", "play");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 44);
					mConfig.togglePlayDVD();
					v.setBackgroundResource(R.drawable.remote_pause_select);
				}																					
			}
			else 	//PAUSE
			{
				Log.d("xxxx", "pause");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
					Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 47); 
					mConfig.togglePlayDVD();
					v.setBackgroundResource(R.drawable.remote_dvd_play_select);
				}				
			}
			break;
		case R.id.remote_ff:
			Log.d("xxxx", "remote_ff");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 45); 
			}
			break;
		case R.id.remote_rec:
			Log.d("xxxx", "remote_rec");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 48); 
			}
			break;
		case R.id.remote_up:
			Log.d("xxxx", "remote_up");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 19); 
			}
			break;
		case R.id.remote_left:
			Log.d("xxxx", "remote_left");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 17); 
			}
			break;
		case R.id.remote_ok:
			Log.d("xxxx", "remote_ok");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 16); 
			}
			break;
		case R.id.remote_right:
			Log.d("xxxx", "remote_right");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 18); 
			}
			break;
		case R.id.remote_down:
			Log.d("xxxx", "remote_down");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
				Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 15); 
			}
			break;
		case R.id.remote_volup:
			Log.d("xxxx", "remote_volup");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
	    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 6); 
			}
			break;
		case R.id.remote_voldown:
			Log.d("xxxx", "remote_voldown");
			if(Shared.Remocon.getRemoconManagerInstance() != null){
	    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 9); 
			}
			break;
		}
	}
	
	/**
	 * Listener for buttons generated by addView. Their ids are drawable resource ids, so each case
	 * below is an R.drawable constant mapped to its add-button code. The target byte uses the same
	 * device_type mapping as onAddButtonHandler.
	 */
	private View.OnClickListener mOnAddButton = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			byte dv_target = 0;
			
			if (device_type.equals(getString(R.string.settop_box)))
				dv_target = 1;
			else if (device_type.equals(getString(R.string.tv)))
				dv_target = 2;
			else if (device_type.equals(getString(R.string.dvd)))
				dv_target = 4;
			else if (device_type.equals(getString(R.string.aircon)))
				dv_target = 7;
			
			// An id with no case sends nothing; the four composite drawables never reach here
			// because addView is not called for them.
			switch (v.getId()) {
			
			// 추가등록 버튼 부분
			case R.drawable.remote_info:
				Log.d("xxxx", "remote_info");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 12); 
				}
				break;
			case R.drawable.remote_power:
				Log.d("xxxx", "remote_power");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 1);
				}
				break;
			case R.drawable.remote_guide:
				Log.d("xxxx", "remote_guide");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 13);
				}
				break;
			case R.drawable.remote_day_left:
				Log.d("xxxx", "remote_day_left");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 22);
				}
				break;
			case R.drawable.remote_day_right:
				Log.d("xxxx", "remote_day_right");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 23);
				}
				break;
			case R.drawable.remote_page_plus:
				Log.d("xxxx", "remote_page_plus");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 20);
				}
				break;
			case R.drawable.remote_page_minus:
				Log.d("xxxx", "remote_page_minus");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 21);
				}
				break;
			case R.drawable.remote_mute:
				Log.d("xxxx", "remote_mute");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 10);
				}
				break;
			case R.drawable.remote_exit:
				Log.d("xxxx", "remote_exit");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 14);
				}
				break;
			case R.drawable.remote_menu:
				Log.d("xxxx", "remote_menu");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 11);
				}
				break;
			// The number keys 1 to 9 send consecutive codes 28 to 36; btn_num10 sends 37, and
			// btn_num10_disable maps to the zero-key background in addView.
			case R.drawable.btn_num01:
				Log.d("xxxx", "remote_num1");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 28);
				}
				break;
			case R.drawable.btn_num02:
				Log.d("xxxx", "remote_num2");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 29);
				}
				break;
			case R.drawable.btn_num03:
				Log.d("xxxx", "remote_num3");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 30);
				}
				break;
			case R.drawable.btn_num04:
				Log.d("xxxx", "remote_num4");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 31);
				}
				break;
			case R.drawable.btn_num05:
				Log.d("xxxx", "remote_num5");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 32);
				}
				break;
			case R.drawable.btn_num06:
				Log.d("xxxx", "remote_num6");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 33);
				}
				break;
			case R.drawable.btn_num07:
				Log.d("xxxx", "remote_num7");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 34);
				}
				break;
			case R.drawable.btn_num08:
				Log.d("xxxx", "remote_num8");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 35);
				}
				break;
			case R.drawable.btn_num09:
				Log.d("xxxx", "remote_num9");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 36);
				}
				break;
			case R.drawable.btn_num10:
				Log.d("xxxx", "btn_num10");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 37);
				}
				break;
			case R.drawable.btn_plus100:
				Log.d("xxxx", "btn_plus100");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 38);
				}
				break;
			case R.drawable.btn_lastch:
				Log.d("xxxx", "btn_lastch");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 39);
				}
				break;
			case R.drawable.remote_replay:
				Log.d("xxxx", "remote_replay");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 40);
				}
				break;
				
			case R.drawable.remote_list:
				Log.d("xxxx", "remote_list");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 41);
				}
				break;
				
			case R.drawable.remote_live:
				Log.d("xxxx", "remote_live");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 42);
				}
				break;
			
				
			// Keys A to D send consecutive codes 24 to 27.
			case R.drawable.remote_a:
				Log.d("xxxx", "remote_a");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 24);
				}
				break;
			case R.drawable.remote_b:
				Log.d("xxxx", "remote_b");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 25);
				}
				break;
			case R.drawable.remote_c:
				Log.d("xxxx", "remote_c");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 26);
				}
				break;
			case R.drawable.remote_d:
				Log.d("xxxx", "remote_d");
				if(Shared.Remocon.getRemoconManagerInstance() != null){
		    		Shared.Remocon.getRemoconManagerInstance().sendAddButtonCode(dv_target, (byte) 27);
				}
				break;
				
			
			}
		}
	};
	
}
