/*
 * Draws a row of equal-size dots, where the dot at selectedDot uses the selected drawable and
 * every other dot uses the normal one. setDrawables must run before a nonzero dot count is
 * measured, because onMeasure reads normalDrawable. setDotCount triggers a new measure, while
 * setSelectedDot only redraws. The width comes from dot count, dot width and spacing, and onDraw
 * steps the canvas by that same amount for each dot.
 */
package com.tencent.mostlife.commonbase.uicomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mostlife.commonbase.util.DensityUtils;

/**
 * 圆点指示器
 */
public class DotView extends View {

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run after super() and before this line, so 9dp always replaces
        // DEFAULT_DOT_MARGIN; the one-argument constructor also comes through here.
        dotSpacing = DensityUtils.dpToPx(context, 9.0F);
    }

    public DotView(Context context) {
        this(context, null);
    }

    private int dotSpacing = DEFAULT_DOT_MARGIN;
    private int normalResId;
    private int selectedResId;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private int dotCount = 0;
    private int selectedDot = 0;
    private static final int DEFAULT_DOT_MARGIN = 10;

    public void setDrawables(int normalDrawableId, int selectedDrawableId) {
        normalResId = normalDrawableId;
        selectedResId = selectedDrawableId;
        normalDrawable = getResources().getDrawable(normalResId);
        selectedDrawable = getResources().getDrawable(selectedResId);
        normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
        // Both drawables get the normal drawable's minimum size, so a selected dot fills the same
        // box and the fixed per-dot step in onDraw stays aligned.
        selectedDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
    }

    /**
     * 设置圆点数量
     */
    public void setDotCount(int count) {
        dotCount = count;
        requestLayout();
    }

    /**
     * 设置当前选中的圆点
     */
    public void setSelectedDot(int selected) {
        selectedDot = selected;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dotCount == 0) {
            setMeasuredDimension(0, 0);
        } else {
            int nHeight = normalDrawable.getMinimumHeight();
            // The measure specs are ignored. For example, 3 dots of width 20 with spacing 10 give
            // 20*3 + 2*10 = 80.
            int nWidth = normalDrawable.getMinimumWidth() * dotCount + (dotCount - 1) * dotSpacing;
            setMeasuredDimension(nWidth, nHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotCount <= 0 || normalDrawable == null) {
            return;
        }

        canvas.save();
        for (int num = 0; num < dotCount; num++) {
            if (num == selectedDot) {
                selectedDrawable.draw(canvas);
            } else {
                normalDrawable.draw(canvas);
            }
            // After each dot the origin moves one dot width plus the spacing, and restore() undoes
            // the total shift. A selectedDot outside 0..dotCount-1 matches no index, so every dot
            // is drawn normal.
            canvas.translate(normalDrawable.getMinimumWidth() + dotSpacing, 0);
        }
        canvas.restore();

    }
}
