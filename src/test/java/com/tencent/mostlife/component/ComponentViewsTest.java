/*
 * Builds the app's shared views on a bare activity, outside any screen. They are checked by
 * measuring, laying out, animating or binding them by hand. Each test makes its own views from the
 * one activity held in a field. The box helper gives fixed-size children, and the form helper
 * builds prompt form data. Where a view acts later, the test idles the main looper to let that
 * time pass.
 */
package com.tencent.mostlife.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.AppHost;
import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.component.input.LineSelectView;
import com.tencent.mostlife.component.input.RelativeSelectLayout;
import com.tencent.mostlife.component.seatview.SeatImageRequest;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.movie.json.DeliverForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The shared views of the chat, prompt and seat screens, built on their own and measured directly. */
@RunWith(RobolectricTestRunner.class)
public class ComponentViewsTest {

	private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * A plain child whose layout params are exact, so the container under test gets exactly width
	 * by height from it.
	 */
	private View box(int width, int height) {
		View view = new View(screen);
		view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		return view;
	}

	/**
	 * A taller child that wraps starts a line of its own height; an exact height is kept with the
	 * padding inside it; a zero unspecified width wraps and places children against the same width.
	 */
	@Test
	public void lineBreakLayoutKeepsItsLinesAndSize() {
		LineBreakLayout layout = new LineBreakLayout(screen);
		layout.addView(box(100, 20));
		layout.addView(box(100, 20));
		layout.addView(box(150, 50));
		// Two 100 px children use 200 of the 300 px. The 150 px third doesn't fit the 100 px left,
		// so it opens a second line: the height is 20 + 50 = 70, and its top is 20.
		layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
		layout.layout(0, 0, 300, layout.getMeasuredHeight());
		assertEquals(70, layout.getMeasuredHeight());
		assertEquals(20, layout.getChildAt(2).getTop());

		layout.setPadding(0, 0, 0, 10);
		// With an exact height of 120, the measured height stays 120 despite 70 px of content and
		// 10 px of bottom padding.
		layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY));
		assertEquals(120, layout.getMeasuredHeight());

		// Three quarter-width children fit on one line at any screen width. The third child's left
		// edge is therefore 2 * quarter, at top 0.
		int quarter = DensityUtils.getScreenWidth() / 4;
		LineBreakLayout row = new LineBreakLayout(screen);
		for (int i = 0; i < 3; i++) {
			row.addView(box(quarter, 20));
		}
		row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		assertEquals(20, row.getMeasuredHeight());
		assertEquals(0, row.getChildAt(2).getTop());
		assertEquals(2 * quarter, row.getChildAt(2).getLeft());
	}

	/** Expanding a panel animates towards the height its content takes at its parent's width. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void expandAnimatesToTheContentHeight() {
		// NATIVE graphics mode gives the TextView real text measuring, so the long text wraps at
		// 200 px and the panel's height depends on its width.
		FrameLayout parent = new FrameLayout(screen);
		LinearLayout panel = new LinearLayout(screen);
		panel.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(screen);
		text.setText("选一个时间段，再选一家离你近的餐厅，我们会为你预订座位并通知你到店的时间");
		panel.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		parent.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		panel.setVisibility(View.GONE);
		parent.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
		parent.layout(0, 0, 200, 1000);

		HeightAnimator.expand(panel, 300);
		Animation anim = panel.getAnimation();
		// The animation is driven by hand: started at 0, then sampled at 150 ms of its 300 ms,
		// which is input 0.5.
		anim.initialize(200, 0, 200, 1000);
		anim.setStartTime(0);
		anim.getTransformation(150, new Transformation());
		int halfway = panel.getLayoutParams().height;

		// Measuring at the parent's 200 px width with no height limit gives the target height. The
		// expectation scales that height by a decelerate curve at 0.5, truncated to int.
		panel.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals((int) (panel.getMeasuredHeight() * new DecelerateInterpolator().getInterpolation(0.5f)), halfway);
	}

	/** The message list lays out while it holds no message yet. */
	@Test
	public void emptyMessageListLaysOut() {
		MsgRecycleView list = new MsgRecycleView(screen);
		list.setLayoutManager(new LinearLayoutManager(screen));
		// An adapter with zero items and an empty bind, so measure and layout run over an empty
		// list.
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new RecyclerView.ViewHolder(new View(parent.getContext())) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public int getItemCount() {
				return 0;
			}
		});
		list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
		list.layout(0, 0, 300, 500);
		assertEquals(0f, list.getTranslationY(), 0f);
	}

	/** A status icon bound to a pending message and rebound to none within the second stays hidden. */
	@Test
	public void statusIconReboundToNoMessage() {
		SendRetryImageView icon = new SendRetryImageView(screen);
		Message pending = new Message();
		// The icon is bound to a status-1 message, then unbound before any time passes. Idling two
		// seconds lets any delayed display from the first binding come due; the icon must still be
		// gone.
		pending.setMsgStatus(1);
		icon.setMessage(pending);
		icon.setMessage(null);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.GONE, icon.getVisibility());
	}

	/** The send-code field stopped with its screen takes a late "code sent" without failing. */
	@Test
	public void stoppedSendCodeFieldTakesLateReply() {
		CanCleanSendCodeEditText field = new CanCleanSendCodeEditText(screen);
		// stopTimer runs first, as when the screen stopped before the reply came. Idling runs
		// anything the late reply posted, and the test passes if nothing throws.
		field.stopTimer();
		field.onSmsSent();
		ShadowLooper.idleMainLooper();
	}

	/** The prompt rows: "nothing selected" is no choice, and a new form starts without its send button. */
	@Test
	public void promptRowsStartUnselected() {
		LineSelectView line = new LineSelectView(screen);
		line.setItems(false, 0, "餐段", Arrays.asList("午餐", "晚餐"), null);
		line.setSelectItemIndex(-1);
		assertNull(line.getSelectTextAndEvent());

		RelativeSelectLayout form = new RelativeSelectLayout(screen);
		form.setData(form("餐段", "饮品"));
		// The two item rows sit at children 0 and 2 of the line layout. Picking a value in each
		// shows the send button.
		LinearLayout rows = (LinearLayout) form.findViewById(R.id.line_layout);
		((LineSelectView) rows.getChildAt(0)).onItemClick(0, 0, 0, "午餐");
		((LineSelectView) rows.getChildAt(2)).onItemClick(0, 1, 1, "果汁");
		assertEquals(View.VISIBLE, form.findViewById(R.id.send_btn).getVisibility());
		// New data on the same form must drop the earlier picks, so the send button hides again.
		form.setData(form("人数", "时间"));
		assertEquals(View.GONE, form.findViewById(R.id.send_btn).getVisibility());
	}

	/**
	 * One item per title, each offering the same two choices, and a template with one %s per pick.
	 */
	private static DeliverForm form(String... titles) {
		DeliverForm form = new DeliverForm();
		form.sendTemplate = "%s，%s";
		form.items = new ArrayList<>();
		for (String title : titles) {
			DeliverForm.FormItem item = new DeliverForm.FormItem();
			item.title = title;
			item.selectItems = Arrays.asList("午餐", "果汁");
			form.items.add(item);
		}
		return form;
	}

	/** A seat picture that cannot be made leaves the spinner for the failure layout. */
	@Test
	public void seatPictureFailureShowsFailureLayout() {
		SeatImageView seats = new SeatImageView(screen);
		// The request is built from null, zero and one-row values, so the view cannot make a seat
		// picture from it.
		seats.display(new SeatImageRequest(null, 0, 0, null, new int[][] {{1, 1}}));
		AppHost.waitFor(() -> seats.findViewById(R.id.loading_fail_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, seats.findViewById(R.id.loading_img).getVisibility());
	}
}
