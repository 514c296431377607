/*
 * A RecyclerView for message lists that reports each touch-down to an optional listener and, after
 * every layout, lifts itself with a translation when a linear layout manager shows items near both
 * ends and the last child starts below the top edge. onLayout keeps the last applied offset in
 * lastTranslationY, so a zero offset that was already zero skips setTranslationY and instead
 * installs a DefaultItemAnimator if none is set.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MsgRecycleView extends RecyclerView {

    public MsgRecycleView(Context context) {
        super(context);
    }

    public MsgRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Last offset applied by onLayout; it starts at 0, matching the view's initial translation.
     */
    private int lastTranslationY = 0;
    private ViewTouchListener viewTouchListener;

    public void setViewTouchListener(ViewTouchListener viewTouchListener) {
        this.viewTouchListener = viewTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only ACTION_DOWN reaches the listener, so it fires once per gesture; the event still
        // goes on to RecyclerView's own scrolling below.
        if (e.getAction() == MotionEvent.ACTION_DOWN && viewTouchListener != null) {
            viewTouchListener.onTouch();
        }

        return super.onTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        LayoutManager layoutManager = getLayoutManager();
        // Other layout managers give no visible positions here, so the current translation is left
        // as it is.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();

        int y = 0;
        // With 5 items this is 3; with 0 or 1 items it is negative, so the lastVisible test always
        // passes.
        int secondLastPosition = layoutManager.getItemCount() - 2;

        // Shift the list up when its last child starts below the top edge
        if (lastVisible >= secondLastPosition && firstVisible <= 1 && getChildCount() > 0) {
            // The child at the highest index is the bottom-most laid-out one; for example, its top
            // at 300 px gives y = -300, moving it up to the top edge.
            View lastChild = getChildAt(getChildCount() - 1);
            int lastChildTop = lastChild.getTop();
            if (lastChildTop > 0) {
                y = -lastChildTop;
            }
        }

        // A DefaultItemAnimator is installed only in this steady state of no offset now and none
        // before, and only if no animator is set.
        if (y == lastTranslationY && y == 0) {
            if (getItemAnimator() == null) {
                setItemAnimator(new DefaultItemAnimator());
            }
        } else {
            // Every other case, including a return from a nonzero offset to 0, applies y and
            // records it for the next layout.
            this.setTranslationY(y);
            lastTranslationY = y;
        }
    }

    public interface ViewTouchListener {
        void onTouch();
    }
}
