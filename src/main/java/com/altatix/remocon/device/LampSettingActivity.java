/*
 * Lets the user pick how many lamps, from 1 to 12, an area has, and saves that count. onCreate
 * reads the area key from the "area_type" extra, loads that area's current count from the
 * inherited mConfig and highlights the matching number button. Each number tap updates mLampCount
 * and moves the highlight through initNumberButtonImage. Save writes mLampCount under a per-area
 * preference key and returns RESULT_OK with the launching Intent, while Cancel just finishes.
 * mLampCount is the one piece of state shared by loading, tapping and saving.
 */
package com.altatix.remocon.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;

public class LampSettingActivity extends BaseActivity{
	/**
	 * Area key from the launching Intent, compared against eight fixed names; it is read again
	 * when Save is pressed.
	 */
	private String mAreaName;
	/**
	 * Current selection, 1 to 12 once a number is tapped. It stays 0 if the area key matches no
	 * branch in onCreate, and the Save branches use the same keys, so such an area is never
	 * written.
	 */
	private int mLampCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws; the title text
        // is set separately through setTitleBar from BaseActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lamp_setting_activity);
        setTitleBar(getString(R.string.lamp),true,"back",false,null,false,null);
        initLayout();
        // The caller must supply "area_type", and its value picks which mConfig count field
        // becomes the starting selection.
        mAreaName = getIntent().getStringExtra("area_type");
    	// Each area key maps to one count field on mConfig; for example, "kitchen" with
    	// countKitchen 4 sets mLampCount to 4.
    	if(mAreaName.equals("livingroom")) {
    		mLampCount = mConfig.countLivingRoom;
    	} else if(mAreaName.equals("bedroom")) {
    		mLampCount = mConfig.countBedroom;
    	} else if(mAreaName.equals("innerroom")) {
    		mLampCount = mConfig.countInnerRoom;
    	} else if(mAreaName.equals("study")) {
    		mLampCount = mConfig.countStudy;
    	} else if(mAreaName.equals("kitchen")) {
    		mLampCount = mConfig.countKitchen;
    	} else if(mAreaName.equals("lobby")) {
    		mLampCount = mConfig.countLobby;
    	} else if(mAreaName.equals("balcony")) {
    		mLampCount = mConfig.countBalcony;
    	} else if(mAreaName.equals("corridor")) {
    		mLampCount = mConfig.countCorridor;
    	}   	
    	// Highlights only the button matching the loaded count: a count of 4 gives btn_num_4 the
    	// btn2_on background, and a count of 0 or above 12 highlights none.
    	if(mLampCount == 1)findViewById(R.id.btn_num_1).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 2)findViewById(R.id.btn_num_2).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 3)findViewById(R.id.btn_num_3).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 4)findViewById(R.id.btn_num_4).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 5)findViewById(R.id.btn_num_5).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 6)findViewById(R.id.btn_num_6).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 7)findViewById(R.id.btn_num_7).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 8)findViewById(R.id.btn_num_8).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 9)findViewById(R.id.btn_num_9).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 10)findViewById(R.id.btn_num_10).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 11)findViewById(R.id.btn_num_11).setBackgroundResource(R.drawable.btn2_on);
    	else if(mLampCount == 12)findViewById(R.id.btn_num_12).setBackgroundResource(R.drawable.btn2_on);
    	
	}

    /**
     * Routes all twelve number buttons plus Save and Cancel to the single mOnDeviceMenu listener,
     * which tells them apart by view id.
     */
    private void initLayout() {

		findViewById(R.id.btn_num_1).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_2).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_3).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_4).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_5).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_6).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_7).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_8).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_9).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_10).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_11).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_num_12).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_save).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_cancel).setOnClickListener(mOnDeviceMenu);
    }
    
	private View.OnClickListener mOnDeviceMenu = new View.OnClickListener() {
		public void onClick(View v) {
            switch (v.getId()) {
              // Save persists whatever mLampCount holds, whether it was loaded in onCreate or
              // chosen by a tap, so saving without tapping rewrites the loaded value.
              case R.id.btn_save: {
                    Intent i = getIntent();
                    
                	// Reads the same extra as onCreate. When it is absent the write is skipped,
                	// but the screen still returns RESULT_OK.
                	mAreaName = i.getStringExtra("area_type");
                	if(mAreaName != null) {
                		// The area keys and their order match onCreate, so any key recognised on
                		// load is also recognised on save, each with its own preference key.
                		if(mAreaName.equals("livingroom")) {
                    		 mConfig.setInt("com.altatix.lampcontroller.area.living_room", mLampCount);
                    	} else if(mAreaName.equals("bedroom")) {
                    		 mConfig.setInt("com.altatix.lampcontroller.area.bed_room", mLampCount);                   		
                    	} else if(mAreaName.equals("innerroom")) {
                    		 mConfig.setInt("com.altatix.lampcontroller.area.inner_room", mLampCount);                   		
                    	} else if(mAreaName.equals("study")) {
                    		 mConfig.setInt("com.altatix.lampcontroller.area.study", mLampCount);                   		
                    	} else if(mAreaName.equals("kitchen")) {
                    		 mConfig.setInt("com.altatix.lampcontroller.area.kitchen", mLampCount);                   		
                    	} else if(mAreaName.equals("lobby")) {
                    		 mConfig.setInt("com.altatix.lampcontroller.area.lobby", mLampCount);                   		
                    	} else if(mAreaName.equals("balcony")) {
                    		 mConfig.setInt("com.altatix.lampcontroller.area.balconny", mLampCount);                   		
                    	} else if(mAreaName.equals("corridor")) {
                    		 mConfig.setInt("com.altatix.lampcontroller.area.corridor", mLampCount);                   		
                    	}
                	}
                    
                	// Returns the launching Intent itself as the result data, so the caller gets
                	// its own "area_type" extra back with RESULT_OK.
                	setResult(RESULT_OK, i);
                	finish();
                    break;
              }
              // Each number case stores its value, clears every highlight and then highlights the
              // tapped button, so exactly one of the twelve shows btn2_on afterwards; tapping 7
              // after 4 leaves only btn_num_7 on.
              case R.id.btn_num_1:
            	  mLampCount = 1;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_1).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              case R.id.btn_num_2:
            	  mLampCount = 2;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_2).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              case R.id.btn_num_3:
            	  mLampCount = 3;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_3).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              case R.id.btn_num_4:
            	  mLampCount = 4;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_4).setBackgroundResource(R.drawable.btn2_on);            	  
            	  break;
            	  
              case R.id.btn_num_5:
            	  mLampCount = 5;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_5).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              case R.id.btn_num_6:
            	  mLampCount = 6;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_6).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              case R.id.btn_num_7:
            	  mLampCount = 7;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_7).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              case R.id.btn_num_8:
            	  mLampCount = 8;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_8).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              case R.id.btn_num_9:
            	  mLampCount = 9;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_9).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              case R.id.btn_num_10:
            	  mLampCount = 10;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_10).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              case R.id.btn_num_11:
            	  mLampCount = 11;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_11).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              case R.id.btn_num_12:
            	  mLampCount = 12;
            	  initNumberButtonImage();
            	  findViewById(R.id.btn_num_12).setBackgroundResource(R.drawable.btn2_on);
            	  break;
            	  
              // Finishes without setResult, so the caller receives the Activity default
              // RESULT_CANCELED and nothing is written.
              case R.id.btn_cancel:
            	  finish();
                    break;
            }
		}
	};
	/**
	 * The lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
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
	 * Resets all twelve number buttons to btn_number_select. The click cases call this before
	 * highlighting the new choice, which clears the previous one.
	 */
	private void initNumberButtonImage(){
		findViewById(R.id.btn_num_1).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_2).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_3).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_4).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_5).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_6).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_7).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_8).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_9).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_10).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_11).setBackgroundResource(R.drawable.btn_number_select);
    	findViewById(R.id.btn_num_12).setBackgroundResource(R.drawable.btn_number_select);
   }  
}
