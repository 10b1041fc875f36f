/*
 * Tests RemoconManager against the module stub. Each send method returns 1 when accepted, and its
 * frame appears as one decoded line in the module log. A command the module refuses comes back to
 * the listener as false, and one receive buffer holding two replies yields two callbacks. Sending
 * returns 0 when the module is not connected or six sends are still unanswered, and out-of-range
 * arguments return -100.
 */
package com.altatix.remocon.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altatix.protocol.ProtocolCode;
import com.altatix.remocon.common.Shared;
import com.altatix.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoconManagerTest {
	/**
	 * Records each isOK in arrival order; learning callbacks are ignored.
	 */
	private final List<Boolean> responses = new ArrayList<Boolean>();
	private final RemoconManager.OnApiResponseListener listener = new RemoconManager.OnApiResponseListener() {
		public void onResponseReceived(boolean isOK) {
			responses.add(isOK);
		}

		public void onLearningReceived(byte device, byte key, byte counter, boolean first) {
		}
	};

	@Test
	public void eachSendReachesTheModuleFramed() {
		Phone phone = Phone.start();
		RemoconManager m = Shared.Remocon.getRemoconManagerInstance();
		phone.module.clearLog();
		sent(phone, m.sendProtocoCode((byte) 4, (byte) 0x11));
		sent(phone, m.sendProtocoCode2((byte) 2, (byte) 1, (byte) 2, (byte) 5, (byte) 6, listener));
		sent(phone, m.sendProtocoCode3((byte) 1, (byte) 7, (byte) 8));
		sent(phone, m.sendPacketEx((byte) 3, (byte) 6, new byte[] { 0, 0 }, new byte[] { 4, 2, 0 }, listener));
		sent(phone, m.sendCodeSearch(ProtocolCode.EAR_CODE_PMODE_CODESEARCH_, (byte) 2, 300));
		sent(phone, m.sendLearningAddBtn((byte) 111, (byte) 111, true));
		sent(phone, m.sendIndexedCode((byte) 111));
		sent(phone, m.sendIndexedCodeDelete((byte) 111, (byte) 111));
		sent(phone, m.sendFirmwareVersion(listener));
		sent(phone, m.sendVersion(ProtocolCode.EAR_CODE_PMODE_GET_VERSION, (byte) 0, (byte) 0));
		sent(phone, m.sendCancel());
		sent(phone, m.sendEnd());
		// The log must follow the call order one line per send; sendFirmwareVersion and
		// sendVersion both produce the same version line.
		assertEquals(Arrays.asList(
				"emit device=4 room=1 dc=00 00 cm=11 00 00",
				"emit device=2 room=3 dc=01 02 cm=05 06 00",
				"emit device=1 room=1 dc=00 00 cm=07 08 00",
				"emit device=6 room=3 dc=00 00 cm=04 02 00",
				"search device=2 code=300",
				"learn slot=111",
				"emit slot=111 ir#1",
				"delete slot=111",
				"version year=13 build=2",
				"version year=13 build=2",
				"cancel",
				"end"), phone.module.log());
		// Every reply delivered to the listener during the sends above was positive.
		assertTrue(responses.contains(true));
		assertFalse(responses.contains(false));
	}

	/**
	 * Asserts the send was accepted, then settles so the stub answers before the next send and
	 * replies do not pile up.
	 */
	private static void sent(Phone phone, int result) {
		assertEquals(1, result);
		phone.settle();
	}

	@Test
	public void aRefusedCommandReachesTheListenerAsNak() {
		Phone phone = Phone.start();
		Shared.Remocon.getRemoconManagerInstance().sendUpdateStart(listener);
		phone.settle();
		// Exactly one response arrives, and it is negative.
		assertEquals(Arrays.asList(false), responses);
		assertEquals("refused 51", phone.module.lastLog());
	}

	@Test
	public void eachReplyOfOneReceiveIsParsed() {
		Phone phone = Phone.start();
		RemoconManager m = Shared.Remocon.getRemoconManagerInstance();
		sent(phone, m.sendFirmwareVersion(listener));
		responses.clear();
		// A single 14-byte buffer carries two replies; they must reach the listener in order,
		// first false and then true.
		m.onReceive(new byte[] { 0, 0x15, 0, 0, 0, 0, 0, 0, 0x06, 0, 0, 0, 0, 0 }, 14);
		phone.settle();
		assertEquals(Arrays.asList(false, true), responses);
	}

	@Test
	public void nothingIsSentWhenNotConnectedOrTheQueueIsFull() {
		Phone phone = Phone.start("REMO_R", false);
		RemoconManager m = Shared.Remocon.getRemoconManagerInstance();
		assertEquals(0, m.sendProtocoCode3((byte) 2, (byte) 1, (byte) 0));

		phone = Phone.start();
		m = Shared.Remocon.getRemoconManagerInstance();
		// A silent stub never answers, so each send stays pending; six are accepted and the
		// seventh returns 0.
		phone.module.silent = true;
		for (int i = 0; i < 6; i++) {
			assertEquals(1, m.sendProtocoCode3((byte) 2, (byte) 1, (byte) 0));
		}
		assertEquals(0, m.sendProtocoCode3((byte) 2, (byte) 1, (byte) 0));
	}

	@Test
	public void aBadParameterGivesMinus100() {
		Phone.start();
		RemoconManager m = Shared.Remocon.getRemoconManagerInstance();
		// 0x10000 does not fit in 16 bits, while the code 300 used earlier was accepted.
		assertEquals(-100, m.sendCodeSearch(ProtocolCode.EAR_CODE_PMODE_CODESEARCH_, (byte) 2, 0x10000));
		assertEquals(-100, m.sendVersion((byte) 0x07, (byte) 0, (byte) 0));
		assertEquals(-100, m.sendUpdate("/no/such/file"));
	}
}
