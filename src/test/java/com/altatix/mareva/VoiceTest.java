/*
 * Checks voice control end to end through a simulated phone and module. It covers the voice
 * button's visibility by module name, phrases that send frames, and unknown phrases that send
 * nothing.
 */
package com.altatix.mareva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.altatix.bt_ext_vr.R;
import com.altatix.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	@Test
	public void voiceButtonFollowsModuleName() {
		Phone phone = Phone.start();
		assertEquals(View.VISIBLE, phone.front().findViewById(R.id.layout_voice).getVisibility());
		// A module named REMO hides the voice layout, while the default start shows it.
		phone = Phone.start("REMO", true);
		assertEquals(View.INVISIBLE, phone.front().findViewById(R.id.layout_voice).getVisibility());
	}

	@Test
	public void matchingPhraseSendsLightVoiceCommand() {
		Phone phone = Phone.start();
		phone.tap("btn_voice");
		phone.say("kitchen on");
		// The log fields follow the frame DeviceController builds: device, room 0, two DC bytes
		// and three command bytes.
		assertEquals("emit device=82 room=0 dc=00 00 cm=03 01 00", phone.module.lastLog());
		assertTrue(phone.screen(), phone.screen().contains("dialog: | kitchen on"));
		assertFalse(phone.screen(), phone.screen().contains("Unknown command"));
	}

	@Test
	public void offWordAndTitleBarButtonOnADeviceScreen() {
		Phone phone = Phone.start();
		phone.tap("btn_lamp");
		phone.tap("btn_middle");
		// Spoken on a device screen after the title bar's middle button, with an off word instead
		// of on.
		phone.say("Floor stand light off");
		assertEquals("emit device=82 room=0 dc=00 00 cm=0D 00 00", phone.module.lastLog());
	}

	@Test
	public void unknownPhraseSendsNothing() {
		Phone phone = Phone.start();
		phone.tap("btn_voice");
		// Cleared first, so frames sent during start-up are not taken as sent by the phrase.
		phone.module.clearLog();
		phone.say("open the window");
		assertFalse(phone.module.log().toString(), phone.module.log().toString().contains("emit"));
		assertTrue(phone.screen(), phone.screen().contains("dialog: | open the window | Unknown command"));
	}
}
