package com.altatix.remocon.learning;

import com.altatix.remocon.BaseActivity;

/** Placeholder. */
public class LearningActivity extends BaseActivity {
}
