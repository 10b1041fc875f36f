/*
 * Covers the lamp screens: choosing which areas have lamps, the area grid in its fixed order,
 * toggling one lamp, naming lamps and changing an area's lamp count. Area counts are int
 * preferences under "com.altatix.lampcontroller.area." plus an area key. getLampCountPreferences
 * reads them back into count fields, and the tests call it before reading those fields.
 */
package com.altatix.remocon.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.common.Preference;
import com.altatix.stubs.Phone;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LampTest {
	private Phone phone;

	/**
	 * Fetched through the current front activity on each call.
	 */
	private Preference pref() {
		return Preference.getInstance(phone.front());
	}

	/** Gives one area lamps, then goes from the home screen to them. */
	private void openArea(String areaKey, int count) {
		// Set before opening, so the lamp screen is built with that many buttons; as the only area
		// with lamps, it is tile 1 on the grid.
		pref().setInt("com.altatix.lampcontroller.area." + areaKey, count);
		phone.tap("btn_lamp");
		phone.tap("layout_area_1");
	}

	@Test
	public void choosingAreasSavesCheckedAndCancelDropsToggles() {
		phone = Phone.start();
		pref().setInt("com.altatix.lampcontroller.area.kitchen", 3);
		pref().setInt("com.altatix.lampcontroller.area.lobby", 2);
		phone.tap("btn_lamp");
		phone.tap("btn_right");
		// Rows toggle areas by position. Bedroom and balcony start empty and become 1, lobby's 2
		// becomes 0, and the untouched kitchen keeps 3.
		phone.row("list", 2); // bedroom on
		phone.row("list", 6); // lobby off
		phone.row("list", 7); // balcony on
		phone.tap("btn_save");
		// Refreshes the count fields from storage before they are read.
		pref().getLampCountPreferences();
		assertEquals(1, pref().countBedroom);
		assertEquals(3, pref().countKitchen);
		assertEquals(0, pref().countLobby);
		assertEquals(1, pref().countBalcony);
		// back on the grid, the lobby's tile is gone
		String screen = phone.screen();
		assertTrue(screen, screen.contains("Bedroom | Kitchen | Balcony") && !screen.contains("Lobby"));

		phone.tap("btn_right");
		phone.row("list", 5); // kitchen off
		// Cancel discards toggles made on this visit: kitchen keeps 3 and the area grid is shown
		// again.
		phone.tap("btn_cancel");
		pref().getLampCountPreferences();
		assertEquals(3, pref().countKitchen);
		assertTrue(phone.front() instanceof LampAreaActivity);
	}

	@Test
	public void areaGridShowsAreasInFixedOrderAndOpensOne() {
		phone = Phone.start();
		pref().setInt("com.altatix.lampcontroller.area.corridor", 1);
		pref().setInt("com.altatix.lampcontroller.area.kitchen", 2);
		pref().setInt("com.altatix.lampcontroller.area.bed_room", 1);
		phone.tap("btn_lamp");
		String screen = phone.screen();
		// The grid lists areas in its own fixed order, not the order the counts were written.
		assertTrue(screen, screen.contains("Bedroom | Kitchen | Corridor"));
		// With three areas the fourth tile is hidden.
		assertFalse(phone.front().findViewById(R.id.area_4).isShown());
		phone.tap("layout_area_2");
		assertTrue(phone.front() instanceof LampActivity);
		assertTrue(phone.screen(), phone.screen().contains("Kitchen | Lamp 1 | Lamp 2 |"));
	}

	@Test
	public void tappingLampSendsToggleForRoomAndLamp() {
		phone = Phone.start();
		openArea("kitchen", 2);
		phone.tap("btn_lamp_2");
		// One tap on a lamp sends exactly one device 5 command.
		assertEquals("emit device=5 room=0 dc=00 00 cm=03 02 01", phone.module.lastLog());
	}

	@Test
	public void namingLampByPresetTypedAndEmptyText() {
		phone = Phone.start();
		openArea("kitchen", 2);
		phone.longPress("btn_lamp_2");
		phone.tap("name_balcony");
		assertTrue(phone.front() instanceof LampActivity);
		assertTrue(phone.screen(), phone.screen().contains("Lamp 1 | Balcony |"));
		// Lamp names are stored by position with the text "null" for unnamed lamps; index 1 is
		// lamp 2.
		assertArrayEquals(new String[] { "null", "Balcony", "null" },
				Arrays.copyOf(pref().getLampButtonNames(3), 3));

		phone.longPress("btn_lamp_1");
		phone.type("edit_name", "Desk");
		phone.done("edit_name");
		assertTrue(phone.screen(), phone.screen().contains("Desk | Balcony |"));

		phone.longPress("btn_lamp_2");
		// Submitting empty text stores "null" again, and the default "Lamp 2" label comes back.
		phone.type("edit_name", "");
		phone.done("edit_name");
		assertEquals("null", pref().getLampButtonNames(3)[1]);
		assertTrue(phone.screen(), phone.screen().contains("Desk | Lamp 2 |"));
	}

	@Test
	public void lampCountSavedShowsAndCancelKeeps() {
		phone = Phone.start();
		openArea("study", 1);
		phone.tap("btn_lamp_setting");
		phone.tap("btn_num_3");
		// Saving 3 rebuilds the lamp screen with three lamp buttons.
		phone.tap("btn_save");
		assertTrue(phone.front() instanceof LampActivity);
		assertTrue(phone.screen(), phone.screen().contains("Lamp 1 | Lamp 2 | Lamp 3 | Number of lamps"));

		phone.tap("btn_lamp_setting");
		phone.tap("btn_num_5");
		// Cancel leaves the saved count of 3 and the three buttons unchanged.
		phone.tap("btn_cancel");
		pref().getLampCountPreferences();
		assertEquals(3, pref().countStudy);
		assertTrue(phone.screen(), phone.screen().contains("Lamp 3 | Number of lamps"));
	}
}
