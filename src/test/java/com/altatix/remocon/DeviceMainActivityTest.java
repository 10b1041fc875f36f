/*
 * Robolectric checks of the main screen's life cycle. They cover database creation per locale,
 * connecting and reconnecting over Bluetooth, refusing Bluetooth or having none, a key frame
 * reaching the module, and the splash screen's delayed start.
 */
package com.altatix.remocon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.altatix.bt_ext_vr.R;
import com.altatix.mareva.Voice;
import com.altatix.stubs.IrModule;
import com.altatix.stubs.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceMainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Saved because Locale.setDefault is JVM-wide and, without restoreLocale, would leak into
	 * later tests.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void startCreatesTheDatabaseThenShowsTheDevices() {
		Phone phone = Phone.start();
		// Expecting remocon_en.db means the test runs under a default locale that picks the
		// English seed data.
		assertTrue(app.getDatabasePath("remocon_en.db").exists());
		assertTrue(phone.front() instanceof DeviceMainActivity);
		assertTrue(phone.screen().contains("| Set-top box | TV | DVD | Air conditioner | Lamp | Curtain"));
	}

	@Test
	public void eachLocaleHasItsSeedData() {
		Locale[] locales = { Locale.KOREA, Locale.CHINA, Locale.FRANCE };
		// France has no seed set of its own and gets the English file, while China gets the name
		// from DatabaseData_zh.
		String[] names = { "remocon_kr.db", "remocon_zh.db", "remocon_en.db" };
		for (int i = 0; i < locales.length; i++) {
			Locale.setDefault(locales[i]);
			// Opening and closing a DBAdapter is enough for the file of the current default locale
			// to exist.
			new DBAdapter(app).close();
			assertTrue(names[i], app.getDatabasePath(names[i]).exists());
		}
	}

	@Test
	public void connectsToThePickedModule() {
		Phone phone = Phone.start();
		// 2 is BluetoothControl.STATE_CONNECTED.
		assertEquals(2, DeviceMainActivity.getNetState());
		assertEquals("Connected to REMO_R", ShadowToast.getTextOfLatestToast());
		// Reads the raw store with the same file and key names as Preference, so renaming either
		// one breaks this check.
		assertEquals(IrModule.ADDRESS, app.getSharedPreferences("com.altatix.remocon_ch.preference", Context.MODE_PRIVATE)
				.getString("com.altatix.remocon_ch.mac_address", null));
		assertTrue(Voice.isVoiceEnabled);
		ImageView header = (ImageView) phone.front().findViewById(R.id.img_headline);
		assertTrue(((AnimationDrawable) header.getBackground()).isRunning());

		// Opening the Bluetooth menu while already connected shows the Now_connected toast.
		phone.menu("menu_bluetooth");
		assertEquals(app.getString(R.string.Now_connected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusingBluetoothLeaves() {
		Phone phone = Phone.start("REMO_R", true, false);
		assertNull(phone.front());
		assertEquals(app.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bluetoothMenuReconnects() {
		Phone phone = Phone.start("REMO_R", false);
		// 0 is STATE_NONE: there is no link and no Connected toast until the menu is used with
		// pickModule set.
		assertEquals(0, DeviceMainActivity.getNetState());
		assertFalse(phone.screen().contains("toast: Connected"));

		phone.pickModule = true;
		phone.menu("menu_bluetooth");
		assertEquals(2, DeviceMainActivity.getNetState());
		assertEquals("Connected to REMO_R", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tvPowerReachesTheModule() {
		Phone phone = Phone.start();
		phone.tap("btn_tv");
		phone.tap("remote_power");
		// Device 2 is the TV code that Utils.pickDevice also uses, sent in room 0 with zero DC
		// bytes.
		assertEquals("emit device=2 room=0 dc=00 00 cm=01 00 00", phone.module.lastLog());
	}

	@Test
	public void theSplashOpensTheMainScreenOnlyAfterTwoSecondsInFront() {
		ActivityController<SplashLogoActivity> splash = Robolectric.buildActivity(SplashLogoActivity.class).setup();
		// Pausing holds the timer, so two seconds in the background start nothing. After resuming,
		// the main screen starts, and the final null shows it starts only once.
		splash.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(app).getNextStartedActivity());
		splash.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(DeviceMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withoutBluetoothTheMainScreenStaysAfterItsToast() {
		DeviceMainActivity.deviceStop();
		// Set before the activity is built, so the Bluetooth check during setup finds no adapter.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		DeviceMainActivity main = Robolectric.buildActivity(DeviceMainActivity.class).setup().get();
		assertEquals(app.getString(R.string.Bluetooth_is_not_available), ShadowToast.getTextOfLatestToast());
		shadowOf(main).clickMenuItem(R.id.menu_bluetooth);
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing the Bluetooth menu with no adapter neither closes the screen nor starts another
		// one.
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
