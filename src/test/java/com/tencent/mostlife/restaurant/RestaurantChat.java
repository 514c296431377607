package com.tencent.mostlife.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.beacon.event.UserAction;
import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the restaurant tests do on the chat screen: wait with the main looper's clock running, type, find, tap. */
class RestaurantChat {

	/**
	 * Runs the main looper, its clock going with the wall clock (the chat delays sends and panel
	 * updates by some 300 ms), until the condition holds; fails with the screen's text.
	 */
	static void waitFor(Activity screen, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 90000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting; the screen shows:\n" + AppHost.screenText(screen));
			}
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static void waitForText(Activity screen, String text) {
		waitFor(screen, () -> AppHost.screenText(screen).contains(text));
	}

	/** Types the text into the chat's input bar and taps send. */
	static void say(Activity chat, String text) {
		View submit = chat.findViewById(R.id.submit_layout);
		AppHost.type(submit.findViewById(R.id.input_edit), text);
		submit.findViewById(R.id.send_btn).performClick();
	}

	/** Taps the shown text that is exactly the given one, under root: the tap goes to the clickable view holding it. */
	static void tap(View root, String text) {
		for (TextView view : views(root, TextView.class)) {
			if (view.getText().toString().equals(text)) {
				View target = view;
				while (!target.isClickable() && target.getParent() instanceof View) {
					target = (View) target.getParent();
				}
				target.performClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no \"" + text + "\" shown");
	}

	static boolean tracked(String eventId) {
		synchronized (UserAction.events) {
			for (UserAction.Event event : UserAction.events) {
				if (event.name.equals(eventId)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The intent of the activity the screen asks to start next. */
	static Intent nextIntent(Activity from) {
		Intent[] next = new Intent[1];
		waitFor(from, () -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The shown views of the type under root, in layout order. */
	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(root, type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}
}
