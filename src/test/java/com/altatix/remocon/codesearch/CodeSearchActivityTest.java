/*
 * Exercises code search. Choosing a device and a brand makes the module try that brand's codes one
 * at a time, confirm registers the current code, and back ends the session. The brand list shown
 * under a Korean default locale is also checked, as is the not-connected case, where nothing
 * reaches the module and a message is shown instead.
 */
package com.altatix.remocon.codesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altatix.bt_ext_vr.R;
import com.altatix.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CodeSearchActivityTest {

	@SuppressWarnings("unchecked")
	private static ArrayAdapter<String> brands(Phone phone) {
		return (ArrayAdapter<String>) ((ListView) phone.front().findViewById(R.id.list)).getAdapter();
	}

	private static void pickBrand(Phone phone, String brand) {
		// The stub is given the row one past the adapter position; a brand at position 3 is tapped
		// as row 4.
		phone.row("list", brands(phone).getPosition(brand) + 1);
	}

	@Test
	public void tvSamsungTriesCodesInOrderAndConfirmsOne() {
		Phone phone = Phone.start();
		phone.menu("menu_code_search");
		phone.tap("btn_tv");
		pickBrand(phone, "Samsung");
		// Picking the brand sends its first code, 151, at once; next steps to 152.
		assertEquals("search device=2 code=151", phone.module.lastLog());
		phone.tap("btn_next");
		assertEquals("search device=2 code=152", phone.module.lastLog());
		phone.tap("btn_confirm");
		assertTrue(phone.module.log().contains("confirm device=2 code=152"));
		assertTrue(phone.screen(), phone.screen().contains("Code 152 registered"));
		phone.back();
		assertEquals("end", phone.module.lastLog());
	}

	@Test
	public void koreanLocaleListsTheKoreanAirconBrands() {
		// The default locale is process-wide, so it is restored in finally even when an assertion
		// fails; otherwise later tests would run with Korean data.
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.KOREA);
		try {
			Phone phone = Phone.start();
			phone.menu("menu_code_search");
			phone.tap("btn_aircon");
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < brands(phone).getCount(); i++) names.add(brands(phone).getItem(i));
			assertEquals(Arrays.asList("삼성", "엘지", "대우 carrier", "만도WINIA", "센츄리", "범양",
					"귀뚜라미 homsys", "하이얼"), names);
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void notConnectedSendsNothingAndSaysSo() {
		// Starts the Phone with the module not connected.
		Phone phone = Phone.start("REMO_R", false);
		phone.menu("menu_code_search");
		phone.tap("btn_tv");
		pickBrand(phone, "Samsung");
		phone.tap("btn_confirm");
		assertTrue(phone.module.log().isEmpty());
		assertTrue(phone.screen(), phone.screen().contains("The module is not connected."));
	}
}
