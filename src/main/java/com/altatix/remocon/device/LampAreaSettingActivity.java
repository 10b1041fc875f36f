/*
 * Lets the user pick which of the eight lamp areas are in use from a checkable list, and writes
 * the choice back to the area count settings on Save. On create, getAssignedAreas turns each
 * stored count into a checked flag in assignedLayout. Taps toggle flags and redraw the list, and
 * Save maps every flag back to its preference key. Index k of assignedLayout, list position k and
 * the k-th key written on Save all refer to the same area, in the order living room, bedroom,
 * inner room, study, kitchen, lobby, balcony, corridor.
 */
package com.altatix.remocon.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;

public class LampAreaSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView mListView;
	private ListAdapter mListAdapter;
	/**
	 * One flag per area, holding the edited state until Save; nothing is written when a flag is
	 * toggled.
	 */
	private boolean[] assignedLayout = new boolean[8];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.area_setting_activity);
		setTitleBar(getString(R.string.lamp), true, "back", false, null, false, null);
		// Flags must be loaded before initLayout attaches the adapter, because getView reads them
		// when the list first draws.
		getAssignedAreas();
		initLayout();
	}

	private void initLayout(){
		findViewById(R.id.btn_save).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_cancel).setOnClickListener(mOnDeviceMenu);
		mListAdapter = new ListAdapter(R.layout.area_setting_list_cell);
		mListView = (ListView)findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mListAdapter);
	}

	private View.OnClickListener mOnDeviceMenu = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_save:
					// Reloads counts first, so a checked area that already has lamps keeps its
					// count. Only a newly checked area (count 0 or below) gets 1, and an unchecked
					// area is set to 0. For example, a bedroom count of 3 stays 3 while checked
					// and becomes 0 when unchecked.
					mConfig.getLampCountPreferences();

					if(assignedLayout[0] == false){
						mConfig.setInt("com.altatix.lampcontroller.area.living_room", 0);
					}else{
						if(mConfig.countLivingRoom <= 0){
							mConfig.setInt("com.altatix.lampcontroller.area.living_room", 1);
						}
					}

					if(assignedLayout[1] == false){
						mConfig.setInt("com.altatix.lampcontroller.area.bed_room", 0);
					}else{
						if(mConfig.countBedroom <= 0){
							mConfig.setInt("com.altatix.lampcontroller.area.bed_room", 1);
						}
					}

					if(assignedLayout[2] == false){
						mConfig.setInt("com.altatix.lampcontroller.area.inner_room", 0);
					}else{
						if(mConfig.countInnerRoom <= 0){
							mConfig.setInt("com.altatix.lampcontroller.area.inner_room", 1);
						}
					}

					if(assignedLayout[3] == false){
						mConfig.setInt("com.altatix.lampcontroller.area.study", 0);
					}else{
						if(mConfig.countStudy <= 0){
							mConfig.setInt("com.altatix.lampcontroller.area.study", 1);
						}
					}

					if(assignedLayout[4] == false){
						mConfig.setInt("com.altatix.lampcontroller.area.kitchen", 0);
					}else{
						if(mConfig.countKitchen <= 0){
							mConfig.setInt("com.altatix.lampcontroller.area.kitchen", 1);
						}
					}

					if(assignedLayout[5] == false){
						mConfig.setInt("com.altatix.lampcontroller.area.lobby", 0);
					}else{
						if(mConfig.countLobby <= 0){
							mConfig.setInt("com.altatix.lampcontroller.area.lobby", 1);
						}
					}

					if(assignedLayout[6] == false){
						mConfig.setInt("com.altatix.lampcontroller.area.balconny", 0);
					}else{
						if(mConfig.countBalcony <= 0){
							mConfig.setInt("com.altatix.lampcontroller.area.balconny", 1);
						}
					}

					if(assignedLayout[7] == false){
						mConfig.setInt("com.altatix.lampcontroller.area.corridor", 0);
					}else{
						if(mConfig.countCorridor <= 0){
							mConfig.setInt("com.altatix.lampcontroller.area.corridor", 1);
						}
					}

					finish();
				break;
			// Closes without writing, which drops any toggles made on this screen.
			case R.id.btn_cancel:
				finish();
				break;
			}
		}
	};

	/**
	 * An area is checked exactly when its stored count is above zero, the same test
	 * LampAreaActivity uses to show a tile.
	 */
	private void getAssignedAreas(){
		mConfig.getLampCountPreferences();

		if(mConfig.countLivingRoom > 0){
			assignedLayout[0] = true;
		}else{
			assignedLayout[0] = false;
		}

		if(mConfig.countBedroom > 0){
			assignedLayout[1] = true;
		}else{
			assignedLayout[1] = false;
		}

		if(mConfig.countInnerRoom > 0){
			assignedLayout[2] = true;
		}else{
			assignedLayout[2] = false;
		}

		if(mConfig.countStudy > 0){
			assignedLayout[3] = true;
		}else{
			assignedLayout[3] = false;
		}

		if(mConfig.countKitchen > 0){
			assignedLayout[4] = true;
		}else{
			assignedLayout[4] = false;
		}

		if(mConfig.countLobby > 0){
			assignedLayout[5] = true;
		}else{
			assignedLayout[5] = false;
		}

		if(mConfig.countBalcony > 0){
			assignedLayout[6] = true;
		}else{
			assignedLayout[6] = false;
		}

		if(mConfig.countCorridor > 0){
			assignedLayout[7] = true;
		}else{
			assignedLayout[7] = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleBar(getString(R.string.lamp), true, "back", false, null, false, null);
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
	 * Fixed eight-row adapter over assignedLayout; the position is the area index and serves as
	 * both item and id.
	 */
	private class ListAdapter extends BaseAdapter{
		 int mLayout;

	    public ListAdapter(int alayout){
	    	mLayout = alayout;
	    }

		@Override
		public int getCount() {
			return assignedLayout.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses rows through a ViewHolder kept in the view tag. The background, check icon and
		 * label are set on every call, because a recycled row still shows the state of the area it
		 * last displayed.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				LayoutInflater inflater = LayoutInflater.from(LampAreaSettingActivity.this);
				convertView = inflater.inflate(mLayout,null);
				holder = new ViewHolder();
				holder.layout_cell = (LinearLayout)convertView.findViewById(R.id.cell);
				holder.txt_area = (TextView)convertView.findViewById(R.id.txt_area);
				holder.img_check = (ImageView)convertView.findViewById(R.id.img_chk);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			if(assignedLayout[position]){
				holder.layout_cell.setBackgroundResource(R.drawable.cell_list_red_select);
				holder.img_check.setImageResource(R.drawable.icon_check_on);
			}else{
				holder.layout_cell.setBackgroundResource(R.drawable.cell_list_gray_select);
				holder.img_check.setImageResource(R.drawable.icon_check_off);
			}

			// Label order here must match the index order used in getAssignedAreas and on Save.
			switch (position){
			case 0: holder.txt_area.setText(getString(R.string.livingroom));
				break;
			case 1: holder.txt_area.setText(getString(R.string.bedroom));
				break;
			case 2: holder.txt_area.setText(getString(R.string.innerroom));
				break;
			case 3: holder.txt_area.setText(getString(R.string.study));
				break;
			case 4: holder.txt_area.setText(getString(R.string.kitchen));
				break;
			case 5: holder.txt_area.setText(getString(R.string.lobby));
				break;
			case 6: holder.txt_area.setText(getString(R.string.balcony));
				break;
			case 7: holder.txt_area.setText(getString(R.string.corridor));
				break;
			}
			return convertView;
		}
	}

	private final class ViewHolder{
		LinearLayout layout_cell;
		ImageView img_check;
		TextView txt_area;
	}

	/**
	 * Flips the tapped area's flag and redraws, so the row's colour and check icon follow; the
	 * change stays in memory until Save.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		assignedLayout[position] = !assignedLayout[position];
		mListAdapter.notifyDataSetChanged();
	}
}
