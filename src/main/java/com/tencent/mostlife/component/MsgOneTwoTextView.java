/*
 * Uses a smaller top and bottom padding when its text fits on one line. The line count is only
 * known after layout, so onDraw checks it once for each text, sets the padding and requests a new
 * layout. setText resets the cache so the next draw checks again.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.mostlife.R;

public class MsgOneTwoTextView extends TextView
{
    public MsgOneTwoTextView(Context context)
    {
        this(context, null);
    }

    /**
     * -1 means the line count has not yet been checked for the current text.
     */
    private int cachedLineCount = -1;
    
    public MsgOneTwoTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MsgOneTwoTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        int defPad = getResources().getDimensionPixelSize(R.dimen.msg_content_padding);
        setPadding(defPad, defPad, defPad, defPad);
    }
    
    @Override
    public void setText(CharSequence text, BufferType type)
    {
        super.setText(text, type);
        
        cachedLineCount = -1;
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
        // After the first draw the cache holds a count of at least 0, so the padding change and
        // requestLayout run once per text rather than on every frame. Left and right padding are
        // kept.
        if (cachedLineCount < 0)
        {
            cachedLineCount = getLineCount();
            if (cachedLineCount == 1)
            {
                int padding = getResources().getDimensionPixelSize(R.dimen.one_line_msg_content_padding);
                setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
            }
            else
            {
                int defPad = getResources().getDimensionPixelSize(R.dimen.msg_content_padding);
                setPadding(getPaddingLeft(), defPad, getPaddingRight(), defPad);
            }
            requestLayout();
        }
        
        super.onDraw(canvas);
    }
}
