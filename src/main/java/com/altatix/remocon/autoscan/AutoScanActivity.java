package com.altatix.remocon.autoscan;

import com.altatix.remocon.BaseActivity;

/** Placeholder. */
public class AutoScanActivity extends BaseActivity {
}
