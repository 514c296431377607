package com.tencent.mostlife.chat;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;
import com.tencent.mostlife.config.TerminalInfo;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.User;

/** What the chat tests do on the chat screen: type and send, find a bubble, tap a link, scroll. */
public class ChatScreen {

	/** The signed-in user as the backend knows them. */
	public static User user(Backend backend) {
		return backend.user(TerminalInfo.getAccountId());
	}

	/**
	 * Waits until the chat has shown the answers to its first n syncs (ReceiveMsg): rings once more
	 * and waits for the n+1th sync, which the app asks for only once every earlier answer is shown
	 * (one sync per ring, one at a time, each after the last answer).
	 */
	public static void waitForSyncs(Backend backend, int n) {
		backend.push(user(backend).uid, "bl_notify", new byte[0]);
		AppHost.waitFor(() -> backend.calls(ProtocolCommand.RECEIVE_MSG) > n);
	}

	/** Types the text into the input bar and taps send. */
	public static void send(Activity chat, String text) {
		AppHost.type(chat.findViewById(R.id.input_edit), text);
		chat.findViewById(R.id.send_btn).performClick();
	}

	/** The chat row whose bubble shows exactly this text, or null. */
	public static View row(Activity chat, String text) {
		RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_view);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView msg = (TextView) list.getChildAt(i).findViewById(R.id.msg_text);
			if (msg != null && msg.isShown() && text.equals(msg.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Scrolls through the chat until a bubble shows exactly this text; false when none does. */
	public static boolean scrollTo(Activity chat, String text) {
		RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_view);
		for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
			list.scrollToPosition(position);
			idleFor(100);
			if (row(chat, text) != null) {
				return true;
			}
		}
		return false;
	}

	/** The rows of the chat that hold a view with this id, newest first. */
	public static List<View> rowsWith(Activity chat, int id) {
		RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_view);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(id) != null) {
				rows.add(list.getChildAt(i));
			}
		}
		return rows;
	}

	/** Lets the main looper's clock run on (delayed posts fire), idling as it goes. */
	public static void idleFor(long ms) {
		for (long t = 0; t < ms; t += 100) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** A short tap on the first link of the text. */
	public static void tapLink(TextView view) {
		Spanned text = (Spanned) view.getText();
		ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
		int offset = text.getSpanStart(link) + 1;
		Layout layout = view.getLayout();
		float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
		float y = layout.getLineTop(layout.getLineForOffset(offset)) + view.getTotalPaddingTop() + 1;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Scrolls the list up to its oldest row, as a user's swipe would. */
	public static void scrollToOldest(RecyclerView list) {
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		idleFor(4000);
	}
}
