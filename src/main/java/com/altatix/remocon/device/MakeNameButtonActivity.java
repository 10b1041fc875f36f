/*
 * Sets the label of one lamp button, taken either from a fixed list of preset names or from free
 * text typed into edit_name. The caller passes "area" and "button" ints as extras. setName reads
 * that area's current names from Preference, replaces the entry at the button index and writes the
 * whole comma-joined list back. Any preset tap, or the Done action on the keyboard, saves the name
 * and then finishes without returning a result.
 */
package com.altatix.remocon.device;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.common.Preference;

public class MakeNameButtonActivity extends Activity implements
		TextView.OnEditorActionListener {
	/**
	 * Fetched in onCreate; setName depends on it being set before any click or editor action
	 * arrives.
	 */
	private Preference mConfig = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.make_name_button_activity);
		mConfig = Preference.getInstance(getApplicationContext());
		initLayout();
	}

	private void initLayout() {
		findViewById(R.id.name_inner_room).setOnClickListener(mOnClick);
		findViewById(R.id.name_bedroom).setOnClickListener(mOnClick);
		findViewById(R.id.name_kitchen).setOnClickListener(mOnClick);
		findViewById(R.id.name_livingroom).setOnClickListener(mOnClick);
		findViewById(R.id.name_study_room).setOnClickListener(mOnClick);
		findViewById(R.id.name_enterance).setOnClickListener(mOnClick);
		findViewById(R.id.name_balcony).setOnClickListener(mOnClick);
		findViewById(R.id.name_outdoor).setOnClickListener(mOnClick);
		findViewById(R.id.name_wall_Lamp).setOnClickListener(mOnClick);
		findViewById(R.id.name_lamp).setOnClickListener(mOnClick);
		findViewById(R.id.name_spot_light).setOnClickListener(mOnClick);
		findViewById(R.id.name_stand_light).setOnClickListener(mOnClick);
		findViewById(R.id.name_floor_stand_light).setOnClickListener(mOnClick);

		// The text field's Done action is handled in onEditorAction.
		EditText et;
		et = (EditText) findViewById(R.id.edit_name);
		et.setOnEditorActionListener(this);

	}

	private View.OnClickListener mOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each preset id maps to a string resource of the same name, and the resolved text,
			// not the id, is what gets stored.
			switch (v.getId()) {
			case R.id.name_inner_room:
				setName(getString(R.string.name_inner_room));
				break;
			case R.id.name_bedroom:
				setName(getString(R.string.name_bedroom));
				break;
			case R.id.name_kitchen:
				setName(getString(R.string.name_kitchen));
				break;
			case R.id.name_livingroom:
				setName(getString(R.string.name_livingroom));
				break;
			case R.id.name_study_room:
				setName(getString(R.string.name_study_room));
				break;
			case R.id.name_enterance:
				setName(getString(R.string.name_enterance));
				break;
			case R.id.name_balcony:
				setName(getString(R.string.name_balcony));
				break;
			case R.id.name_outdoor:
				setName(getString(R.string.name_outdoor));
				break;
			case R.id.name_wall_Lamp:
				setName(getString(R.string.name_wall_Lamp));
				break;
			case R.id.name_lamp:
				setName(getString(R.string.name_lamp));
				break;
			case R.id.name_spot_light:
				setName(getString(R.string.name_spot_light));
				break;
			case R.id.name_stand_light:
				setName(getString(R.string.name_stand_light));
				break;
			case R.id.name_floor_stand_light:
				setName(getString(R.string.name_floor_stand_light));
				break;
			}
			// Runs after the switch, so every registered view closes the screen once its name is
			// saved.
			finish();
		}
	};

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		EditText et;

		// Only the Done action is handled here; other actions return false, so the default
		// handling still applies to them.
		if (actionId == EditorInfo.IME_ACTION_DONE) {

			et = (EditText) findViewById(R.id.edit_name);

			String new_name = et.getText().toString();

			// An empty field stores the literal text "null" for the slot instead of an empty
			// entry.
			if (new_name.length() <= 0) {
				setName("null");
				finish();
			} else {
				setName(new_name);
				finish();
			}
			handled = true;
		}
		return handled;
	}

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
	 * Rebuilds the area's name list with one slot replaced. Bundle.getInt returns 0 for a missing
	 * key, so absent extras target area 0 and button 0. For example, names {"A","B","C"} with
	 * button 1 and new_name "X" produce "A,X,C," with a trailing comma. A button index outside the
	 * array leaves every name unchanged.
	 */
	private void setName(String new_name) {
		Bundle extras = getIntent().getExtras();

		int area = extras.getInt("area");
		int button = extras.getInt("button");
		String value = "";
		String names[] = mConfig.getLampButtonNames(area);
		for (int k = 0; k < names.length; k++) {
			if (k == button) {
				value += new_name + ",";
			} else {
				value += names[k] + ",";
			}
		}

		mConfig.setLampButtonNames(area, value);
	}
}
