/*
 * Robolectric tests that drive the profile screen against an in-process backend. Each test starts
 * a backend, signs in, and opens the profile through the chat's side menu, then waits until the
 * screen and the backend's stored user agree. openProfile returns only after the first fetch's
 * dialog has closed. serverUser reads the backend record for whichever account the app's
 * AccountManager holds as logged in. wheels and tapItemBelowMiddle find and turn the picker wheels
 * inside a bottom-sheet dialog. Two tests stop the backend to check the failure paths, one while
 * changing a value and one while opening.
 */
package com.tencent.mostlife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.component.wheel.OptionPickerWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.User;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

	/** Signs in and opens the profile from the side menu, once its first fetch is done. */
	private static Activity openProfile(Backend backend, String openId, String phone) {
		Activity chat = AppHost.signInToChat(backend, openId, phone);
		chat.findViewById(R.id.user_center).performClick();
		chat.findViewById(R.id.user_info_layout).performClick();
		Activity profile = AppHost.waitForNext(chat);
		// Waits until the latest dialog, the one shown while the first fetch runs, has closed, so
		// the caller acts on fetched values.
		AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return profile;
	}

	private static User serverUser(Backend backend) {
		// The account id comes from the app's own login state, so this is the record of whoever
		// signed in last.
		return backend.user(AccountManager.getInstance().getLoginInfo().accountId);
	}

	/** J39: the profile shows what the server holds for the user; the side menu header shows it at the next start. */
	@Test
	public void j39_profileShowsTheUsersDetails() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_j39", "13800000391");
		User user = serverUser(backend);
		// The edits are made while holding the backend's monitor, the same lock any code
		// synchronized on the backend would take.
		synchronized (backend) {
			// These are set after sign-in but before the profile opens, so the profile can only
			// learn them from its own fetch.
			user.info.name = "阿明";
			user.info.birth = "1990-5-20";
			// Gender 1 must show as "男" below; j41 expects 2 after "女" is picked.
			user.info.gender = 1;
		}

		chat.findViewById(R.id.user_center).performClick();
		chat.findViewById(R.id.user_info_layout).performClick();
		Activity profile = AppHost.waitForNext(chat);

		assertEquals(UserProfileActivity.class, profile.getClass());
		// Waits on the name, which arrives with the fetch, and then checks the other fields in one
		// snapshot.
		AppHost.waitFor(() -> AppHost.screenText(profile).contains("阿明"));
		String text = AppHost.screenText(profile);
		assertTrue(text, text.contains("13800000391") && text.contains("1990-5-20") && text.contains("男"));

		// Launching again and pressing the QQ button stands for the next start; the new chat's
		// side menu header must show the server's name and phone.
		Activity login = AppHost.startLauncher();
		login.findViewById(R.id.qq_login_btn).performClick();
		Activity nextChat = AppHost.waitForNext(login);
		assertEquals("阿明", ((TextView) nextChat.findViewById(R.id.nameTextView)).getText().toString());
		assertEquals("13800000391", ((TextView) nextChat.findViewById(R.id.telTextView)).getText().toString());
	}

	/** J41: birthday and gender are picked on wheels in a bottom sheet and saved at the server. */
	@Test
	public void j41_birthdayAndGenderFromTheWheels() {
		Backend backend = AppHost.startBackend();
		Activity profile = openProfile(backend, "qq_j41", "13800000411");

		profile.findViewById(R.id.birthLayout).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertEquals("选择生日", ((TextView) sheet.findViewById(R.id.dialog_title)).getText().toString());
		List<OptionPickerWheel> wheels = wheels(sheet.getWindow().getDecorView());
		// The third wheel found, turned two items down and confirmed, must give 1990-1-3 both on
		// screen and in the server's record.
		tapItemBelowMiddle(sheet, wheels.get(2), 2);
		sheet.findViewById(R.id.dialog_right_btn).performClick();
		AppHost.waitFor(() -> AppHost.screenText(profile).contains("1990-1-3"));
		assertEquals("1990-1-3", serverUser(backend).info.birth);

		profile.findViewById(R.id.genderLayout).performClick();
		sheet = ShadowDialog.getLatestDialog();
		// The gender sheet's first wheel, turned one item down, must change the row to "女" and
		// store 2 at the server.
		tapItemBelowMiddle(sheet, wheels(sheet.getWindow().getDecorView()).get(0), 1);
		sheet.findViewById(R.id.dialog_right_btn).performClick();
		AppHost.waitFor(() -> ((TextView) profile.findViewById(R.id.genderTextView)).getText().toString().equals("女"));
		assertEquals(2, serverUser(backend).info.gender);
	}

	/** J42: the phone row opens the change-phone screen; after the new number is verified the profile shows it. */
	@Test
	public void j42_changePhoneFromTheProfile() {
		Backend backend = AppHost.startBackend();
		Activity profile = openProfile(backend, "qq_j42", "13800000421");

		profile.findViewById(R.id.phoneTextLayout).performClick();
		Activity change = AppHost.waitForNext(profile);
		assertEquals(BindPhoneActivity.class, change.getClass());
		assertTrue(AppHost.screenText(change).contains("更换手机号"));
		assertEquals(View.VISIBLE, change.findViewById(R.id.back_btn).getVisibility());
		AppHost.type(change.findViewById(R.id.phone_num_text), "13900000422");
		change.findViewById(R.id.send_code_text).performClick();
		// The code is read back from the backend once the send request has reached it.
		AppHost.waitFor(() -> backend.lastSmsCode("13900000422") != null);
		AppHost.type(change.findViewById(R.id.code_num_text), backend.lastSmsCode("13900000422"));
		change.findViewById(R.id.bind_btn).performClick();
		AppHost.waitFor(change::isFinishing);
		// The result is handed back by hand, with the intent the profile started and the change
		// screen's result code, so the profile's result handling runs.
		Shadows.shadowOf(profile).receiveResult(Shadows.shadowOf(profile).getNextStartedActivityForResult().intent,
				Shadows.shadowOf(change).getResultCode(), null);

		AppHost.waitFor(() -> AppHost.screenText(profile).contains("13900000422"));
		assertEquals("13900000422", serverUser(backend).info.phone);
	}

	/** A change the server can't take: a toast, and the profile keeps its values. */
	@Test
	public void profileChangeWithTheServerDownShowsTheFailure() {
		Backend backend = AppHost.startBackend();
		Activity profile = openProfile(backend, "qq_profile_down", "13800000401");
		// The backend is stopped after the profile has loaded, so only the change request fails.
		backend.stop();

		profile.findViewById(R.id.genderLayout).performClick();
		// Confirms the sheet without turning any wheel.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();

		// The toast has a fixed prefix followed by detail in brackets; String.valueOf turns a
		// missing toast into "null" so startsWith can't throw.
		AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("修改失败，请重试（"));
		assertFalse("男".equals(((TextView) profile.findViewById(R.id.genderTextView)).getText().toString()));
		// After the failure neither the sheet nor a loading dialog may still be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A profile opened with the server down: its fetch fails, the loading closes and the stored details stay. */
	@Test
	public void profileFetchWithTheServerDownClosesTheLoading() {
		Backend backend = AppHost.startBackend();
		Activity chat = AppHost.signInToChat(backend, "qq_profile_offline", "13800000402");
		// The backend is stopped after sign-in but before the profile opens, so only the profile's
		// fetch fails.
		backend.stop();

		chat.findViewById(R.id.user_center).performClick();
		chat.findViewById(R.id.user_info_layout).performClick();
		Activity profile = AppHost.waitForNext(chat);
		AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The phone shown here can only come from the details stored at sign-in.
		assertTrue(AppHost.screenText(profile).contains("13800000402"));
	}

	/**
	 * Collects the wheels depth first, in layout order, so index 0 is the first wheel laid out; a
	 * wheel's own children are not searched.
	 */
	private static List<OptionPickerWheel> wheels(View view) {
		List<OptionPickerWheel> found = new ArrayList<OptionPickerWheel>();
		if (view instanceof OptionPickerWheel) {
			found.add((OptionPickerWheel) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(wheels(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	/** Taps the wheel the given number of items below its middle and lets it turn there (drawing the sheet's frames). */
	private static void tapItemBelowMiddle(Dialog sheet, OptionPickerWheel wheel, int items) {
		// Runs pending work first so the wheel has been laid out and has a height.
		ShadowLooper.idleMainLooper();
		// Assumes five items fit in the wheel's height: with a height of 500 an item is 100 px, so
		// items = 2 taps at y = 250 + 200 = 450.
		float itemHeight = wheel.getHeight() / 5f;
		float y = wheel.getHeight() / 2f + items * itemHeight;
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point make a tap, not a drag.
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
		View root = sheet.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// Forty steps of 20 ms give the wheel 800 ms of clock to settle; each step draws the sheet
		// into an off-screen bitmap so that any work done while drawing runs too.
		for (int frame = 0; frame < 40; frame++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			root.draw(canvas);
		}
	}
}
