/*
 * A top navigation bar that inflates a back button, a title and two side buttons, reads its title
 * and back-button visibility from XML attributes, and routes all clicks through one onClick. The
 * back button finishes the hosting Activity when the constructor's context is one; the side
 * buttons start hidden and pass clicks to leftListener and rightListener when those are non-null.
 * setShowBack, setTitle and setOnBackBtn work on the views found in initView, so they rely on
 * construction having finished.
 */
package com.tencent.mostlife.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;

/**
 * 顶部导航栏
 */

public class NaviBarView extends RelativeLayout implements View.OnClickListener{
    private String title;
    private Context context;
    private boolean showBack;
    private OnClickListener leftListener;
    private OnClickListener rightListener;

    private ImageView backButton;
    private TextView titleText;
    private TextView leftButton;
    private TextView rightButton;

    public NaviBarView(Context context) {
        this(context, null);
    }

    public NaviBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Indexes 0 and 1 follow the attribute order of the NaviBarView styleable; with null attrs
        // the title is null and showBack defaults to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NaviBarView);

        title = typedArray.getString(0);
        showBack = typedArray.getBoolean(1, true);

        // The TypedArray is recycled as soon as it is read, since initView only uses the copied
        // fields.
        typedArray.recycle();

        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly under this
        // RelativeLayout, and the returned rootView is this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.navi_bar_layout, this);
        setBackgroundResource(R.color.colorPrimary);
        backButton = (ImageView)rootView.findViewById(R.id.back_btn);
        titleText = (TextView)rootView.findViewById(R.id.title_text);
        leftButton = (TextView)rootView.findViewById(R.id.left_btn);
        rightButton = (TextView)rootView.findViewById(R.id.right_btn);

        // A missing or empty title attribute leaves the layout's own title text in place.
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        if(showBack){
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(this);

        backButton.setOnClickListener(this);

        // Side buttons start hidden; if shown they still route their clicks through onClick.
        leftButton.setVisibility(GONE);
        rightButton.setVisibility(GONE);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
        if(this.showBack){
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        titleText.setText(this.title);
    }

    public void setOnBackBtn(boolean transparent) {
        if (transparent) {
            // Color 0 is fully transparent, so only the back button stays visible, as set by
            // showBack.
            this.setBackgroundColor(0);
            titleText.setVisibility(View.GONE);
        } else {
        	this.setBackgroundResource(R.color.colorPrimary);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so all three buttons share this one listener.
        if(v.getId() == R.id.back_btn){
            // A context that is not itself an Activity, such as a wrapper around one, makes the
            // back button do nothing.
            if(context instanceof Activity){
                ((Activity) context).finish();
            }
        } else if(v.getId() == R.id.left_btn){
            if(leftListener != null){
                leftListener.onClick(v);
            }
        } else if(v.getId() == R.id.right_btn){
            if(rightListener != null){
                rightListener.onClick(v);
            }
        }
    }
}
