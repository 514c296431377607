/*
 * A timeout screen that inflates a single text view, sets a fixed background color, and takes its
 * message from an XML attribute or from setText.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;

/**
 * 超时布局
 */
public class TimeoutLayout extends RelativeLayout{

    private TextView textView;

    public TimeoutLayout(Context context) {
        this(context, null);
    }

    public TimeoutLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeoutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.time_out_layout, this);
        textView = (TextView)findViewById(R.id.time_out_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeoutLayout);
        // Index 0 of the TimeoutLayout styleable; null when absent or when attrs is null, which
        // keeps the layout's own text.
        String text = typedArray.getString(0);
        typedArray.recycle();

        setBackgroundResource(R.color.welcome_page_bg);
        if(!TextUtils.isEmpty(text)){
            textView.setText(text);
        }
    }

    public void setText(String text){
        // Unlike the constructor, this sets the text even when it is null or empty.
        textView.setText(text);
    }
}
