/*
 * Checks TV auto-scan: start and stop are sent to the module as device 2 scans, the code reported
 * at stop is shown on screen, and next and save move to the following code and store it.
 */
package com.altatix.remocon.autoscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altatix.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AutoScanActivityTest {

	@Test
	public void stopShowsTheModulesCodeAndNextThenSaveStoreIt() {
		Phone phone = Phone.start();
		phone.menu("menu_autoscan");
		phone.tap("btn_tv");
		phone.tap("btn_start");
		assertTrue(phone.module.log().toString(), phone.module.log().toString().contains("scan device=2 start"));
		phone.tap("btn_stop");
		// The stop code is taken from the module's log, not fixed, so later lines are checked
		// against it; a stop at 40 means next and save expect 41.
		Matcher m = Pattern.compile("scan device=2 stop code=(\\d+)").matcher(phone.module.lastLog());
		assertTrue(phone.module.lastLog(), m.matches());
		int code = Integer.parseInt(m.group(1));
		assertTrue(phone.screen(), phone.screen().contains("Code " + code));
		phone.tap("btn_next");
		assertEquals("scan device=2 next code=" + (code + 1), phone.module.lastLog());
		assertTrue(phone.screen(), phone.screen().contains("Code " + (code + 1)));
		phone.tap("btn_save");
		assertEquals("scan device=2 save code=" + (code + 1), phone.module.lastLog());
	}
}
