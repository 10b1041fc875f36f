/*
 * Presents a checklist of five curtain areas and saves the checked state back to mConfig as area
 * counts. getAssignedAreas seeds assignedLayout from the stored counts before the list is built.
 * ListAdapter draws one row per entry, using its checked state and a label chosen by position.
 * Tapping a row flips that entry and redraws the list. Save writes 0 for unchecked areas and 1 for
 * checked areas whose count is not positive, leaving any existing positive count alone. Cancel
 * closes without writing.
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

public class CurtainAreaSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mListView;
	private ListAdapter mListAdapter;

	/**
	 * Checked state per list row, by position: 0 livingroom, 1 bedroom, 2 innerroom, 3 study, 4
	 * kitchen. Its length sets the row count.
	 */
	private boolean[] assignedLayout = new boolean[5];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.area_setting_activity);
		setTitleBar(getString(R.string.lamp), true, "back", false, null, false, null);
		// Runs before initLayout so the adapter's first draw already shows the stored assignments.
		getAssignedAreas();
		initLayout();
	}

	private void initLayout() {
		findViewById(R.id.btn_save).setOnClickListener(mOnDeviceMenu);
		findViewById(R.id.btn_cancel).setOnClickListener(mOnDeviceMenu);

		mListAdapter = new ListAdapter(R.layout.area_setting_list_cell);
		mListView = (ListView)findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mListAdapter);
	}

	/**
	 * An area is marked assigned only when its count is above zero, so zero or negative counts
	 * start unchecked.
	 */
	private void getAssignedAreas()	{
		mConfig.getLampCountPreferences();

		if (mConfig.countLivingroomCurtain > 0) {
			assignedLayout[0] = true;
		}
		else {
			assignedLayout[0] = false;
		}

		if (mConfig.countBedroomCurtain > 0) {
			assignedLayout[1] = true;
		}
		else {
			assignedLayout[1] = false;
		}

		if (mConfig.countInnerRoomCurtain > 0) {
			assignedLayout[2] = true;
		}
		else {
			assignedLayout[2] = false;
		}

		if (mConfig.countStudyCurtain > 0) {
			assignedLayout[3] = true;
		}
		else {
			assignedLayout[3] = false;
		}

		if (mConfig.countKitchenCurtain > 0) {
			assignedLayout[4] = true;
		}
		else {
			assignedLayout[4] = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleBar(getString(R.string.curtain), true, "back", false, null, false, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// The list position indexes assignedLayout directly. The toggle lives only in memory until
		// Save is pressed.
		assignedLayout[position] = !assignedLayout[position];
		mListAdapter.notifyDataSetChanged();
	}

	/**
	 * Rows are plain indices into assignedLayout, so getItem and getItemId both return the
	 * position itself.
	 */
	private class ListAdapter extends BaseAdapter {

		int mLayout;

		public ListAdapter(int alayout) {
			this.mLayout = alayout;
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
		 * Inflates a row only when the ListView offers no recycled view, caching its children in a
		 * ViewHolder tag. Every call resets both the background and the check icon, because a
		 * recycled row may carry the other state.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(CurtainAreaSettingActivity.this);
				convertView = inflater.inflate(this.mLayout,null);

				holder = new ViewHolder();
				holder.layout_cell = (LinearLayout)convertView.findViewById(R.id.cell);
				holder.txt_area = (TextView)convertView.findViewById(R.id.txt_area);
				holder.img_check = (ImageView)convertView.findViewById(R.id.img_chk);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}

			if (assignedLayout[position]) {
				holder.layout_cell.setBackgroundResource(R.drawable.cell_list_red_select);
				holder.img_check.setImageResource(R.drawable.icon_check_on);
			}
			else {
				holder.layout_cell.setBackgroundResource(R.drawable.cell_list_gray_select);
				holder.img_check.setImageResource(R.drawable.icon_check_off);
			}

			// Labels follow the same position order as assignedLayout and the Save branch.
			switch(position) {
				case 0: holder.txt_area.setText(getString(R.string.livingroom_curtain)); break;
				case 1: holder.txt_area.setText(getString(R.string.bedroom_curtain)); break;
				case 2: holder.txt_area.setText(getString(R.string.innerroom_curtain)); break;
				case 3: holder.txt_area.setText(getString(R.string.study_curtain)); break;
				case 4: holder.txt_area.setText(getString(R.string.kitchen_curtain)); break;
			}

			return convertView;
		}
	}

	/**
	 * Holds the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	private final class ViewHolder {
		LinearLayout layout_cell;
		TextView txt_area;
		ImageView img_check;
	}

	private View.OnClickListener mOnDeviceMenu = new View.OnClickListener() {
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.btn_save:
					mConfig.getLampCountPreferences();

					// Example: if livingroom is checked with a stored count of 3, nothing is
					// written and 3 is kept. If the count is 0, 1 is written. If livingroom is
					// unchecked, 0 is written whatever the count.
					if (assignedLayout[0] == false) mConfig.setInt("com.altatix.lampcontroller.area.livingroom_curtain", 0);
					else if (assignedLayout[0] == true && mConfig.countLivingroomCurtain <= 0) mConfig.setInt("com.altatix.lampcontroller.area.livingroom_curtain", 1);

					if (assignedLayout[1] == false) mConfig.setInt("com.altatix.lampcontroller.area.bedroom_curtain", 0);
					else if (assignedLayout[1] == true && mConfig.countBedroomCurtain <= 0) mConfig.setInt("com.altatix.lampcontroller.area.bedroom_curtain", 1);

					if (assignedLayout[2] == false) mConfig.setInt("com.altatix.lampcontroller.area.inner_room_curtain", 0);
					else if (assignedLayout[2] == true && mConfig.countInnerRoomCurtain <= 0) mConfig.setInt("com.altatix.lampcontroller.area.inner_room_curtain", 1);

					if (assignedLayout[3] == false) mConfig.setInt("com.altatix.lampcontroller.area.study_curtain", 0);
					else if (assignedLayout[3] == true && mConfig.countStudyCurtain <= 0) mConfig.setInt("com.altatix.lampcontroller.area.study_curtain", 1);

					if (assignedLayout[4] == false) mConfig.setInt("com.altatix.lampcontroller.area.kitchen_curtain", 0);
					else if (assignedLayout[4] == true && mConfig.countKitchenCurtain <= 0) mConfig.setInt("com.altatix.lampcontroller.area.kitchen_curtain", 1);

					finish();
					break;
				case R.id.btn_cancel:
					// Closing here discards the toggles, since they were never written to mConfig.
					finish();
					break;
			}
		}
	};
}
