/*
 * Drives the add-button flow end to end through the Phone stub. The flow chooses a device from the
 * menu, places numbered buttons on the grid by coordinates and saves through a confirm dialog. It
 * then learns each added button into a module slot and uses it from the device screen. Assertions
 * read back the stored preferences under the TV and ETC prefixes, the module's "learn slot=" and
 * "emit slot=" log lines, and the database index. JUnit builds a new instance for each test, so
 * every test gets its own Phone from the field initialiser.
 */
package com.altatix.remocon.addbutton;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.DBAdapter;
import com.altatix.remocon.common.Preference;
import com.altatix.remocon.device.TVActivity;
import com.altatix.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class AddButtonTest {
	/**
	 * Preference key prefixes; a full key appends "item.key", "x.key" or "y.key", and each holds a
	 * comma list when several buttons are saved.
	 */
	private static final String TV = "com.altatix.remocon_ch.addbutton.tv.";
	private static final String ETC = "com.altatix.remocon_ch.addbutton.etc.";
	private Phone phone = Phone.start();

	/**
	 * Tapping save only opens a confirmation; nothing is stored until its positive button is
	 * pressed.
	 */
	private void save() {
		phone.tap("btn_save");
		phone.dialogButton(BUTTON_POSITIVE);
	}

	/**
	 * Returns the stored string for a full add-button key, or "" once the device's buttons have
	 * been cleared.
	 */
	private String pref(String key) {
		return Preference.getInstance(phone.front()).getAddButton(key);
	}

	/** Menu, add button, TV; the guide shows; info placed at (100, 124). */
	private void placeTvInfo() {
		phone.menu("menu_add_button");
		phone.tap("btn_tv");
		assertTrue(phone.screen().contains("Long-press a button below"));
		phone.dialogButton(BUTTON_POSITIVE);
		// Button number 1 is the one later saved under R.drawable.remote_info.
		phone.place(1, 100, 124);
	}

	@Test
	public void placesButtonsAndSavesThem() {
		placeTvInfo();
		phone.place(2, 200, 150);
		AbsoluteLayout grid = (AbsoluteLayout) phone.view("layout_grid");
		// Takes the last child right after placing it, which is the button just placed at (200,
		// 150), so its removal can be checked after the drag.
		View power = grid.getChildAt(grid.getChildCount() - 1);
		// Dragging it out to x=5 removes it from the grid, so only the info button is saved.
		phone.drag(200, 150, 5, 150);
		assertNull(power.getParent());
		save();
		assertEquals("" + R.drawable.remote_info, pref(TV + "item.key"));
		// The button was placed at (100, 124) but is stored as (76, 100), 24 less on each axis.
		assertEquals("76", pref(TV + "x.key"));
		assertEquals("100", pref(TV + "y.key"));
		assertTrue(phone.front() instanceof SaveButtonActivity);
	}

	@Test
	public void tapLearnsTheButtonIntoASlot() {
		placeTvInfo();
		save();
		// On the save screen a tap asks the module to learn the button into the first free slot,
		// 111, and records that slot in the database under device 2, key 12.
		phone.tap("@drawable/remote_info");
		assertEquals("learn slot=111", phone.module.lastLog());
		DBAdapter db = new DBAdapter(phone.front());
		assertEquals(111, db.getIndex((byte) 2, 12, true));
		db.close();
	}

	@Test
	public void tvScreenSendsTheLearnedCodes() {
		phone.tap("btn_tv");
		placeTvInfo();
		// Three placed blocks are learned one after another, so they take consecutive slots 111,
		// 112 and 113.
		phone.place(31, 200, 150); // volume block
		phone.place(30, 150, 250); // set-top box navigation block
		save();
		phone.tap("@drawable/remote_info");
		phone.tap("remote_volup");
		phone.tap("remote_ok");
		assertEquals("learn slot=113", phone.module.lastLog());
		phone.tap("btn_done");
		assertTrue(phone.front() instanceof TVActivity);
		// The added buttons sit on page 3 of the TV pager, at the stored position and labelled
		// "Info".
		phone.page(3);
		View info = phone.front().findViewById(R.drawable.remote_info);
		assertEquals(76, info.getLeft());
		assertEquals(100, info.getTop());
		assertEquals("Info", ((Button) info).getText().toString());
		phone.tap("@drawable/remote_info");
		// Each learned button emits its own slot, in the order it was learned.
		assertEquals("emit slot=111 ir#1", phone.module.lastLog());
		phone.tap("remote_volup");
		assertEquals("emit slot=112 ir#2", phone.module.lastLog());
		phone.tap("remote_ok");
		assertEquals("emit slot=113 ir#3", phone.module.lastLog());
	}

	@Test
	public void eachDevicesAddedDownKeyHasItsOwnSlotApartFromPagePlus() {
		// One Phone serves all five devices, so slots taken by earlier iterations stay taken for
		// later ones.
		for (String device : new String[] { "btn_settopbox", "btn_tv", "btn_dvd", "btn_aircon", "btn_etc" }) {
			phone.menu("menu_add_button");
			phone.tap(device);
			phone.dialogButton(BUTTON_POSITIVE);
			phone.place(6, 100, 124); // page plus
			phone.place(30, 150, 250); // set-top box navigation block
			save();
			phone.tap("@drawable/remote_page_plus");
			String pagePlus = phone.module.lastLog();
			phone.tap("remote_down");
			String down = phone.module.lastLog();
			// Page plus and down must have been learned into different slots.
			assertNotEquals(device, pagePlus, down);
			phone.tap("btn_done");
			// Goes to the last page, where the added navigation block is shown.
			phone.page(((ViewPager) phone.view("pager")).getAdapter().getCount());
			phone.tap("remote_down");
			// The down key on the device screen must emit the slot it learned. "learn" becomes
			// "emit", and a space must follow, because the emit line carries more after the slot
			// number.
			assertTrue(device + ": " + phone.module.lastLog(), phone.module.lastLog().startsWith(down.replace("learn", "emit") + " "));
		}
	}

	@Test
	public void etcDeviceIsAddedNamedAndUsed() {
		// Reaches the ETC add screen from the home screen without the menu.
		phone.tap("btn_right");
		phone.tap("btn_go");
		phone.dialogButton(BUTTON_POSITIVE);
		phone.place(1, 100, 124);
		save();
		phone.tap("@drawable/remote_info");
		assertEquals("learn slot=111", phone.module.lastLog());
		phone.tap("btn_done");
		// named as the rename screen stores it
		Preference.getInstance(phone.front()).setEtcDeviceName("Fan");
		phone.tap("@drawable/remote_info");
		assertEquals("emit slot=111 ir#1", phone.module.lastLog());
		phone.tap("btn_left");
		// After going left, the name stored for the ETC device must appear on screen.
		assertTrue(phone.screen(), phone.screen().contains("Fan"));
	}

	@Test
	public void noSlotLeftShowsOneDialogAndLearnsNothing() {
		// Gives every _USER row with no group_id a group, which leaves no free slot to learn into.
		ContentValues v = new ContentValues();
		v.put("group_id", 1);
		DBAdapter db = new DBAdapter(phone.front());
		db.updateRecordInDB("_USER", v, "group_id IS NULL", null);
		db.close();
		placeTvInfo();
		save();
		// Cleared so that any learn request sent by the tap below would show up.
		phone.module.clearLog();
		phone.tap("@drawable/remote_info");
		assertTrue(phone.screen().contains("No more empty slot"));
		phone.dialogButton(BUTTON_POSITIVE);
		// After one confirm every dialog shown is closed, which proves only one was stacked.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing());
		}
		assertTrue(phone.module.log().isEmpty());
	}

	@Test
	public void backAndSaveAgainKeepsOneEntryAndSavingNoneClearsEtc() {
		phone.menu("menu_add_button");
		phone.tap("btn_etc");
		phone.dialogButton(BUTTON_POSITIVE);
		phone.place(1, 100, 124);
		save();
		// Going back and saving again must not duplicate the entry: the item key still holds
		// exactly one drawable id.
		phone.back();
		save();
		assertEquals("" + R.drawable.remote_info, pref(ETC + "item.key"));
		Preference.getInstance(phone.front()).setEtcDeviceName("Fan");
		phone.back();
		// Dragging the only button off the top edge leaves none. Saving none empties the ETC keys,
		// drops the ETC device name and returns to the device-type choice.
		phone.drag(100, 124, 100, 5);
		save();
		assertEquals("", pref(ETC + "item.key"));
		assertEquals("", pref(ETC + "x.key"));
		assertNull(Preference.getInstance(phone.front()).getEtcDeviceName());
		assertTrue(phone.front() instanceof ChooseDeviceTypeActivity);
	}
}
