package com.altatix.remocon.setup;

import com.altatix.remocon.BaseActivity;

/** Placeholder. */
public class SettingActivity extends BaseActivity {
}
