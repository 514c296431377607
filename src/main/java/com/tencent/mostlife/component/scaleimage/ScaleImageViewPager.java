package com.tencent.mostlife.component.scaleimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of ScaleImageViews. A pinch goes to the current picture; a drag flips the page only once
 * that picture cannot pan further (see ScaleImageView.canScrollHorizontally).
 */
public class ScaleImageViewPager extends ViewPager {
    private ScaleImageView mainPinchImageView;

    public ScaleImageViewPager(Context context) {
        this(context, null);
    }

    public ScaleImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainPinchImageView(ScaleImageView imageView) {
        mainPinchImageView = imageView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mainPinchImageView != null && ev.getPointerCount() > 1) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
