/*
 * Checks that the settings menu item asks the module for its firmware version and shows it, and
 * that without a connected module nothing is sent and the screen says so.
 */
package com.altatix.remocon.setup;

import static org.junit.Assert.assertTrue;

import com.altatix.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void showsTheModulesFirmwareVersion() {
		Phone phone = Phone.start();
		phone.menu("menu_setting");
		assertTrue(phone.module.log().toString(), phone.module.log().contains("version year=13 build=2"));
		assertTrue(phone.screen(), phone.screen().contains("Firmware version: year 13, build 2"));
	}

	@Test
	public void notConnectedSaysSoAndSendsNothing() {
		// Passing false cancels the device list, so the app never connects to the module.
		Phone phone = Phone.start("REMO_R", false);
		phone.menu("menu_setting");
		assertTrue(phone.module.log().isEmpty());
		assertTrue(phone.screen(), phone.screen().contains("The module is not connected."));
	}
}
