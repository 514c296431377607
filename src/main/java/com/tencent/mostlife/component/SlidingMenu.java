/*
 * A horizontal scroll container that holds a menu and a content pane side by side and sits at one
 * of two positions: scroll 0 shows the menu, scroll menuWidth shows only the content. onMeasure
 * sets the menu width from the attribute and the content width to the screen width until the first
 * changed layout, onLayout then moves to the closed position, and show and hide animate between
 * the two and notify the listener. The single child must be a LinearLayout whose first two
 * children are ViewGroups. Touches are neither intercepted nor handled here, so the user cannot
 * drag it.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.mostlife.R;

public class SlidingMenu extends HorizontalScrollView {

    public interface OpenCloseListener {

        public void onOpen();
        public void onClose();

    }

    private int screenWidth;
    private int menuWidth;

    /**
     * Set by the first changed layout; after that onMeasure stops forcing the child widths.
     */
    private boolean laidOut;

    /**
     * menu当前是否完全显示出来
     */
    private boolean atStart = false;
    /**
     * 保存SlidingMenu状态改变监听
     */
    private OpenCloseListener openCloseListener;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Content width comes from the display, not from this view's measured width.
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SlidingMenu);

        // Index 0 of the SlidingMenu styleable; 0 px when the attribute is missing.
        menuWidth = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!laidOut) {

            LinearLayout wrapper = (LinearLayout) this.getChildAt(0);
            ViewGroup menu = (ViewGroup) wrapper.getChildAt(0);
            ViewGroup content = (ViewGroup) wrapper.getChildAt(1);

            menu.getLayoutParams().width = menuWidth;
            content.getLayoutParams().width = screenWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a changed layout moves back to the closed position, so an ordinary relayout keeps
        // an open menu open.
        if (changed) {
            this.scrollTo(menuWidth, 0);
            atStart = false;
            laidOut = true;
        }
    }

    public void show() {
        this.smoothScrollTo(0, 0);
        atStart = true;
        if(openCloseListener!=null){
            openCloseListener.onOpen();
        }
    }

    public void hide() {
        this.smoothScrollTo(menuWidth, 0);
        atStart = false;
        if(openCloseListener!=null){
            openCloseListener.onClose();
        }
    }

    public boolean isMenuOpen(){
        // Any offset other than menuWidth counts as open, including positions mid-scroll.
        return this.getScrollX() != menuWidth;
    }

    public void setOnOpenCloseListener(OpenCloseListener openCloseListener){
        this.openCloseListener = openCloseListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent leaves all touches to the children, so only
        // show and hide move the menu.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scroll requests are forced to one of the two positions: with menuWidth 200, x = 10
        // becomes 200 and x = -5 becomes 0.
        if (x > 0) {
            x = menuWidth;
            atStart = false;
        } else {
            x = 0;
            atStart = true;
        }
        super.scrollTo(x, y);
    }

}
