package com.altatix.remocon.addbutton;

import com.altatix.remocon.BaseActivity;

/** Placeholder. */
public class SaveButtonActivity extends BaseActivity {
}
