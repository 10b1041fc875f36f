package com.altatix.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the infrared module: a paired Bluetooth SPP device under Robolectric's Bluetooth
 * shadows. It reads the app's 17-byte frames (FF 55 0D 00 43 00 00 00 00, 7 command bytes, a
 * checksum), answers NAK to a bad frame and ACK to a good one, then the 7-byte answer a command
 * asks for (learning input, version, scan count). It keeps what it learned, and logs each IR code
 * that it would emit.
 */
public class IrModule {
	public static final String ADDRESS = "00:11:22:33:44:55";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/** A scan moves on to the next code every this many milliseconds. */
	private static final long SCAN_STEP_MS = 500;

	public int year = 13;
	public int build = 2;

	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	/** Learned IR codes, by slot (added buttons) or by "device/key[/counter]" (device keys). */
	private final Map<String, String> learned = new HashMap<String, String>();
	private int learnedCount = 0;
	private int scanCode = 0;
	private long scanStart = -1;
	private volatile long lastActivity = System.currentTimeMillis();
	private volatile boolean busy = false;
	/** While set, the module reads frames but answers none (out of reach). */
	public volatile boolean silent = false;

	/** Pairs a module under the given name and starts listening on its SPP socket. */
	public static IrModule pair(String name) throws IOException {
		// a module of its own: a new SPP socket, not one an earlier module reads
		ShadowBluetoothDevice.reset();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(device).setName(name);
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		HashSet<BluetoothDevice> bonded = new HashSet<BluetoothDevice>();
		bonded.add(device);
		shadowOf(adapter).setBondedDevices(bonded);
		// Robolectric hands every caller the same SPP socket, the app's too.
		final BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
		final IrModule module = new IrModule();
		Thread thread = new Thread("IrModule") {
			@Override
			public void run() {
				module.serve(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
			}
		};
		thread.setDaemon(true);
		thread.start();
		return module;
	}

	public List<String> log() {
		synchronized (log) {
			return new ArrayList<String>(log);
		}
	}

	public String lastLog() {
		synchronized (log) {
			return log.isEmpty() ? null : log.get(log.size() - 1);
		}
	}

	public void clearLog() {
		log.clear();
	}

	/** True when the module is not handling a frame and has had none for the given time. */
	public boolean quietFor(long ms) {
		return !busy && System.currentTimeMillis() - lastActivity >= ms;
	}

	private void serve(InputStream in, OutputStream out) {
		byte[] frame = new byte[17];
		try {
			while (true) {
				int b;
				try {
					b = in.read();
				} catch (IOException e) {
					// a pipe ends "dead" when the app's last writer thread has ended: wait for the next
					if (!"Write end dead".equals(e.getMessage())) {
						throw e;
					}
					try {
						Thread.sleep(5);
					} catch (InterruptedException ie) {
						return;
					}
					continue;
				}
				if (b < 0) {
					return;
				}
				busy = true;
				lastActivity = System.currentTimeMillis();
				if (b != 0xFF) {
					busy = false;
					continue;
				}
				frame[0] = (byte) b;
				for (int i = 1; i < 17; i++) {
					int n = in.read();
					if (n < 0) {
						return;
					}
					frame[i] = (byte) n;
				}
				List<byte[]> answers = answer(frame);
				if (silent) {
					answers.clear();
				}
				for (byte[] answer : answers) {
					out.write(answer);
				}
				out.flush();
				lastActivity = System.currentTimeMillis();
				busy = false;
			}
		} catch (IOException e) {
			// the link was closed
		} finally {
			busy = false;
		}
	}

	private static String hex(byte b) {
		return String.format("%02X", b & 0xFF);
	}

	private static byte[] reply(int room, int code, int b2, int b3, int b4, int b5, int b6) {
		return new byte[] { (byte) room, (byte) code, (byte) b2, (byte) b3, (byte) b4, (byte) b5, (byte) b6 };
	}

	/** The answers to one frame, in order. */
	synchronized List<byte[]> answer(byte[] f) {
		List<byte[]> answers = new ArrayList<byte[]>();
		int sum = 0;
		for (int i = 2; i < 17; i++) {
			sum += f[i];
		}
		if ((f[1] & 0xFF) != 0x55 || f[2] != 0x0D || f[3] != 0x00 || f[4] != 0x43 || (sum & 0xFF) != 0) {
			log.add("nak");
			answers.add(reply(0, 0x15, 0, 0, 0, 0, 0));
			return answers;
		}
		int room = f[9] & 0xFF;
		int device = f[10] & 0xFF;
		int dc1 = f[11] & 0xFF, dc2 = f[12] & 0xFF;
		int cm1 = f[13] & 0xFF, cm2 = f[14] & 0xFF, cm3 = f[15] & 0xFF;
		answers.add(reply(room, 0x06, 0, 0, 0, 0, 0));

		if (device == 'I') {
			String code = learned.get("slot" + cm1);
			log.add("emit slot=" + cm1 + (code == null ? " nothing learned" : " " + code));
		} else if (device != 'P') {
			String line = "emit device=" + device + " room=" + room + " dc=" + hex(f[11]) + " " + hex(f[12])
					+ " cm=" + hex(f[13]) + " " + hex(f[14]) + " " + hex(f[15]);
			String code = learned.get(device + "/" + cm1 + (cm1 == 3 ? "/" + cm2 : ""));
			log.add(code == null ? line : line + " learned " + code);
		} else if (cm1 == 0x41) {
			log.add("version year=" + year + " build=" + build);
			answers.add(reply(room, 0x50, 0, 0x01, 0x41, year, build));
		} else if ((cm1 & 0xF0) == 0x30 && cm1 <= 0x31) {
			int code = (cm2 << 8) | cm3;
			log.add((cm1 == 0x30 ? "search" : "confirm") + " device=" + dc2 + " code=" + code);
		} else if ((cm1 & 0xF0) == 0x10) {
			byte[] count = scan(dc2, cm1 & 0x0F);
			if (count != null) {
				answers.add(count);
			}
		} else if (cm1 == 0x20) {
			// learning: the module waits for the original remote's key and stores its code
			String code = "ir#" + (++learnedCount);
			learned.put(dc2 + "/" + cm2 + (cm2 == 3 ? "/" + cm3 : ""), code);
			log.add("learn device=" + dc2 + " key=" + cm2 + " counter=" + cm3);
			answers.add(reply(room, 0x50, 0, 0x02, 0x20, cm2, cm3));
		} else if (cm1 == 0x26) {
			learned.put("slot" + cm2, "ir#" + (++learnedCount));
			// an added button's learning is answered by the ACK alone
			log.add("learn slot=" + cm2);
		} else if (cm1 == 0x27) {
			learned.remove("slot" + cm2);
			log.add("delete slot=" + cm2);
		} else if (cm1 == 0xFF) {
			scanStart = -1;
			log.add("end");
		} else if (cm1 == 0x00) {
			scanStart = -1;
			log.add("cancel");
		} else {
			// this module takes no firmware update: refused
			log.add("refused " + hex(f[13]));
			answers.set(0, reply(room, 0x15, 0, 0, 0, 0, 0));
		}
		return answers;
	}

	/** Auto scan: start steps through the codes until stop; prev, next and save act on the code. */
	private byte[] scan(int device, int command) {
		String word;
		switch (command) {
		case 0x00:
		case 0x08:
			scanStart = System.currentTimeMillis();
			scanCode = 1;
			log.add("scan device=" + device + " start");
			return null;
		case 0x03:
			if (scanStart >= 0) {
				scanCode += (int) ((System.currentTimeMillis() - scanStart) / SCAN_STEP_MS);
				scanStart = -1;
			}
			word = "stop";
			break;
		case 0x06:
			scanCode = Math.max(1, scanCode - 1);
			word = "prev";
			break;
		case 0x07:
			scanCode++;
			word = "next";
			break;
		default:
			learned.put("scan" + device, "code " + scanCode);
			word = "save";
			break;
		}
		log.add("scan device=" + device + " " + word + " code=" + scanCode);
		return reply(0, 0x50, scanCode >> 8, scanCode & 0xFF, 0x10 | command, 0xFF, 0xFF);
	}
}
