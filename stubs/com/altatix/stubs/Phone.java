package com.altatix.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.altatix.remocon.DeviceMainActivity;
import com.altatix.remocon.common.Shared;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone that runs the app under Robolectric: it launches the manifest's launcher
 * activity, plays the activity manager (follows each screen an action opens, hands results back),
 * grants the Bluetooth-enable request, picks the paired module in the device list, and answers the
 * speech recognizer with a spoken phrase. It drives the screen in front by view-id names.
 */
public class Phone {
	private static final long TIMEOUT_MS = 5000;

	public final IrModule module;
	/** Whether the Bluetooth-enable request is granted. */
	public boolean grantBluetooth = true;
	/** Whether the device list picks the module (else it is cancelled). */
	public boolean pickModule;

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Screen> stack = new ArrayList<Screen>();
	private Screen recognizerCaller;
	private Toast shownToast;
	private int recognizerRequest;

	private static class Screen {
		ActivityController<? extends Activity> controller;
		Screen caller;
		int requestCode = -1;
		Activity activity() {
			return controller.get();
		}
	}

	private Phone(IrModule module, boolean pick) {
		this.module = module;
		this.pickModule = pick;
	}

	public static Phone start() {
		return start("REMO_R", true);
	}

	/** Starts the app with a module paired under the given name; connect: pick it in the list. */
	public static Phone start(String moduleName, boolean connect) {
		return start(moduleName, connect, true);
	}

	/** grantBluetooth: whether the Bluetooth-enable request is granted. */
	public static Phone start(String moduleName, boolean connect, boolean grantBluetooth) {
		try {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
			// the app's session outlives an activity: begin with none
			DeviceMainActivity.deviceStop();
			Shared.Remocon.setRemoconManagerInstance(null);
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
			Phone phone = new Phone(IrModule.pair(moduleName), connect);
			phone.grantBluetooth = grantBluetooth;
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
			launch.setClassName(app, info.activityInfo.name);
			phone.open(launch, null, -1);
			// the splash hands over after two seconds
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			phone.settle();
			if (connect && grantBluetooth) {
				long end = System.currentTimeMillis() + TIMEOUT_MS;
				while (DeviceMainActivity.getNetState() != 2 && System.currentTimeMillis() < end) {
					phone.settle();
				}
			}
			return phone;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Activity front() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
	}

	private void open(Intent intent, Screen caller, int requestCode) throws ClassNotFoundException {
		String cls = intent.getComponent().getClassName();
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).activity().getClass().getName().equals(cls)) {
					while (stack.size() > i + 1) {
						stack.remove(stack.size() - 1).controller.pause().stop().destroy();
					}
					stack.get(i).controller.newIntent(intent).restart().resume();
					return;
				}
			}
		}
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.pause().stop();
		}
		Screen screen = new Screen();
		screen.caller = caller;
		screen.requestCode = requestCode;
		screen.controller = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent);
		stack.add(screen);
		screen.controller.setup();
	}

	private static void result(Activity to, int requestCode, int resultCode, Intent data) {
		ReflectionHelpers.callInstanceMethod(Activity.class, to, "onActivityResult",
				ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, resultCode),
				ClassParameter.from(Intent.class, data));
	}

	/** Runs the main looper, follows started and finished screens, waits for the module. */
	public void settle() {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		int quietRounds = 0;
		while (quietRounds < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean moved = follow();
			if (!moved && module.quietFor(30) && shadowOf(Looper.getMainLooper()).isIdle()) {
				quietRounds++;
			} else {
				quietRounds = 0;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private boolean follow() {
		boolean moved = false;
		try {
			Activity top = front();
			ShadowActivity.IntentForResult started;
			while (top != null && (started = shadowOf(top).getNextStartedActivityForResult()) != null) {
				moved = true;
				Intent intent = started.intent;
				Screen caller = stack.get(stack.size() - 1);
				// A real phone answers ACTION_REQUEST_ENABLE with a system dialog the user must
				// accept; here no dialog is shown, the adapter is switched on or left off at once
				// by grantBluetooth, and the result goes straight back to the caller.
				if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction())) {
					shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(grantBluetooth);
					result(caller.activity(), started.requestCode, grantBluetooth ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
				} else if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(intent.getAction())) {
					recognizerCaller = caller;
					recognizerRequest = started.requestCode;
				} else {
					open(intent, caller, started.requestCode);
					if (intent.getComponent().getClassName().endsWith(".DeviceListDialog")) {
						pickInList();
					}
				}
				shadowOf(Looper.getMainLooper()).idle();
				top = front();
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Screen screen = stack.get(i);
				if (!screen.activity().isFinishing()) {
					continue;
				}
				moved = true;
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				ShadowActivity shadow = shadowOf(screen.activity());
				screen.controller.pause().stop().destroy();
				if (screen.caller != null && screen.requestCode >= 0 && stack.contains(screen.caller)) {
					result(screen.caller.activity(), screen.requestCode, shadow.getResultCode(), shadow.getResultIntent());
				}
				if (wasTop && !stack.isEmpty()) {
					stack.get(stack.size() - 1).controller.restart().resume();
				}
			}
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		return moved;
	}

	/** The device list: picks the module's row, or cancels. */
	private void pickInList() {
		shadowOf(Looper.getMainLooper()).idle();
		if (!pickModule) {
			front().onBackPressed();
			return;
		}
		AdapterView<?> list = find(front().getWindow().getDecorView(), AdapterView.class);
		for (int i = 0; i < list.getCount(); i++) {
			if (String.valueOf(list.getItemAtPosition(i)).contains(IrModule.ADDRESS)) {
				list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
				return;
			}
		}
		throw new IllegalStateException("the module is not in the device list");
	}

	private static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static void collect(View v, int id, List<View> out) {
		if (v.getId() == id && v.isShown()) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}

	/** The shown view with that id name, or "@drawable/NAME" for a drawable used as an id; dialog first. */
	public View view(String name) {
		int id = name.startsWith("@drawable/")
				? app.getResources().getIdentifier(name.substring(10), "drawable", app.getPackageName())
				: app.getResources().getIdentifier(name, "id", app.getPackageName());
		List<View> found = new ArrayList<View>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), id, found);
		}
		collect(front().getWindow().getDecorView(), id, found);
		if (found.isEmpty()) {
			throw new IllegalArgumentException("no shown view " + name + " on " + front().getClass().getSimpleName());
		}
		return found.get(0);
	}

	public void tap(String name) {
		view(name).performClick();
		settle();
	}

	public void longPress(String name) {
		view(name).performLongClick();
		settle();
	}

	/** Taps row n (from 1) of the shown list with that id name. */
	public void row(String name, int n) {
		AdapterView<?> list = (AdapterView<?>) view(name);
		list.performItemClick(list.getChildAt(n - 1 - list.getFirstVisiblePosition()), n - 1, list.getItemIdAtPosition(n - 1));
		settle();
	}

	/** The keyboard's Done on the text field with that id name. */
	public void done(String name) {
		((TextView) view(name)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle();
	}

	/** Turns the screen's pager to page n (from 1). */
	public void page(int n) {
		((ViewPager) view("pager")).setCurrentItem(n - 1, false);
		settle();
	}

	/** Long-presses gallery item n (from 1), then drags the dropped button from the grid's corner to (x, y). */
	public void place(int n, int x, int y) {
		Gallery gallery = (Gallery) view("gallery");
		gallery.setSelection(n - 1);
		settle();
		View item = gallery.getChildAt(n - 1 - gallery.getFirstVisiblePosition());
		touch(gallery, MotionEvent.ACTION_DOWN, item.getLeft() + 10, item.getTop() + 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(gallery, MotionEvent.ACTION_UP, item.getLeft() + 10, item.getTop() + 10);
		settle();
		drag(24, 24, x, y);
	}

	/** Drags a finger on the add-button grid from (x0, y0) to (x, y). */
	public void drag(int x0, int y0, int x, int y) {
		View grid = view("layout_grid");
		touch(grid, MotionEvent.ACTION_DOWN, x0, y0);
		touch(grid, MotionEvent.ACTION_MOVE, x, y);
		touch(grid, MotionEvent.ACTION_UP, x, y);
		settle();
	}

	private static void touch(View v, int action, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	public void back() {
		front().onBackPressed();
		settle();
	}

	public void menu(String itemName) {
		shadowOf(front()).clickMenuItem(app.getResources().getIdentifier(itemName, "id", app.getPackageName()));
		settle();
	}

	/** Taps a button (DialogInterface.BUTTON_*) of the latest dialog. */
	public void dialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		settle();
	}

	public void type(String name, String text) {
		((EditText) view(name)).setText(text);
		settle();
	}

	/** Answers the open speech recognizer with the phrase. */
	public void say(String phrase) {
		if (recognizerCaller == null) {
			throw new IllegalStateException("no speech recognizer is open");
		}
		Intent data = new Intent();
		data.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(phrase)));
		Screen caller = recognizerCaller;
		recognizerCaller = null;
		result(caller.activity(), recognizerRequest, Activity.RESULT_OK, data);
		settle();
	}

	/** The screen in front: its title and shown labels, the showing dialog, the latest toast. */
	public String screen() {
		if (front() == null) {
			return "[no screen: the app was left]";
		}
		StringBuilder sb = new StringBuilder("[" + front().getClass().getSimpleName() + "]");
		labels(front().getWindow().getDecorView(), sb);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			sb.append("\n  dialog:");
			labels(dialog.getWindow().getDecorView(), sb);
		}
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
			shownToast = ShadowToast.getLatestToast();
			sb.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
		}
		return sb.toString();
	}

	private static void labels(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(" | ").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				labels(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
