/*
 * Tests air-conditioner learning. Each temperature, power and wind key sends a device 7 learn
 * request with its own key and counter, and a learned temperature is shown selected when the
 * screen reopens. With no free slot, learning is refused with a dialog unless the key already owns
 * one. For other devices the learning menu opens the add-button save screen, and digits is shared
 * with AirconActivityTest.
 */
package com.altatix.remocon.learning;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;

import com.altatix.remocon.DBAdapter;
import com.altatix.remocon.addbutton.SaveButtonActivity;
import com.altatix.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearningAirconActivityTest {
	private Phone phone;

	/** Menu, learning, air conditioner; closes the guide. */
	private void openLearning() {
		phone.menu("menu_learning");
		phone.tap("btn_aircon");
		assertTrue(phone.screen(), phone.screen().contains("Guide"));
		phone.dialogButton(BUTTON_POSITIVE);
	}

	/** The two digit images, e.g. "24", or "hh" when blank. */
	public static String digits(Phone phone) {
		String s = "";
		// Reads the tens image first, then the ones image. Each character is the last one of the
		// background's resource entry name, so names ending in 2 and 4 give "24".
		for (String id : new String[] { "img_num_2nd", "img_num_1st" }) {
			int res = shadowOf(phone.view(id).getBackground()).getCreatedFromResId();
			String name = phone.front().getResources().getResourceEntryName(res);
			s += name.charAt(name.length() - 1);
		}
		return s;
	}

	@Test
	public void learningATemperatureStoresItAndMarksItLearned() {
		phone = Phone.start();
		openLearning();
		phone.tap("btn_temp_24");
		// Temperature 24 is learned as key 3 with counter 24.
		assertEquals("learn device=7 key=3 counter=24", phone.module.lastLog());
		assertEquals("24", digits(phone));
		assertTrue(phone.screen(), phone.screen().contains("dialog: | Learning is done"));
		phone.dialogButton(BUTTON_POSITIVE);

		phone.back();
		phone.tap("btn_aircon");
		phone.dialogButton(BUTTON_POSITIVE);
		// The selection comes from stored data, because the activity was left and opened again.
		assertTrue(phone.view("btn_temp_24").isSelected());
		assertFalse(phone.view("btn_temp_23").isSelected());
	}

	@Test
	public void powerAndWindSendTheirOwnRequestsAndRetapOnlyDeselects() {
		phone = Phone.start();
		openLearning();
		phone.module.clearLog();
		phone.tap("remote_aircon_power_on");
		phone.tap("remote_aircon_power_off");
		phone.tap("remote_windup");
		// Power on, power off and wind up use keys 1, 2 and 5 with counters 1, 2 and 111.
		assertEquals("[learn device=7 key=1 counter=1, learn device=7 key=2 counter=2, learn device=7 key=5 counter=111]",
				phone.module.log().toString());
		// A second tap on a selected key only deselects it and sends nothing.
		phone.tap("remote_windup");
		assertFalse(phone.view("remote_windup").isSelected());
		assertEquals(3, phone.module.log().size());
	}

	@Test
	public void withNoFreeSlotNothingIsSentButALearnedKeyKeepsItsSlot() {
		phone = Phone.start();
		openLearning();
		// Power on is learned first, so it owns a slot before every free one is taken.
		phone.tap("remote_aircon_power_on");
		phone.dialogButton(BUTTON_POSITIVE);
		phone.back();
		DBAdapter db = new DBAdapter(phone.front());
		ContentValues taken = new ContentValues();
		taken.put("group_id", 2);
		// Giving every _USER row with no group_id a group leaves no free slot.
		db.updateRecordInDB("_USER", taken, "group_id is NULL", null);
		db.close();

		phone.tap("btn_aircon");
		phone.dialogButton(BUTTON_POSITIVE);
		phone.module.clearLog();
		phone.tap("btn_temp_24");
		assertTrue(phone.module.log().isEmpty());
		// The refused temperature stays unselected.
		assertFalse(phone.view("btn_temp_24").isSelected());
		assertTrue(phone.screen(), phone.screen().contains("No more empty slot"));
		phone.dialogButton(BUTTON_POSITIVE);
		phone.tap("remote_aircon_power_on");
		// Power on already owns a slot, so it is still sent.
		assertEquals("learn device=7 key=1 counter=1", phone.module.lastLog());
	}

	@Test
	public void otherDevicesOpenTheirAddedButtonsForLearning() {
		phone = Phone.start();
		phone.menu("menu_learning");
		phone.tap("btn_dvd");
		assertTrue(phone.front() instanceof SaveButtonActivity);
		// The chosen device reaches the save screen as the "device_type" extra.
		assertEquals("DVD", phone.front().getIntent().getStringExtra("device_type"));
	}
}
