/*
 * Shows a grid of up to eight lamp areas, with one tile for each area whose lamp count in mConfig
 * is above zero, and opens LampActivity for the tapped tile. Each time the screen resumes,
 * setLayoutAreas reloads the counts and packs the in-use area keys into the areas array in a fixed
 * order. It then paints each tile's icon and label from those keys through getAreaIcon and
 * getAreaText, and reveals only as many rows and cells as there are areas. The click listener
 * reads the same array, so tile k always launches the area stored in slot k.
 */
package com.altatix.remocon.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;

public class LampAreaActivity extends BaseActivity{
	private static final String TAG = "LampAreaActivity";
	/**
	 * Area keys for the eight tiles, filled front to back in the order living room, bedroom, inner
	 * room, study, kitchen, lobby, balcony, corridor; slots past the number of in-use areas hold
	 * null.
	 */
	private String[] areas = new String[8];

	/**
	 * Only wires the click handlers; tile contents are built in onResume, which the platform
	 * always runs after onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView adds
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lamp_area_activity);
		setTitleBar(getString(R.string.lamp), true, null, true, "add_button", true, "voice_button");
		initLayout();
	}

	/**
	 * All eight tiles share one listener, which tells them apart by view id.
	 */
	private void initLayout() {
		findViewById(R.id.layout_area_1).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_2).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_3).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_4).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_5).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_6).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_7).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_8).setOnClickListener(mOnArea);
	}


	private View.OnClickListener mOnArea = new View.OnClickListener() {
		// Maps the tapped tile's id to its slot index and forwards that slot's key as the
		// "area_type" extra; for example, with only bedroom and study in use, tile 2 sends
		// "study". Any other id leaves i null, so nothing starts.
		@Override
		public void onClick(View v) {
			Intent i = null;
			switch(v.getId()){
			case R.id.layout_area_1:
				i = new Intent(LampAreaActivity.this, LampActivity.class);
				i.putExtra("area_type", areas[0]);
				break;
			case R.id.layout_area_2:
				i = new Intent(LampAreaActivity.this, LampActivity.class);
				i.putExtra("area_type", areas[1]);
				break;
			case R.id.layout_area_3:
				i = new Intent(LampAreaActivity.this, LampActivity.class);
				i.putExtra("area_type", areas[2]);
				break;
			case R.id.layout_area_4:
				i = new Intent(LampAreaActivity.this, LampActivity.class);
				i.putExtra("area_type", areas[3]);
				break;
			case R.id.layout_area_5:
				i = new Intent(LampAreaActivity.this, LampActivity.class);
				i.putExtra("area_type", areas[4]);
				break;
			case R.id.layout_area_6:
				i = new Intent(LampAreaActivity.this, LampActivity.class);
				i.putExtra("area_type", areas[5]);
				break;
			case R.id.layout_area_7:
				i = new Intent(LampAreaActivity.this, LampActivity.class);
				i.putExtra("area_type", areas[6]);
				break;
			case R.id.layout_area_8:
				i = new Intent(LampAreaActivity.this, LampActivity.class);
				i.putExtra("area_type", areas[7]);
				break;
			}
			if(i != null) startActivity(i);
		}
	};

	/**
	 * Rebuilds the grid from the stored counts. Example: if only the living room and kitchen have
	 * lamps, areaCount is 2 and areas becomes {"livingroom", "kitchen", null, ...}. Row 1 and
	 * area_2 are then shown, and rows 2 to 4 stay gone.
	 */
	private void setLayoutAreas(){
		// Refreshes the count fields read below, so counts saved by another screen are seen here.
		mConfig.getLampCountPreferences();

		// The array outlives each pass, so clearing it keeps an area removed since the last resume
		// from leaving its key in a slot past the new count.
		for(int i=0; i<areas.length; i++){
			areas[i] = null;
		}

		// Uses the same eight tests that fill areas below, so areaCount equals the number of
		// filled slots and is at most 8.
		int areaCount = 0;
		if(mConfig.countLivingRoom > 0) areaCount++;
		if(mConfig.countBedroom > 0) areaCount++;
		if(mConfig.countInnerRoom > 0) areaCount++;
		if(mConfig.countStudy > 0) areaCount++;
		if(mConfig.countKitchen > 0) areaCount++;
		if(mConfig.countLobby > 0) areaCount++;
		if(mConfig.countBalcony > 0) areaCount++;
		if(mConfig.countCorridor > 0) areaCount++;

		// Everything is hidden first and re-shown below from areaCount. Rows use GONE, which
		// removes them from the layout, while cells area_2, area_4, area_6 and area_8 use
		// INVISIBLE, which keeps their space.
		findViewById(R.id.layout_row_1).setVisibility(View.GONE);
		findViewById(R.id.area_2).setVisibility(View.INVISIBLE);
		findViewById(R.id.layout_row_2).setVisibility(View.GONE);
		findViewById(R.id.area_4).setVisibility(View.INVISIBLE);
		findViewById(R.id.layout_row_3).setVisibility(View.GONE);
		findViewById(R.id.area_6).setVisibility(View.INVISIBLE);
		findViewById(R.id.layout_row_4).setVisibility(View.GONE);
		findViewById(R.id.area_8).setVisibility(View.INVISIBLE);

		// Next free slot; it advances only when an area is added, which packs in-use areas to the
		// front with no gaps.
		int arrayIndex = 0;

		if(mConfig.countLivingRoom > 0 && areas[arrayIndex] == null){
			areas[arrayIndex++] = "livingroom";
		}

		if(mConfig.countBedroom > 0 && areas[arrayIndex] == null){
			areas[arrayIndex++] = "bedroom";
		}

		if(mConfig.countInnerRoom > 0 && areas[arrayIndex] == null){
			areas[arrayIndex++] = "innerroom";
		}

		if(mConfig.countStudy > 0 && areas[arrayIndex] == null){
			areas[arrayIndex++] = "study";
		}

		if(mConfig.countKitchen > 0 && areas[arrayIndex] == null){
			areas[arrayIndex++] = "kitchen";
		}

		if(mConfig.countLobby > 0 && areas[arrayIndex] == null){
			areas[arrayIndex++] = "lobby";
		}

		if(mConfig.countBalcony > 0 && areas[arrayIndex] == null){
			areas[arrayIndex++] = "balcony";
		}

		if(mConfig.countCorridor > 0 && areas[arrayIndex] == null){
			areas[arrayIndex++] = "corridor";
		}

		// Paints only the first areaCount tiles; tiles past it keep their old icon and text but
		// stay hidden.
		for(int i=0; i<areaCount; i++){
			if(i == 0){
				findViewById(R.id.btn_area_1).setBackgroundResource(getAreaIcon(0));
				TextView txt = (TextView)findViewById(R.id.txt_area_1);
				txt.setText(getAreaText(0));
			} else if(i == 1){
				findViewById(R.id.btn_area_2).setBackgroundResource(getAreaIcon(1));
				TextView txt = (TextView)findViewById(R.id.txt_area_2);
				txt.setText(getAreaText(1));
			} else if(i == 2){
				findViewById(R.id.btn_area_3).setBackgroundResource(getAreaIcon(2));
				TextView txt = (TextView)findViewById(R.id.txt_area_3);
				txt.setText(getAreaText(2));
			} else if(i == 3){
				findViewById(R.id.btn_area_4).setBackgroundResource(getAreaIcon(3));
				TextView txt = (TextView)findViewById(R.id.txt_area_4);
				txt.setText(getAreaText(3));
			} else if(i == 4){
				findViewById(R.id.btn_area_5).setBackgroundResource(getAreaIcon(4));
				TextView txt = (TextView)findViewById(R.id.txt_area_5);
				txt.setText(getAreaText(4));
			} else if(i == 5){
				findViewById(R.id.btn_area_6).setBackgroundResource(getAreaIcon(5));
				TextView txt = (TextView)findViewById(R.id.txt_area_6);
				txt.setText(getAreaText(5));
			} else if(i == 6){
				findViewById(R.id.btn_area_7).setBackgroundResource(getAreaIcon(6));
				TextView txt = (TextView)findViewById(R.id.txt_area_7);
				txt.setText(getAreaText(6));
			} else if(i == 7){
				findViewById(R.id.btn_area_8).setBackgroundResource(getAreaIcon(7));
				TextView txt = (TextView)findViewById(R.id.txt_area_8);
				txt.setText(getAreaText(7));
			}
		}

		// Odd counts reveal a row and even counts reveal that row's second cell. For example, 5
		// areas show rows 1 to 3 plus area_2 and area_4, leaving area_6 invisible.
		if(areaCount >= 1) findViewById(R.id.layout_row_1).setVisibility(View.VISIBLE);
		if(areaCount >= 2) findViewById(R.id.area_2).setVisibility(View.VISIBLE);
		if(areaCount >= 3) findViewById(R.id.layout_row_2).setVisibility(View.VISIBLE);
		if(areaCount >= 4) findViewById(R.id.area_4).setVisibility(View.VISIBLE);
		if(areaCount >= 5) findViewById(R.id.layout_row_3).setVisibility(View.VISIBLE);
		if(areaCount >= 6) findViewById(R.id.area_6).setVisibility(View.VISIBLE);
		if(areaCount >= 7) findViewById(R.id.layout_row_4).setVisibility(View.VISIBLE);
		if(areaCount >= 8) findViewById(R.id.area_8).setVisibility(View.VISIBLE);
	}

	/**
	 * Maps a slot's key to its small icon drawable; an unknown or null key gives 0, but it is only
	 * called for filled slots.
	 */
	private int getAreaIcon(int index){
		return "livingroom".equals(areas[index]) ? R.drawable.icon_living_small :
			"bedroom".equals(areas[index]) ? R.drawable.icon_bed_small :
				"innerroom".equals(areas[index]) ? R.drawable.icon_inner_small :
					"study".equals(areas[index]) ? R.drawable.icon_study_small :
						"kitchen".equals(areas[index]) ? R.drawable.icon_kitchen_small :
							"lobby".equals(areas[index]) ? R.drawable.icon_lobby_small :
								"balcony".equals(areas[index]) ? R.drawable.icon_balcony_small :
									"corridor".equals(areas[index]) ? R.drawable.icon_corridor_small : 0;
	}

	/**
	 * Same mapping to the localized area name; an unknown key gives null.
	 */
	private String getAreaText(int index){
		return "livingroom".equals(areas[index]) ? getString(R.string.livingroom) :
			"bedroom".equals(areas[index]) ? getString(R.string.bedroom) :
				"innerroom".equals(areas[index]) ? getString(R.string.innerroom) :
					"study".equals(areas[index]) ? getString(R.string.study) :
						"kitchen".equals(areas[index]) ? getString(R.string.kitchen) :
							"lobby".equals(areas[index]) ? getString(R.string.lobby) :
								"balcony".equals(areas[index]) ? getString(R.string.balcony) :
									"corridor".equals(areas[index]) ? getString(R.string.corridor) : null;
	}

	/**
	 * Runs after onCreate and on every return to this screen, so the tiles reflect counts changed
	 * while another activity was in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setTitleBar(getString(R.string.lamp), true, null, true, "lamp_add_button", true, "voice_button");
		setLayoutAreas();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
