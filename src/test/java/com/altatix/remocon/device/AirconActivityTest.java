/*
 * Checks the air-conditioner remote. Fixed keys emit device 7 commands, and temperature up and
 * down step through the learned temperatures, or through 16 to 32 when none are learned. Each step
 * shows the new value in the two digit images and sends it in the command, using digits from
 * LearningAirconActivityTest.
 */
package com.altatix.remocon.device;

import static com.altatix.remocon.learning.LearningAirconActivityTest.digits;
import static org.junit.Assert.assertEquals;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.DBAdapter;
import com.altatix.remocon.common.Preference;
import com.altatix.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AirconActivityTest {
	/**
	 * Expected line prefix; tests append the command byte, the parameter byte and 00.
	 */
	private static final String EMIT = "emit device=7 room=0 dc=00 00 cm=";

	@Test
	public void keysSendDevice7AndTemperatureStepsShowTheirDigits() {
		Phone phone = Phone.start();
		phone.tap("btn_aircon");
		phone.module.clearLog();
		phone.tap("remote_aircon_power_on");
		phone.tap("remote_aircon_power_off");
		phone.tap("remote_windup");
		phone.tap("remote_winddown");
		assertEquals("[" + EMIT + "01 00 00, " + EMIT + "02 00 00, " + EMIT + "05 00 00, " + EMIT + "06 00 00]",
				phone.module.log().toString());

		// nothing learned: all of 16 to 32, so up then down is one step each way
		phone.tap("remote_tempup");
		int up = Integer.parseInt(digits(phone));
		// The temperature is sent as two hex digits in the parameter byte; 18 degrees goes out as
		// 12.
		assertEquals(String.format(EMIT + "03 %02X 00", up), phone.module.lastLog());
		phone.tap("remote_tempdown");
		assertEquals(String.valueOf(up - 1), digits(phone));
		assertEquals(String.format(EMIT + "04 %02X 00", up - 1), phone.module.lastLog());
	}

	@Test
	public void temperatureStepsOnlyThroughLearnedTemperatures() {
		Phone phone = Phone.start();
		DBAdapter db = new DBAdapter(phone.front());
		// Only two temperatures are stored for device 7, so stepping can only land on 18 or 24.
		db.updateIndex((byte) 7, 1018, false);
		db.updateIndex((byte) 7, 1024, false);
		db.close();
		phone.tap("btn_aircon");
		phone.module.clearLog();
		phone.tap("remote_tempdown");
		assertEquals("18", digits(phone));
		phone.tap("remote_tempup");
		phone.tap("remote_tempup");
		assertEquals("24", digits(phone));
		// Down from the start lands on 18 (sent as 12). The first up reaches 24 (sent as 18), and
		// a second up stays at 24 and sends it again.
		assertEquals("[" + EMIT + "04 12 00, " + EMIT + "03 18 00, " + EMIT + "03 18 00]", phone.module.log().toString());
	}

	@Test
	public void withAddedButtonsTheDigitsStillFollowTheTemperature() {
		// Stored before the Phone starts, so the air-conditioner screen is built with one added
		// button.
		Preference pref = Preference.getInstance(RuntimeEnvironment.getApplication());
		pref.setAddButton("com.altatix.remocon_ch.addbutton.aircon.item.key", "" + R.drawable.remote_power);
		pref.setAddButton("com.altatix.remocon_ch.addbutton.aircon.x.key", "0");
		pref.setAddButton("com.altatix.remocon_ch.addbutton.aircon.y.key", "0");
		Phone phone = Phone.start();
		phone.tap("btn_aircon");
		phone.tap("remote_tempup");
		int up = Integer.parseInt(digits(phone));
		assertEquals(String.format(EMIT + "03 %02X 00", up), phone.module.lastLog());
	}
}
