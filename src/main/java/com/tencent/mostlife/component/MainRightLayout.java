/*
 * Tells a listener about each touch-down that reaches this layout, before normal dispatch. The
 * event is not consumed, so children still receive the whole gesture.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MainRightLayout extends RelativeLayout
{
    public interface OnTouchDownListener
    {
        public void onTouchDown();
    }
    
    private OnTouchDownListener touchDownListener;
    
    public MainRightLayout(Context context)
    {
        this(context, null);
    }

    public MainRightLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MainRightLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only the first finger's down matches; additional fingers report ACTION_POINTER_DOWN and
        // are ignored.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchDownListener != null)
        {
            touchDownListener.onTouchDown();
        }
        return super.dispatchTouchEvent(ev);
    }
    
    public void setOnTouchDownListener(OnTouchDownListener l)
    {
        this.touchDownListener = l;
    }
}
