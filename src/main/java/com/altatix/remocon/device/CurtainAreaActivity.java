/*
 * Lists the curtain areas whose configured count is positive in a grid of up to six slots, and
 * opens CurtainActivity for the tapped slot. onResume calls setLayoutAreas on every return. That
 * method packs the present areas, in a fixed order, into the front of areas[] and counts them. It
 * then labels the first slots with getAreaIcon and getAreaText and reveals only as many slots as
 * there are areas. The mOnArea click handler reads areas[] by slot position, so the extra it
 * passes depends on the latest setLayoutAreas run.
 */
package com.altatix.remocon.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;

public class CurtainAreaActivity extends BaseActivity {
	private static final String TAG = "CurtainAreaActivity";

	/**
	 * Slot position to area key, filled from index 0 without gaps. Unused slots hold null. The six
	 * entries match the six layout slots and the six curtain counts.
	 */
	private String[] areas = new String[6];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.curtain_area_activity);
		setTitleBar(getString(R.string.curtain), true, null, true, "add_button", true, "voice_button");
		initLayout();
	}

	/**
	 * All six slots share mOnArea, which maps the view id back to a slot index.
	 */
	private void initLayout() {
		findViewById(R.id.layout_area_1).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_2).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_3).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_4).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_5).setOnClickListener(mOnArea);
		findViewById(R.id.layout_area_6).setOnClickListener(mOnArea);
	}

	private void setLayoutAreas()	{
		mConfig.getLampCountPreferences();

		// Clears the keys from the previous resume. The areas[index] == null checks below rely on
		// this reset, and stale keys would otherwise reach the click handler.
		for (int i=0; i<areas.length; i++)	{
			areas[i] = null;
		}

		// Number of area types with a positive count, from 0 to 6. It decides how many slots get
		// filled and shown.
		int sum = 0;
		if (mConfig.countLivingroomCurtain > 0) sum++;
		if (mConfig.countBedroomCurtain > 0) sum++;
		if (mConfig.countInnerRoomCurtain > 0) sum++;
		if (mConfig.countStudyCurtain > 0) sum++;
		if (mConfig.countKitchenCurtain > 0) sum++;
		if (mConfig.countBalconyCurtain > 0) sum++;

		// Everything is hidden first and then revealed below. GONE removes a whole row from the
		// layout, while INVISIBLE on the second slot keeps its space so a lone first slot stays in
		// place.
		findViewById(R.id.layout_row_1).setVisibility(View.GONE);
		findViewById(R.id.area_2).setVisibility(View.INVISIBLE);
		findViewById(R.id.layout_row_2).setVisibility(View.GONE);
		findViewById(R.id.area_4).setVisibility(View.INVISIBLE);
		findViewById(R.id.layout_row_3).setVisibility(View.GONE);
		findViewById(R.id.area_6).setVisibility(View.INVISIBLE);

		// Compaction in fixed priority order. If only the bedroom and kitchen counts are positive,
		// areas becomes {bedroom_curtain, kitchen_curtain, null, null, null, null} and sum is 2.
		// index never exceeds the number of earlier matches, so it stays within the array.
		int index = 0;
		if (mConfig.countLivingroomCurtain > 0 && areas[index] == null) areas[index++] = "livingroom_curtain";
		if (mConfig.countBedroomCurtain > 0 && areas[index] == null) areas[index++] = "bedroom_curtain";
		if (mConfig.countInnerRoomCurtain > 0 && areas[index] == null) areas[index++] = "innerroom_curtain";
		if (mConfig.countStudyCurtain > 0 && areas[index] == null) areas[index++] = "study_curtain";
		if (mConfig.countKitchenCurtain > 0 && areas[index] == null) areas[index++] = "kitchen_curtain";
		if (mConfig.countBalconyCurtain > 0 && areas[index] == null) areas[index++] = "balcony_curtain";

		// Only slots below sum are filled. Higher slots keep whatever icon and text they had, but
		// they stay hidden by the reveal step below.
		for (int i=0; i<sum; i++)	{
			if(i==0) {
				findViewById(R.id.btn_area_1).setBackgroundResource(getAreaIcon(0));
				TextView txt = (TextView)findViewById(R.id.txt_area_1);
				txt.setText(getAreaText(0));
			}
			else if(i==1) {
				findViewById(R.id.btn_area_2).setBackgroundResource(getAreaIcon(1));
				TextView txt = (TextView)findViewById(R.id.txt_area_2);
				txt.setText(getAreaText(1));
			}
			else if(i==2) {
				findViewById(R.id.btn_area_3).setBackgroundResource(getAreaIcon(2));
				TextView txt = (TextView)findViewById(R.id.txt_area_3);
				txt.setText(getAreaText(2));
			}
			else if(i==3) {
				findViewById(R.id.btn_area_4).setBackgroundResource(getAreaIcon(3));
				TextView txt = (TextView)findViewById(R.id.txt_area_4);
				txt.setText(getAreaText(3));
			}
			else if(i==4) {
				findViewById(R.id.btn_area_5).setBackgroundResource(getAreaIcon(4));
				TextView txt = (TextView)findViewById(R.id.txt_area_5);
				txt.setText(getAreaText(4));
			}
			else if(i==5) {
				findViewById(R.id.btn_area_6).setBackgroundResource(getAreaIcon(5));
				TextView txt = (TextView)findViewById(R.id.txt_area_6);
				txt.setText(getAreaText(5));
			}
		}

		// With sum 3, row 1 with both its slots and row 2 are shown. area_4 stays INVISIBLE, so
		// the third area sits alone in the second row.
		if (sum >= 1) findViewById(R.id.layout_row_1).setVisibility(View.VISIBLE);
		if (sum >= 2) findViewById(R.id.area_2).setVisibility(View.VISIBLE);
		if (sum >= 3) findViewById(R.id.layout_row_2).setVisibility(View.VISIBLE);
		if (sum >= 4) findViewById(R.id.area_4).setVisibility(View.VISIBLE);
		if (sum >= 5) findViewById(R.id.layout_row_3).setVisibility(View.VISIBLE);
		if (sum >= 6) findViewById(R.id.area_6).setVisibility(View.VISIBLE);
	}

	/**
	 * Maps the slot's key to a small drawable, or 0 when the slot is null or unknown. Calling
	 * equals on the literal keeps a null slot from throwing.
	 */
	private int getAreaIcon(int index) {
		return "livingroom_curtain".equals(areas[index]) ? R.drawable.icon_living_small :
					 "bedroom_curtain".equals(areas[index]) ? R.drawable.icon_bed_small :
					 "innerroom_curtain".equals(areas[index]) ? R.drawable.icon_inner_small :
					 "study_curtain".equals(areas[index]) ? R.drawable.icon_study_small :
					 "kitchen_curtain".equals(areas[index]) ? R.drawable.icon_kitchen_small :
					 "balcony_curtain".equals(areas[index]) ? R.drawable.icon_balcony_small : 0;
	}

	/**
	 * Same mapping as getAreaIcon but to the short area label, returning null for an empty or
	 * unknown slot.
	 */
	private String getAreaText(int index) {
		return "livingroom_curtain".equals(areas[index]) ? getString(R.string.livingroom) :
					 "bedroom_curtain".equals(areas[index]) ? getString(R.string.bedroom) :
					 "innerroom_curtain".equals(areas[index]) ? getString(R.string.innerroom) :
					 "study_curtain".equals(areas[index]) ? getString(R.string.study) :
					 "kitchen_curtain".equals(areas[index]) ? getString(R.string.kitchen) : 
					 "balcony_curtain".equals(areas[index]) ? getString(R.string.balcony) : null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleBar(getString(R.string.curtain), true, null, true, "curtain_add_button", true, "voice_button");
		// Rebuilding on every resume picks up count changes made while another screen was on top.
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

	/**
	 * Starts CurtainActivity with the key stored for the tapped slot, so slot 2 in the earlier
	 * example opens kitchen_curtain.
	 */
	private View.OnClickListener mOnArea = new View.OnClickListener() {
		public void onClick(View v) {
			Intent i = null;
			switch(v.getId()) {
				case R.id.layout_area_1: i = new Intent(CurtainAreaActivity.this, CurtainActivity.class); i.putExtra("area_type", areas[0]); break; 
				case R.id.layout_area_2: i = new Intent(CurtainAreaActivity.this, CurtainActivity.class); i.putExtra("area_type", areas[1]); break; 
				case R.id.layout_area_3: i = new Intent(CurtainAreaActivity.this, CurtainActivity.class); i.putExtra("area_type", areas[2]); break; 
				case R.id.layout_area_4: i = new Intent(CurtainAreaActivity.this, CurtainActivity.class); i.putExtra("area_type", areas[3]); break; 
				case R.id.layout_area_5: i = new Intent(CurtainAreaActivity.this, CurtainActivity.class); i.putExtra("area_type", areas[4]); break; 
				case R.id.layout_area_6: i = new Intent(CurtainAreaActivity.this, CurtainActivity.class); i.putExtra("area_type", areas[5]); break;
			}
			// i stays null for an unrecognised view id, in which case nothing is started.
			if (i != null) startActivity(i);
		}
	};
}
