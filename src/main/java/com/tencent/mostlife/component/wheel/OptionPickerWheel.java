/*
 * Draws a list of strings as a vertical wheel, turns touches into a scroll position, and snaps
 * that position to whole items. scrollPos is the state everything shares. Drags change it
 * directly, and while moving is set the Scroller changes it through computeScroll. Every gesture
 * ends in settle, which either starts a short snap or, once on an item, sets itemIndex and tells
 * the listener. setItemIndex and setData jump to an item without animation and also report the
 * choice, and onDraw paints from scrollPos alone, so each change to it is followed by invalidate.
 */
package com.tencent.mostlife.component.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.component.wheel.listener.WheelChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The item in the middle is the chosen one and is drawn in the
 * current text color, the others in the text color. Drag or fling to turn it, or tap an item; it
 * always comes to rest on an item.
 */
public class OptionPickerWheel extends View {
    private List<String> data = new ArrayList<String>();
    /**
     * Changed only by setItemIndex and by settle once motion stops, so it lags behind scrollPos
     * while the wheel turns.
     */
    private int itemIndex = 0;
    /**
     * Distance from the first item's centre to the wheel's centre; item i is centred at
     * i * itemHeight.
     */
    private float scrollPos = 0;
    /**
     * 40dp in pixels; scrollPos, the five-item measured height and all snapping are multiples of
     * it.
     */
    private int itemHeight;
    private int currentTextColor = Color.BLACK;
    private int textColor = Color.GRAY;

    private Paint textPaint;
    private Paint linePaint;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * True while the Scroller drives scrollPos; computeScroll does nothing unless it is set.
     */
    private boolean moving = false;
    /**
     * Set once the finger passes the touch slop after ACTION_DOWN; on ACTION_UP it tells a tap
     * from a drag.
     */
    private boolean dragged = false;
    /**
     * Where the finger went down, used only to test the slop.
     */
    private float downY;
    /**
     * Previous event's y, so each move applies just its own delta.
     */
    private float lastY;
    private int touchSlop;
    private int minFlingVelocity;
    private WheelChangeListener listener;

    public OptionPickerWheel(Context context) {
        this(context, null);
    }

    public OptionPickerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = DensityUtils.dpToPx(context, 40f);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.line_bg));
        linePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1f));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setData(List<String> data) {
        this.data = data;
        // Stops any running fling or snap, whose end point was worked out from the old list.
        scroller.forceFinished(true);
        moving = false;
        // Reapplies the old index, clamped to the new list: index 11 with a new list of 5 items
        // becomes 4.
        setItemIndex(itemIndex);
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Moves to the item at once; an index past either end is taken as that end.
     */
    public void setItemIndex(int index) {
        // With 31 items, 40 becomes 30 and -3 becomes 0; an empty list gives max(0, -1) = 0, and
        // notifySelected's bounds check then stays silent.
        itemIndex = Math.max(0, Math.min(data.size() - 1, index));
        scrollPos = itemIndex * itemHeight;
        invalidate();
        // Reports even when the index is unchanged.
        notifySelected();
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * The listener is told the item the wheel holds now.
     */
    public void setOnWheelChangeListener(WheelChangeListener listener) {
        this.listener = listener;
        // The new listener learns the present choice at once.
        notifySelected();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five item heights leave room for two items above and two below the middle one; an exact
        // or at-most spec from the parent can still replace or shrink it.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(itemHeight * 5, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // The two lines bracket the middle slot, one half item above and below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // Worked from scrollPos, not itemIndex, so the highlight follows a drag: itemHeight 120
        // and scrollPos 250 give round(2.08) = 2.
        int middle = Math.round(scrollPos / itemHeight);
        // Ascent is negative, so subtracting this half-sum puts the text's visual centre on y.
        float textOffset = (textPaint.ascent() + textPaint.descent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            // Item i sits i item heights below the first; subtracting scrollPos brings the item at
            // scrollPos to centerY.
            float y = centerY + i * itemHeight - scrollPos;
            // Items more than one item height outside the view are not drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            textPaint.setColor(i == middle ? currentTextColor : textColor);
            canvas.drawText(data.get(i), getWidth() / 2f, y - textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to choose, touches are left for others.
        if (data.isEmpty()) {
            return false;
        }
        // Obtained lazily here and released on ACTION_UP or ACTION_CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch freezes any fling or snap where it is, and the finger carries on
                // from the current scrollPos.
                scroller.forceFinished(true);
                moving = false;
                dragged = false;
                downY = event.getY();
                lastY = downY;
                // Keeps a scrolling parent from taking the gesture away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    // Moving the finger down lowers scrollPos by the same delta, clamped between
                    // the first and last item centres; with 10 items of 120px the range is 0 to
                    // 1080.
                    scrollPos = Math.max(0, Math.min((data.size() - 1) * itemHeight, scrollPos - (event.getY() - lastY)));
                    invalidate();
                    if (listener != null) {
                        listener.onWheelScroll(event.getX(), event.getY());
                    }
                }
                // lastY follows the finger even before the slop is crossed, so a drag starts
                // without jumping by the whole slop.
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second; positive means the finger moved down.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragged) {
                    // A tap turns the tapped item to the middle.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // With height 600, itemHeight 120 and a tap at y = 500, steps = round(200 /
                    // 120) = 2, so the item two below the middle is chosen, clamped to the list.
                    int target = Math.max(0, Math.min(data.size() - 1, Math.round(scrollPos / itemHeight) + steps));
                    // Moves from the rounded position to the target's centre in 200 ms; when it
                    // ends, computeScroll hands over to settle.
                    scroller.startScroll(0, Math.round(scrollPos), 0, target * itemHeight - Math.round(scrollPos), 200);
                    moving = true;
                    invalidate();
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated because scrollPos grows as content moves up; the fling
                    // is bounded to the same range as a drag.
                    scroller.fling(0, Math.round(scrollPos), 0, -velocity, 0, 0, 0, (data.size() - 1) * itemHeight);
                    moving = true;
                    invalidate();
                } else {
                    // A slow drag snaps straight away.
                    settle();
                }
                break;
        }
        // Returns true for every event, so the whole gesture stays with the wheel.
        return true;
    }

    @Override
    public void computeScroll() {
        // Clearing moving before calling settle means an ended scroll is handed over once, not on
        // every redraw.
        if (!moving) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            // getCurrY is an int, so scrollPos holds whole pixels while the Scroller runs.
            scrollPos = scroller.getCurrY();
            invalidate();
        } else {
            moving = false;
            settle();
        }
    }

    /**
     * Turns to the nearest item, or, when already on it, takes it as chosen.
     */
    private void settle() {
        // Nearest item centre: scrollPos 250 with itemHeight 120 gives round(2.08) * 120 = 240.
        int target = Math.round(scrollPos / itemHeight) * itemHeight;
        // More than a pixel away, a 150 ms snap runs and computeScroll calls settle again when it
        // ends; within a pixel the position is set directly.
        if (Math.abs(target - scrollPos) >= 1) {
            scroller.startScroll(0, Math.round(scrollPos), 0, target - Math.round(scrollPos), 150);
            moving = true;
            invalidate();
        } else {
            scrollPos = target;
            // target is a multiple of itemHeight, so the division is exact.
            itemIndex = target / itemHeight;
            invalidate();
            notifySelected();
            if (listener != null) {
                // Comes after onWheelSelected, so listeners see the choice before the end of the
                // scroll.
                listener.onWheelScrollEnd(itemIndex);
            }
        }
    }

    private void notifySelected() {
        // The bounds check covers the empty list, where itemIndex is 0 but there is no item.
        if (listener != null && itemIndex >= 0 && itemIndex < data.size()) {
            listener.onWheelSelected(itemIndex, data.get(itemIndex));
        }
    }
}
