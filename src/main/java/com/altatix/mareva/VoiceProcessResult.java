package com.altatix.mareva;

/** Placeholder (issue 9). */
public class VoiceProcessResult {
	public boolean mIsMatch;
	public String mVoiceCommand;
}
