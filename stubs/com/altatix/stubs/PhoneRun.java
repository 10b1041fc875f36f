package com.altatix.stubs;

import android.content.DialogInterface;

import com.altatix.remocon.DeviceMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start command's runner (see README): starts the app on the phone stand-in, connects to the
 * module stand-in, then applies the actions of the system property "phone" in order, printing
 * the screen in front, the connection state and the module's log after each.
 * Actions, separated by ';': tap ID, long ID, back, menu ID, button positive|negative|neutral,
 * type ID TEXT, say PHRASE, row ID N, done ID, page N, place N X Y, drag X0 Y0 X1 Y1, pick.
 * System properties: phone.module (the module's paired name), phone.list=cancel (the device list
 * is cancelled until "pick"), phone.bluetooth=refuse (the Bluetooth-enable request is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRun {
	private int logged = 0;

	@Test
	public void run() {
		Phone phone = Phone.start(System.getProperty("phone.module", "REMO_R"),
				!"cancel".equals(System.getProperty("phone.list")), !"refuse".equals(System.getProperty("phone.bluetooth")));
		print(phone, "start");
		for (String action : System.getProperty("phone", "").split(";")) {
			action = action.trim();
			if (phone.front() == null) {
				break;
			}
			if (action.isEmpty()) {
				continue;
			}
			String[] words = action.split(" ", 2);
			String arg = words.length > 1 ? words[1].trim() : "";
			switch (words[0]) {
			case "tap": phone.tap(arg); break;
			case "long": phone.longPress(arg); break;
			case "back": phone.back(); break;
			case "menu": phone.menu(arg); break;
			case "button":
				phone.dialogButton(arg.equals("negative") ? DialogInterface.BUTTON_NEGATIVE
						: arg.equals("neutral") ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_POSITIVE);
				break;
			case "type":
				String[] idText = arg.split(" ", 2);
				phone.type(idText[0], idText.length > 1 ? idText[1] : "");
				break;
			case "say": phone.say(arg); break;
			case "row": phone.row(arg.split(" ")[0], number(arg, 1)); break;
			case "done": phone.done(arg); break;
			case "page": phone.page(number(arg, 0)); break;
			case "place": phone.place(number(arg, 0), number(arg, 1), number(arg, 2)); break;
			case "drag": phone.drag(number(arg, 0), number(arg, 1), number(arg, 2), number(arg, 3)); break;
			case "pick": phone.pickModule = true; break;
			default: throw new IllegalArgumentException("unknown action: " + action);
			}
			print(phone, action);
		}
	}

	private static int number(String arg, int i) {
		return Integer.parseInt(arg.split(" +")[i]);
	}

	private void print(Phone phone, String action) {
		System.out.println("> " + action);
		System.out.println(phone.screen());
		System.out.println("  module: " + (DeviceMainActivity.getNetState() == 2 ? "connected" : "not connected"));
		List<String> log = phone.module.log();
		for (; logged < log.size(); logged++) {
			System.out.println("  module log: " + log.get(logged));
		}
	}
}
