package com.fentavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.actcap.ayc3.Girls3;

/**
 * STAND-IN for the game's native side, and the start command: starts Girls3 under Robolectric,
 * then reads lines from standard input, each a Fentavik method and its arguments
 * ("c2d_get_price 2"), or "tap <button text>", "type <text>", "pause", "resume". After each line it
 * runs the app until idle and prints the return value and what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameConsole {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(GameConsole.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Runs the main looper until no message is due and no app thread that is not in before is
	 * still working (at most 15 s); a thread that waits is not working.
	 */
	public static void settle(Set<Thread> before) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		boolean busy = true;
		while (busy && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(thread) && !thread.isDaemon() && thread.getState() != Thread.State.WAITING) {
					busy = true;
				}
			}
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Set<Thread> threads() {
		return new HashSet<Thread>(Thread.getAllStackTraces().keySet());
	}

	private int toasts;
	private Dialog shownDialog;
	private int bannerVisibility = View.GONE;

	@Test
	public void play() throws Exception {
		Set<Thread> before = threads();
		ActivityController<Girls3> controller = Robolectric.buildActivity(Girls3.class).setup();
		settle(before);
		System.out.println("Girls3 started; type a Fentavik call per line");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			String[] words = line.split("\\s+", 2);
			String rest = words.length > 1 ? words[1] : "";
			before = threads();
			try {
				if (words[0].equals("tap")) {
					tap(rest);
				} else if (words[0].equals("type")) {
					find(EditText.class, ShadowDialog.getLatestDialog().getWindow().getDecorView())
							.setText(rest);
				} else if (words[0].equals("pause")) {
					controller.pause().stop();
				} else if (words[0].equals("resume")) {
					controller.restart().resume();
				} else {
					call(words[0], rest);
				}
			} catch (Exception e) {
				System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
			}
			settle(before);
			show(controller.get());
		}
	}

	private void call(String name, String rest) throws Exception {
		for (Method method : Fentavik.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || (types.length == 0) != (rest.length() == 0)) {
				continue;
			}
			String[] args = rest.split("\\s+", types.length);
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				values[i] = types[i] == int.class ? (Object) Integer.parseInt(args[i]) : args[i];
			}
			Object value = method.invoke(null, values);
			if (method.getReturnType() != void.class) {
				System.out.println("-> " + value);
			}
			return;
		}
		System.out.println("no such call: " + name + (rest.length() == 0 ? "" : " " + rest));
	}

	private static void tap(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog) {
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
					DialogInterface.BUTTON_NEUTRAL }) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && button.getText().toString().equals(text)) {
					button.performClick();
					return;
				}
			}
		}
		System.out.println("no button: " + text);
	}

	private static <T extends View> T find(Class<T> type, View view) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(type, ((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void show(Girls3 activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing() && dialog != shownDialog) {
			shownDialog = dialog;
			ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
			StringBuilder text = new StringBuilder("dialog:");
			if (shadow.getTitle() != null && shadow.getTitle().length() > 0) {
				text.append(" [").append(shadow.getTitle()).append("]");
			}
			if (shadow.getMessage() != null) {
				text.append(" ").append(shadow.getMessage());
			}
			if (find(EditText.class, dialog.getWindow().getDecorView()) != null) {
				text.append(" <text field>");
			}
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE) {
					text.append(" (").append(button.getText()).append(")");
				}
			}
			System.out.println(text);
		}
		if (Fad.mAdContainer != null && Fad.mAdContainer.getVisibility() != bannerVisibility) {
			bannerVisibility = Fad.mAdContainer.getVisibility();
			System.out.println(bannerVisibility == View.VISIBLE ? "banner: shown" : "banner: hidden");
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("intent: " + intent.getAction() + " " + intent.getData());
		}
	}
}
