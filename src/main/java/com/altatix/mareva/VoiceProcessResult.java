/*
 * Plain result holder; mIsMatch is true only when doVoiceCommand sent a command.
 */
package com.altatix.mareva;

/** What Voice.doVoiceCommand made of the recognized phrases. */
public class VoiceProcessResult {
	public boolean mIsMatch;
	/** The matched phrase, or the first phrase when none matched. */
	public String mVoiceCommand;
}
