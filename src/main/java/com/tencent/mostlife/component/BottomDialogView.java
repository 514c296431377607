/*
 * A bottom panel holding a title, one replaceable content view and two buttons, which the host
 * places in a Dialog and then passes that Dialog to setDialog. The right button is wired in the
 * constructor and forwards clicks to the positive listener. The left button gets its listener only
 * in setDialog and then dismisses that dialog, so before setDialog it does nothing.
 */
package com.tencent.mostlife.component;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;

/**
 * 底部视图
 *
 */
public class BottomDialogView extends RelativeLayout implements View.OnClickListener {
  private FrameLayout contentLayout;
  private TextView leftButton;
  private TextView rightButton;
  private TextView titleText;
  private OnClickListener positiveClickListener;
  private Dialog dialog;
  private View buttonLayout;

  public BottomDialogView(Context context) {
    this(context, null);
  }

  public BottomDialogView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BottomDialogView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.bottom_dialog_layout, this);
    contentLayout = (FrameLayout) findViewById(R.id.dialog_content_layout);
    leftButton = (TextView) findViewById(R.id.dialog_left_btn);
    rightButton = (TextView) findViewById(R.id.dialog_right_btn);
    titleText = (TextView) findViewById(R.id.dialog_title);
    buttonLayout = findViewById(R.id.btn_layout);
    rightButton.setOnClickListener(this);
  }

  public void setContentView(View contentView) {
    // Clearing first keeps at most one content view in the frame, so calling this again replaces
    // the view instead of stacking a second one.
    contentLayout.removeAllViews();
    contentLayout.addView(contentView);
  }

  public void setContentHeight(int height) {
    // The cast requires the content frame's parent in the layout to be a LinearLayout; the new
    // height is only written into the params and applies on the next layout pass.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
    layoutParams.height = height;
  }

  public void setPositiveClickListener(OnClickListener okListener) {
    this.positiveClickListener = okListener;
  }

  public void setDialog(Dialog dialog) {
    this.dialog = dialog;
    leftButton.setOnClickListener(this);
  }

  public void setTitle(String title) {
    // A null or empty title hides the whole btn_layout view and leaves the previous title text
    // unchanged.
    if (TextUtils.isEmpty(title)) {
      buttonLayout.setVisibility(View.GONE);
    } else {
      buttonLayout.setVisibility(View.VISIBLE);
      titleText.setText(title);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.dialog_left_btn) {
      dialog.dismiss();
    } else if (v.getId() == R.id.dialog_right_btn) {
      if (positiveClickListener != null) {
        positiveClickListener.onClick(v);
      }
    }
  }
}
