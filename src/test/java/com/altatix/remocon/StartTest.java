package com.altatix.remocon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altatix.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsAndConnects() {
		Phone phone = Phone.start();
		System.out.println(phone.screen());
		assertTrue(phone.front() instanceof DeviceMainActivity);
		assertEquals(2, DeviceMainActivity.getNetState());
		phone.menu("menu_bluetooth");
		System.out.println(phone.screen());
		System.out.println(phone.module.log());
	}
}
