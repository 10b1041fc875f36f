/*
 * Exercises the TV, set-top box, DVD, curtain and ETC remotes through the Phone stub, checking the
 * module log line for each key. key builds the expected line for a fixed room 0 device command.
 * keys clears the log, taps the named views in order and returns what was sent. icon reads the
 * resource id a view's background was created from. Preferences written before Phone.start shape
 * the screens that start builds.
 */
package com.altatix.remocon.device;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.DBAdapter;
import com.altatix.remocon.common.Preference;
import com.altatix.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemotesTest {
	/**
	 * Created before any Phone, so tests can write stored settings before the screens are built.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final Preference pref = Preference.getInstance(app);
	private Phone phone;

	private static String key(int device, String cm) {
		// key(2, "01 00") gives "emit device=2 room=0 dc=00 00 cm=01 00 00".
		return "emit device=" + device + " room=0 dc=00 00 cm=" + cm + " 00";
	}

	private List<String> keys(String... names) {
		phone.module.clearLog();
		for (String name : names) {
			phone.tap(name);
		}
		return phone.module.log();
	}

	private int icon(String name) {
		return shadowOf(phone.view(name).getBackground()).getCreatedFromResId();
	}

	@Test
	public void tvChannelAndNumberKeysAreDevice2() {
		phone = Phone.start();
		phone.tap("btn_tv");
		assertEquals(asList(key(2, "01 00"), key(2, "30 00")), keys("remote_power", "btn_num_5"));
	}

	@Test
	public void setTopBoxKeysAreDevice1AndPowerAlsoSwitchesTheTv() {
		phone = Phone.start();
		phone.tap("btn_settopbox");
		// Three taps give four lines: set-top power sends device 1 power and then TV power, and
		// the TV power key sends TV power once more.
		assertEquals(asList(key(1, "20 00"), key(1, "01 00"), key(2, "01 00"), key(2, "01 00")),
				keys("btn_num_5", "remote_power", "remote_tv_power"));
	}

	@Test
	public void setTopBoxPlayAndPauseAlternateAndTheIconFollowsTheStoredState() {
		phone = Phone.start();
		phone.tap("btn_settopbox");
		phone.page(3);
		// The first play sends 2C and the state is stored, so after reopening, the icon shows
		// pause and play sends 2F, which flips the icon back.
		assertEquals(asList(key(1, "2C 00")), keys("remote_play"));
		phone.back();
		phone.tap("btn_settopbox");
		phone.page(3);
		assertEquals(R.drawable.remote_pause_select, icon("remote_play"));
		assertEquals(asList(key(1, "2F 00")), keys("remote_play"));
		assertEquals(R.drawable.remote_dvd_play_select, icon("remote_play"));
	}

	@Test
	public void dvdFunctionKeysSendTheLearnedSlotElseTheProtocolCodeAndTransportKeysAreDevice4() {
		// the menu key has a learned index; setup has none
		DBAdapter db = new DBAdapter(app).open();
		// Gives the DVD menu key a learned slot. That key emits the slot, which the stub logs as
		// having nothing learned, while setup, with no slot, sends its device 4, room 1 code.
		int slot = db.updateIndex((byte) 4, 0x0e, false);
		db.close();
		phone = Phone.start();
		phone.tap("btn_dvd");
		phone.page(2);
		assertEquals(asList("emit slot=" + slot + " nothing learned", "emit device=4 room=1 dc=00 00 cm=0F 00 00", key(4, "05 00")),
				keys("remote_menu", "remote_setup", "remote_stop"));
	}

	@Test
	public void remotesOpenWithAllPagesAndEveryAddedButtonGroup() {
		// Five groups for each remote; the item, x and y lists are matched by position, so the
		// third group sits at (0, 150).
		String items = R.drawable.ad_vol + "," + R.drawable.ad_ch + "," + R.drawable.ad_settop_navi + ","
				+ R.drawable.ad_dvd_navi + "," + R.drawable.remote_mute;
		for (String device : asList("stb", "tv", "dvd")) {
			pref.setAddButton("com.altatix.remocon_ch.addbutton." + device + ".item.key", items);
			pref.setAddButton("com.altatix.remocon_ch.addbutton." + device + ".x.key", "0,100,0,100,200");
			pref.setAddButton("com.altatix.remocon_ch.addbutton." + device + ".y.key", "0,0,150,150,300");
		}
		phone = Phone.start();
		String[] screens = { "btn_settopbox", "btn_tv", "btn_dvd" };
		for (int i = 0; i < screens.length; i++) {
			phone.tap(screens[i]);
			phone.page(1);
			int pages = ((ViewPager) phone.view("pager")).getAdapter().getCount();
			// The set-top box has four pages; TV and DVD have three.
			assertEquals(screens[i], i == 0 ? 4 : 3, pages);
			// Visits every page so each added group's views are built.
			for (int p = 1; p < pages; p++) {
				phone.page(p + 1);
			}
			// Fails if the DVD transport group was not built.
			phone.view("remote_stop"); // the set-top box's last page holds the DVD group too
			phone.back();
		}
	}

	@Test
	public void curtainAreaSettingSavesTheCheckedAreasInFixedOrderAndCancelKeepsThem() {
		phone = Phone.start();
		phone.tap("btn_curtain");
		phone.tap("btn_right");
		// Kitchen is checked before bedroom, yet the saved areas read bedroom then kitchen.
		phone.row("list", 5);
		phone.row("list", 2);
		phone.tap("btn_save");
		assertTrue(phone.screen(), phone.screen().contains("| Bedroom | Kitchen"));
		phone.tap("btn_right");
		phone.row("list", 2);
		// Cancel drops the unchecking of bedroom, so the stored counts stay as saved.
		phone.tap("btn_cancel");
		pref.getLampCountPreferences();
		assertEquals(asList(0, 1, 0, 0, 1), asList(pref.countLivingroomCurtain, pref.countBedroomCurtain,
				pref.countInnerRoomCurtain, pref.countStudyCurtain, pref.countKitchenCurtain));
		assertTrue(phone.front() instanceof CurtainAreaActivity);
	}

	@Test
	public void curtainKeysSendDevice6WithTheAreaAndTheAction() {
		// Study comes before kitchen in the fixed area order, so the kitchen curtain is tile 2.
		pref.setInt("com.altatix.lampcontroller.area.kitchen_curtain", 1);
		pref.setInt("com.altatix.lampcontroller.area.study_curtain", 2);
		phone = Phone.start();
		phone.tap("btn_curtain");
		phone.tap("layout_area_2");
		assertTrue(phone.screen(), phone.screen().contains("Kitchen curtain"));
		// Left, stop and right send the same 03 command with parameters 02, 03 and 01.
		assertEquals(asList(key(6, "03 02"), key(6, "03 03"), key(6, "03 01")),
				keys("btn_left_curtain", "btn_stop_curtain", "btn_right_curtain"));
	}

	@Test
	public void renamedEtcDeviceShowsItsNameInTheTitle() {
		// The ETC device gets one stored button before start.
		pref.setAddButton("com.altatix.remocon_ch.addbutton.etc.item.key", "" + R.drawable.remote_power);
		pref.setAddButton("com.altatix.remocon_ch.addbutton.etc.x.key", "0");
		pref.setAddButton("com.altatix.remocon_ch.addbutton.etc.y.key", "0");
		phone = Phone.start();
		phone.tap("btn_add");
		phone.tap("btn_right");
		phone.type("edit_name", "Fan");
		phone.tap("btn_save");
		assertTrue(phone.front() instanceof EtcActivity);
		assertEquals("Fan", ((TextView) phone.view("top_txt_title")).getText().toString());
	}

	@Test
	public void keysWithNoModuleConnectedSendNothing() {
		// Starts with the module not connected: the keys still respond, but nothing reaches the
		// module and the set-top box screen stays.
		phone = Phone.start("REMO_R", false);
		phone.tap("btn_settopbox");
		phone.tap("remote_power");
		phone.tap("btn_num_5");
		assertTrue(phone.module.log().isEmpty());
		assertTrue(phone.front() instanceof STBActivity);
	}
}
