package com.altatix.remocon.codesearch;

import com.altatix.remocon.BaseActivity;

/** Placeholder. */
public class CodeSearchActivity extends BaseActivity {
}
