package com.tencent.mostlife;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Does the host's part under Robolectric: the Application comes from the manifest (Robolectric
 * creates it), the launcher activity is found through the package manager and started as Android
 * would; then the next activity the app starts can be followed.
 */
public class AppHost {

	/**
	 * Starts the replacement backend on a free port of this machine and points the app's transport
	 * at it, and its HTTP too (uploads, uploaded pictures, faces), as the proxy of the JVM.
	 */
	public static Backend startBackend() {
		Backend backend = Backend.start(0);
		System.setProperty("mostlife.server", "127.0.0.1:" + backend.port());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		return backend;
	}

	/** Runs the main looper until the condition holds (the backend answers on other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 90000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Waits until {@code from} has asked to start another activity, then starts it. */
	public static Activity waitForNext(Activity from) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
		return start(next[0]);
	}

	public static Activity startLauncher() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		return start(main);
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			ShadowLooper.idleMainLooper();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Signs in from the launcher with QQ as the given identity; a new user binds the phone with the
	 * code the backend sent. Returns the chat screen.
	 */
	public static Activity signInToChat(Backend backend, String openId, String phone) {
		System.setProperty("qq.openid", openId);
		Activity login = startLauncher();
		login.findViewById(R.id.qq_login_btn).performClick();
		Activity next = waitForNext(login);
		if (next.getClass().getSimpleName().equals("BindPhoneActivity")) {
			Activity bind = next;
			type(bind.findViewById(R.id.phone_num_text), phone);
			bind.findViewById(R.id.send_code_text).performClick();
			waitFor(() -> backend.lastSmsCode(phone) != null);
			type(bind.findViewById(R.id.code_num_text), backend.lastSmsCode(phone));
			bind.findViewById(R.id.bind_btn).performClick();
			waitFor(bind::isFinishing);
			Shadows.shadowOf(login).receiveResult(Shadows.shadowOf(login).getNextStartedActivityForResult().intent, 1024, null);
			next = waitForNext(login);
		}
		return next;
	}

	/** Types into the first text field inside {@code view}. */
	public static void type(View view, String text) {
		EditText field = view instanceof EditText ? (EditText) view : findEditText((ViewGroup) view);
		field.requestFocus();
		field.setText(text);
		ShadowLooper.idleMainLooper();
	}

	private static EditText findEditText(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText) {
				return (EditText) child;
			}
			if (child instanceof ViewGroup) {
				EditText found = findEditText((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Starts the activity that {@code from} asked to start last, or null. */
	public static Activity next(Activity from) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	/** The texts the screen shows, in layout order. */
	public static String screenText(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	public static void savePng(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
