/*
 * A dismissible warning bar whose text comes from the first XML attribute of its styleable, with a
 * close button that calls hide. show and hide act only when the visibility actually changes. Each
 * loads its slide animation once, on first use, and reuses it afterwards.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;

public class WarningBarView extends RelativeLayout {
  private TextView messageText;
  private ImageView closeButton;
  // 动画
  private Animation showAnimation;
  private Animation hideAnimation;

  public WarningBarView(Context context) {
    this(context, null);
  }

  public WarningBarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WarningBarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WarningBarView);
    // Index 0 is the first attribute in R.styleable.WarningBarView; the value is null if it is not
    // set in XML.
    String message = typedArray.getString(0);
    // Recycled right after the single read, since a TypedArray must not be used once recycled.
    typedArray.recycle();

    LayoutInflater.from(context).inflate(R.layout.warning_bar_layout, this);
    messageText = (TextView) findViewById(R.id.warning_text);
    closeButton = (ImageView) findViewById(R.id.close_btn);
    messageText.setText(message);
    setBackgroundResource(R.color.warning_bg);
    setGravity(Gravity.CENTER_VERTICAL);
    closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        hide();
      }
    });
  }

  public void show() {
    // Repeated show calls on a visible bar do nothing, so the slide-in animation is not restarted.
    if (getVisibility() != View.VISIBLE) {
      if (showAnimation == null) {
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.trans_downin);
      }
      setVisibility(View.VISIBLE);
      startAnimation(showAnimation);
    }
  }

  public void hide() {
    // The guard likewise makes repeated hide calls no-ops.
    if (getVisibility() != View.GONE) {
      setVisibility(View.GONE);
      if (hideAnimation == null) {
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.trans_upout);
      }
      startAnimation(hideAnimation);
    }
  }
}
