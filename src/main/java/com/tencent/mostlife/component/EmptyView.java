/*
 * Placeholder that shows either a loading layout or an error layout from empty_layout, starting in
 * the loading state. showError switches to the error layout and sets the given listener on the
 * whole view, so a tap anywhere reaches it. showLoading switches back and drops that listener.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;

/**
 * 空View
 *
 */
public class EmptyView extends RelativeLayout {

    private View loadingLayout;

    private TextView loadingText;
    private ProgressBar loadingProgress;

    private View errorLayout;
    private TextView errorText;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final View rootView = LayoutInflater.from(context).inflate(R.layout.empty_layout, this);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        loadingText = (TextView)rootView.findViewById(R.id.loading_text);
        loadingProgress = (ProgressBar)rootView.findViewById(R.id.loading_progress);

        errorLayout = rootView.findViewById(R.id.error_layout);
        errorText = (TextView)rootView.findViewById(R.id.error_text);

        setBackgroundResource(R.color.gray_background);

        // Starting in the loading state also hides the error layout.
        showLoading();
    }

    public void setError(String errorMessage) {
        // Passes no listener, so any click handler left from an earlier showError is removed.
        showError(errorMessage, null);
    }

    public void showError(String errorMessage, OnClickListener listener) {
        loadingLayout.setVisibility(View.GONE);

        // An empty message keeps whatever text the error view already shows.
        if (!TextUtils.isEmpty(errorMessage)) {
            errorText.setText(errorMessage);
        }
        errorLayout.setVisibility(View.VISIBLE);

        setOnClickListener(listener);
    }

    public void showLoading() {
        // Clears the listener so taps during loading do nothing.
        setOnClickListener(null);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    public void setLoadingText(String loadingMessage) {
        showLoading();

        // An empty message keeps the previous loading text.
        if (!TextUtils.isEmpty(loadingMessage)) {
            loadingText.setText(loadingMessage);
        }
    }
}
