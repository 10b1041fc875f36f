/*
 * Drives the lamp grid of one area. onCreate maps the area_type extra to a room code and a title
 * and wires the twelve buttons. onResume reloads the area's count and names from Preference every
 * time, so changes made in LampSettingActivity or MakeNameButtonActivity show on return. A tap
 * sends a toggle frame for that lamp through DeviceController, and a long press opens the naming
 * screen for it.
 */
package com.altatix.remocon.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.protocol.ProtocolCode;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.controller.DeviceController;

/**
 * The lamps of one area, picked by the "area_type" extra. A tap toggles a lamp, a long press
 * names it, and the setting button sets how many lamps the area has.
 */
public class LampActivity extends BaseActivity {
	private static final int REQUEST_LAMP_SETTING = 1;
	private static final int[] LAMP_IDS = { R.id.btn_lamp_1, R.id.btn_lamp_2, R.id.btn_lamp_3,
			R.id.btn_lamp_4, R.id.btn_lamp_5, R.id.btn_lamp_6, R.id.btn_lamp_7, R.id.btn_lamp_8,
			R.id.btn_lamp_9, R.id.btn_lamp_10, R.id.btn_lamp_11, R.id.btn_lamp_12 };
	private String mAreaName;
	/** The area's room code (ProtocolCode.EAR_CODE_ROOM_*), also the area of its stored lamp names. */
	private byte mRoomCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lamp_activity);

		mAreaName = getIntent().getStringExtra("area_type");
		TextView areaName = (TextView)findViewById(R.id.txt_lamp_area);
		// The extra must be present, because it is dereferenced here. A value not listed below
		// leaves mRoomCode at 0, the title unset and the lamp count at 0 in showLamps.
		if (mAreaName.equals("livingroom")) {
			mRoomCode = ProtocolCode.EAR_CODE_ROOM_LIVING_ROOM;
			areaName.setText(getString(R.string.livingroom));
		} else if (mAreaName.equals("bedroom")) {
			mRoomCode = ProtocolCode.EAR_CODE_ROOM_BEDROOM;
			areaName.setText(getString(R.string.bedroom));
		} else if (mAreaName.equals("innerroom")) {
			mRoomCode = ProtocolCode.EAR_CODE_ROOM_INNER_ROOM;
			areaName.setText(getString(R.string.innerroom));
		} else if (mAreaName.equals("study")) {
			mRoomCode = ProtocolCode.EAR_CODE_ROOM_STUDY;
			areaName.setText(getString(R.string.study));
		} else if (mAreaName.equals("kitchen")) {
			mRoomCode = ProtocolCode.EAR_CODE_ROOM_KITCHEN;
			areaName.setText(getString(R.string.kitchen));
		} else if (mAreaName.equals("lobby")) {
			mRoomCode = ProtocolCode.EAR_CODE_ROOM_LOBBY;
			areaName.setText(getString(R.string.lobby));
		} else if (mAreaName.equals("balcony")) {
			mRoomCode = ProtocolCode.EAR_CODE_ROOM_BALCONY;
			areaName.setText(getString(R.string.balcony));
		} else if (mAreaName.equals("corridor")) {
			mRoomCode = ProtocolCode.EAR_CODE_ROOM_CORRIDOR;
			areaName.setText(getString(R.string.corridor));
		}

		// Each lamp button's tag is its index from 0, the "button" of its stored name.
		for (int i = 0; i < LAMP_IDS.length; i++) {
			// Tags are boxed Integers, and both listeners read them back with an Integer cast.
			findViewById(LAMP_IDS[i]).setTag(i);
			findViewById(LAMP_IDS[i]).setOnClickListener(mOnLamp);
			findViewById(LAMP_IDS[i]).setOnLongClickListener(mOnLampName);
		}
		findViewById(R.id.btn_lamp_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LampActivity.this, LampSettingActivity.class);
				i.putExtra("area_type", mAreaName);
				startActivityForResult(i, REQUEST_LAMP_SETTING);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleBar(getString(R.string.lamp), true, "back", false, null, true, "voice_button");
		// Reloaded on every resume, so a count or a name set in the other screens shows here.
		showLamps();
	}

	private void showLamps() {
		// Refreshes the cached count fields first, since Preference holds them only as a snapshot.
		mConfig.getLampCountPreferences();
		// These area strings must match those in onCreate: "kitchen" uses countKitchen, and an
		// unknown area shows no lamps.
		int count = mAreaName.equals("livingroom") ? mConfig.countLivingRoom :
			mAreaName.equals("bedroom") ? mConfig.countBedroom :
				mAreaName.equals("innerroom") ? mConfig.countInnerRoom :
					mAreaName.equals("study") ? mConfig.countStudy :
						mAreaName.equals("kitchen") ? mConfig.countKitchen :
							mAreaName.equals("lobby") ? mConfig.countLobby :
								mAreaName.equals("balcony") ? mConfig.countBalcony :
									mAreaName.equals("corridor") ? mConfig.countCorridor : 0;
		// Names are keyed by the room code, the same number that MakeNameButtonActivity receives
		// as its area extra.
		String[] names = mConfig.getLampButtonNames(mRoomCode);

		// Lamps past the count keep their place in the grid but are not shown.
		for (int i = 0; i < LAMP_IDS.length; i++) {
			Button lamp = (Button)findViewById(LAMP_IDS[i]);
			lamp.setVisibility(i < count ? View.VISIBLE : View.INVISIBLE);
			// An unnamed slot shows the lamp_number string with the lamp's number counted from 1,
			// so slot 0 reads as lamp 1.
			lamp.setText(names[i].equals("null") ? getString(R.string.lamp_number, i + 1) : names[i]);
		}
	}

	private View.OnClickListener mOnLamp = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			byte[] dc = DeviceController.getDCByteArray();
			byte[] command = DeviceController.getCommandByteArray();

			// command[0]: room code, command[1]: lamp number from 1, command[2]: toggle
			command[0] = mRoomCode;
			// Tag 0 becomes lamp 1, so the module sees lamps numbered 1 to 12.
			command[1] = (byte)((Integer)v.getTag() + 1);
			command[2] = ProtocolCode.EAR_CODE_LAMP_TOGGLE;

			// Sent as device 5 with zero DC bytes and no reply listener. When no manager is set,
			// DeviceController returns 0 and nothing happens.
			DeviceController.sendcommand((byte) 5, dc, command, null);
		}
	};

	private View.OnLongClickListener mOnLampName = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			Intent i = new Intent(LampActivity.this, MakeNameButtonActivity.class);
			// Passed as an int, the same area number under which getLampButtonNames looks up this
			// area's names.
			i.putExtra("area", (int) mRoomCode);
			i.putExtra("button", (Integer)v.getTag());
			startActivity(i);
			// Returning true consumes the long press, so no click toggle follows it.
			return true;
		}
	};
}
