/*
 * Shows the control screen for one curtain area and turns its three buttons into a two-byte
 * command sent through DeviceController. onCreate reads the area key from the "area_type" extra
 * into mCurtainName and uses it to pick the displayed name and large icon. Each button press goes
 * through the shared mOnCurtain listener. It writes an area code derived from mCurtainName into
 * command[0] and an action code derived from the pressed button into command[1], then calls
 * sendcommand with device byte 6. The response and learning callbacks are empty, so nothing on
 * screen changes after a send.
 */
package com.altatix.remocon.device;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.protocol.ProtocolCode;
import com.altatix.remocon.BaseActivity;
import com.altatix.remocon.controller.DeviceController;
import com.altatix.remocon.controller.RemoconManager;

public class CurtainActivity extends BaseActivity implements RemoconManager.OnApiResponseListener {
	private Handler mHandler;
	/**
	 * Area key such as "bedroom_curtain", read once in onCreate and compared again on every button
	 * press to choose the area code.
	 */
	private String mCurtainName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.curtain_activity);

		mHandler = new Handler();
		setTitleBar(getString(R.string.curtain), true, "back", false, null, true, "voice_button");

		initLayout();

		// A missing extra leaves this null, and the first equals call below throws
		// NullPointerException. A key matching none of the six branches leaves the name and icon
		// as the layout defines them.
		mCurtainName = getIntent().getStringExtra("area_type");
		TextView curtainName = (TextView)findViewById(R.id.txt_curtain_name);
		ImageView curtainIcon = (ImageView)findViewById(R.id.img_curtain);
		if (mCurtainName.equals("livingroom_curtain")) {
			curtainName.setText(getString(R.string.livingroom_curtain));
			curtainIcon.setBackgroundResource(R.drawable.icon_living_big);
		}
		else if (mCurtainName.equals("bedroom_curtain")) {
			curtainName.setText(getString(R.string.bedroom_curtain));
			curtainIcon.setBackgroundResource(R.drawable.icon_bed_big);
		}
		else if (mCurtainName.equals("innerroom_curtain")) {
			curtainName.setText(getString(R.string.innerroom_curtain));
			curtainIcon.setBackgroundResource(R.drawable.icon_inner_big);
		}
		else if (mCurtainName.equals("study_curtain")) {
			curtainName.setText(getString(R.string.study_curtain));
			curtainIcon.setBackgroundResource(R.drawable.icon_study_big);
		}
		else if (mCurtainName.equals("kitchen_curtain")) {
			curtainName.setText(getString(R.string.kitchen_curtain));
			curtainIcon.setBackgroundResource(R.drawable.icon_kitchen_big);
		}
		else if (mCurtainName.equals("balcony_curtain")) {
			curtainName.setText(getString(R.string.balcony_curtain));
			curtainIcon.setBackgroundResource(R.drawable.icon_balcony_big);
		}
	}

	/**
	 * All three buttons share one listener, which tells them apart by view id.
	 */
	private void initLayout() {
		findViewById(R.id.btn_left_curtain).setOnClickListener(mOnCurtain);
		findViewById(R.id.btn_stop_curtain).setOnClickListener(mOnCurtain);
		findViewById(R.id.btn_right_curtain).setOnClickListener(mOnCurtain);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeats the title-bar setup from onCreate each time the screen returns to the
		// foreground.
		setTitleBar(getString(R.string.curtain), true, "back", false, null, true, "voice_button");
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
	 * Empty: the acknowledgement for a sent command is not acted on.
	 */
	@Override
	public void onResponseReceived(boolean isAck) {
	}

	@Override 
	public void onLearningReceived(byte device, byte keyVal, byte learnCounter, boolean isFirstInput) {
	}

	/**
	 * Builds one command per press from the current area and the tapped button. Only indices 0 and
	 * 1 of the command array are written here, and the dc array is passed on untouched.
	 */
	private View.OnClickListener mOnCurtain = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			byte[] dc = DeviceController.getDCByteArray();
			byte[] command = DeviceController.getCommandByteArray();

			// command[0]: curtain area code
			if (mCurtainName.equals("livingroom_curtain")) {
				// Area codes: livingroom 4, bedroom 1, innerroom 2, study 5, kitchen 3, and
				// balcony from ProtocolCode. An unmatched name leaves command[0] as
				// getCommandByteArray returned it.
				command[0] = 4;
			}
			else if (mCurtainName.equals("bedroom_curtain")) {
				command[0] = 1;
			}
			else if (mCurtainName.equals("innerroom_curtain")) {
				command[0] = 2;
			}
			else if (mCurtainName.equals("study_curtain")) {
				command[0] = 5;
			}
			else if (mCurtainName.equals("kitchen_curtain")) {
				command[0] = 3;
			}
			else if (mCurtainName.equals("balcony_curtain")) {
				command[0] = ProtocolCode.EAR_CODE_ROOM_BALCONY;
			}

			// command[1]: curtain action
			switch(v.getId()) {
				// Left sends 2, stop 3 and right 1. For example, stop on the bedroom curtain
				// yields command {1, 3, ...}.
				case R.id.btn_left_curtain: command[1] = 2; break;
				case R.id.btn_stop_curtain: command[1] = 3; break;
				case R.id.btn_right_curtain: command[1] = 1; break;
			}

			// Passing this activity as the listener routes any reply to the empty
			// onResponseReceived above.
			DeviceController.sendcommand((byte) 6, dc, command, CurtainActivity.this);
		}
	};
}
