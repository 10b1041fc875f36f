package com.altatix.remocon.device;

import com.altatix.remocon.BaseActivity;

/** Placeholder. */
public class LampActivity extends BaseActivity {
}
