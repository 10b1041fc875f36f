/*
 * Edits the device name kept through mConfig: onResume shows the stored name in the title bar, or
 * the etc_device string when none is stored, and wires the buttons. Save stores edit_name's text
 * through setEtcDeviceName before finishing, and Cancel just finishes.
 */
package com.altatix.remocon.device;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.BaseActivity;

public class RenameActivity extends BaseActivity {
    @Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rename_activity);
    }
    /**
     * Called from onResume rather than onCreate, so the listeners are attached again on every
     * resume; setting the same listener again simply replaces it.
     */
    private void initLayout()
    {
    	findViewById(R.id.btn_cancel).setOnClickListener(mOnClickMenu);
    	findViewById(R.id.btn_save).setOnClickListener(mOnClickMenu);
    }

    private View.OnClickListener mOnClickMenu = new View.OnClickListener() {
		public void onClick(View v) {
          switch (v.getId()) {
            // The typed text is stored even when it is empty, because getText().toString() yields
            // an empty string rather than null.
            case R.id.btn_save: {
		String input = null;
                EditText et=(EditText) findViewById(R.id.edit_name);
		input = et.getText().toString();
		if( input != null ) {
            	  mConfig.setEtcDeviceName(et.getText().toString());
		}
                finish();
                break;
            }
            case R.id.btn_cancel:
                finish();
                break;
          }
	}
     };


	@Override
	protected void onResume() {
		super.onResume();
        // A null stored name falls back to the etc_device string in the title bar.
        String name = mConfig.getEtcDeviceName();
        if( name != null )
	        setTitleBar( name, true, "back", false, null, false, null );
        else
	        setTitleBar( getString(R.string.etc_device), true, "back", false, null, false, null );
	initLayout();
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
