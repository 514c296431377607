package com.tencent.mostlife.movie;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.component.seatview.view.SeatView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the movie tests do in the chat and on the ticket screens, as a user would. */
class MovieChat {

	/** Types the text into the chat's input and sends it. */
	static void say(Activity chat, String text) {
		AppHost.type(chat.findViewById(R.id.input_edit), text);
		chat.findViewById(R.id.send_btn).performClick();
		ShadowLooper.idleMainLooper(310, TimeUnit.MILLISECONDS);
	}

	/** Taps the chat's movie button, which sends its text after a short delay. */
	static void askForMovies(Activity chat) {
		chat.findViewById(R.id.movie_btn).performClick();
		ShadowLooper.idleMainLooper(310, TimeUnit.MILLISECONDS);
	}

	/**
	 * Asks for tomorrow's shows of a film and orders the first row's show from the schedule card;
	 * returns when the seat order card is in the chat.
	 */
	static void lockSeats(Activity chat) {
		say(chat, "明天的星际远航");
		AppHost.waitFor(() -> AppHost.screenText(chat).contains("离你最近的场次"));
		newest(chat, R.id.order_btn).performClick();
		AppHost.waitFor(() -> newest(chat, R.id.seat_text) != null);
	}

	/** The view with the id in the newest chat message that has one. */
	static View newest(Activity chat, int id) {
		View row = newestMessage(chat, id);
		return row == null ? null : row.findViewById(id);
	}

	/** The rows of the chat messages that hold a view with the id, newest first. */
	static List<View> messages(Activity chat, int id) {
		RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_view);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(id) != null) {
				rows.add(list.getChildAt(i));
			}
		}
		rows.sort(Comparator.comparingInt(list::getChildAdapterPosition));
		return rows;
	}

	/** Scrolls the chat to the row of the index-th newest message (0 = newest) with the id, and returns it. */
	static View scrollToMessage(Activity chat, int id, int index) {
		RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_view);
		for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
			list.scrollToPosition(position);
			ShadowLooper.idleMainLooper();
			RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
			if (holder != null && holder.itemView.findViewById(id) != null && index-- == 0) {
				return holder.itemView;
			}
		}
		throw new AssertionError("no such message");
	}

	/** The newest chat message's row that holds a view with the id. */
	static View newestMessage(Activity chat, int id) {
		List<View> rows = messages(chat, id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Taps a seat of the seat map (row and column are cell indexes) as a finger would: where
	 * SeatView draws it, the whole hall fitted and centred in the view.
	 */
	static void tapSeat(SeatView view, int rows, int columns, int row, int column) {
		int seat = DensityUtils.dpToPx(view.getContext(), 28f);
		int gap = seat / 3;
		int margin = DensityUtils.dpToPx(view.getContext(), 16f);
		float hallWidth = margin * 2 + columns * seat + (columns - 1) * gap;
		float hallHeight = margin * 2 + rows * seat + (rows - 1) * gap;
		float scale = Math.min(1f, Math.min(view.getWidth() / hallWidth, view.getHeight() / hallHeight));
		float x = (view.getWidth() - hallWidth * scale) / 2 + (margin + column * (seat + gap) + seat / 2f) * scale;
		float y = (view.getHeight() - hallHeight * scale) / 2 + (margin + row * (seat + gap) + seat / 2f) * scale;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Taps the newest schedule card's row of the cinema. */
	static void clickCardRow(Activity chat, String cinema) {
		ViewGroup rows = (ViewGroup) newest(chat, R.id.cinema_list_layout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (text(rows.getChildAt(i)).contains(cinema)) {
				rows.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no row of " + cinema);
	}

	/** Scrolls the list to the row showing the text and taps it. */
	static void clickRow(RecyclerView list, String shown) {
		for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
			list.scrollToPosition(position);
			ShadowLooper.idleMainLooper();
			for (int i = 0; i < list.getChildCount(); i++) {
				if (text(list.getChildAt(i)).contains(shown)) {
					list.getChildAt(i).performClick();
					ShadowLooper.idleMainLooper();
					return;
				}
			}
		}
		throw new AssertionError("no row with " + shown);
	}

	/** The texts shown inside the view ("" for none). */
	static String text(View view) {
		StringBuilder out = new StringBuilder();
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
