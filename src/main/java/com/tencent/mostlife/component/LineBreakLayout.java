/*
 * Lays visible children out from left to right and wraps to a new line when the next child plus
 * horizontal spacing would pass the right padding edge. onMeasure and onLayout apply the same wrap
 * rule: onMeasure adds up line heights into the total height and can record the index of each
 * line's first child, while onLayout places the children and, when dividers are enabled, records a
 * y in each gap between lines for onDraw to draw as a horizontal line. Spacing and divider style
 * come from styleable attributes read by position.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LineBreakLayout extends ViewGroup
{
    /**
     * horizontalSpacing goes before the first child and after every child on a line;
     * verticalSpacing and lineSpacing are both added at each line break and after the last line.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int lineSpacing =  0;
    private boolean drawDividers = false;
    private int dividerColor = 0;
    private int dividerStartInset = 0;
    private int dividerEndInset = 0;
    private int dividerWidth = 0;
    private boolean saveLineStartIndexes = false;
    private List<Integer> lineStartIndexes;

    public LineBreakLayout(Context context)
    {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Attributes are read by position 0 to 7, so their order must match the LineBreakLayout
        // styleable. dividerWidth defaults to 1 pixel and everything else to 0 or false.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
        horizontalSpacing = array.getDimensionPixelSize(0, 0);
        verticalSpacing = array.getDimensionPixelSize(1, 0);
        lineSpacing = array.getDimensionPixelSize(2, 0);
        drawDividers = array.getBoolean(3, false);
        dividerColor = array.getColor(4, 0);
        dividerStartInset = array.getDimensionPixelSize(5, 0);
        dividerEndInset = array.getDimensionPixelSize(6, 0);
        dividerWidth = array.getDimensionPixelSize(7, 1);
        array.recycle();

        // Drawing is enabled only with dividers, and dividerYs and dividerPaint exist only then,
        // which is why onLayout and onDraw test drawDividers before using them.
        if (drawDividers)
        {
            setWillNotDraw(false);
            dividerYs = new ArrayList<Integer>();
            dividerPaint = new Paint();
            dividerPaint.setStyle(Paint.Style.STROKE);
            dividerPaint.setStrokeWidth(dividerWidth);
            dividerPaint.setColor(dividerColor);
        }
        else
        {
            setWillNotDraw(true);
        }
    }

    private List<Integer> dividerYs = null;
    private Paint dividerPaint;

    /**
     * The flag must be set before a measure pass; each pass then rebuilds the list. Until such a
     * pass runs, the getter returns null.
     */
    public void setSaveEveryLineStartIndex(boolean save)
    {
        this.saveLineStartIndexes = save;
    }
    
    public List<Integer> getSaveEveryLineIndexList()
    {
        return lineStartIndexes;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int height = verticalSpacing + getPaddingTop();
        int x = horizontalSpacing + getPaddingLeft();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A measure width of 0, as with an unspecified spec of size 0, falls back to the screen
        // width.
        if (maxWidth == 0)
        {
            maxWidth = DensityUtils.getScreenWidth();
        }
        maxWidth -= getPaddingRight();
        int childCount = getChildCount();
        if (saveLineStartIndexes)
        {
            lineStartIndexes = new ArrayList<Integer>();
            lineStartIndexes.add(0);
            
        }
        int currentLineHeight = 0;
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }
            // Children are measured against this view's own specs, with its padding subtracted by
            // measureChild.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            
            // Example: maxWidth 300 after right padding, horizontalSpacing 10, x 200 and a child
            // 100 wide give 200 + 100 + 10 = 310 > 300, so the child starts a new line.
            if (x + childWidth + horizontalSpacing > maxWidth)
            {
                // 另起一行
                x = getPaddingLeft() + horizontalSpacing;
                height += currentLineHeight + lineSpacing + verticalSpacing;
                currentLineHeight = childHeight;
                if (saveLineStartIndexes)
                {
                    lineStartIndexes.add(i);
                }
            }
            if (childHeight > currentLineHeight)
            {
                currentLineHeight = childHeight;
            }
            // 在此行
            x += childWidth + horizontalSpacing;
            
        }
        height += currentLineHeight + lineSpacing + verticalSpacing;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height replaces the computed one, bottom padding included.
        if (heightMode == MeasureSpec.EXACTLY)
        {
            height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom();
        }

        // 最终结果
        height += getPaddingBottom();
        // With an unspecified height mode, View.onMeasure returns the suggested minimum height.
        // Setting it here makes every mode report the computed height.
        setMinimumHeight(height);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
        // The width reported is the one the lines were wrapped against, which onLayout reads back.
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth + getPaddingRight(), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int x = horizontalSpacing + getPaddingLeft();
        int y = verticalSpacing + getPaddingTop();

        // 计算分割线位置
        if (drawDividers)
        {
            dividerYs.clear();
        }

        int currentLineHeight = 0;
        int measuredWidth = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            {
                continue;
            }
            int measuredChildWidth = child.getMeasuredWidth();
            int measuredChildHeight = child.getMeasuredHeight();
            // This uses the same test as onMeasure. The measured width minus right padding equals
            // the maxWidth used there, so lines break at the same children.
            if (x + measuredChildWidth + horizontalSpacing > measuredWidth - getPaddingRight())
            {
                // 需要另起一行
                x = getPaddingLeft() + horizontalSpacing;
                if (drawDividers)
                {
                    // The divider sits in the middle of the gap. Example: y 5, line height 40,
                    // lineSpacing 3 and verticalSpacing 5 give 5 + 40 + 4 = 49.
                    dividerYs.add(y + currentLineHeight + (lineSpacing + verticalSpacing) / 2);
                }
                y += currentLineHeight + lineSpacing + verticalSpacing;
                currentLineHeight = measuredChildHeight;
            }
            if (measuredChildHeight > currentLineHeight)
            {
                currentLineHeight = measuredChildHeight;
            }

            // Children are placed at their measured size, aligned to the top of their line.
            child.layout(x, y, x + measuredChildWidth, y + measuredChildHeight);
            x += measuredChildWidth + horizontalSpacing;
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (drawDividers)
        {
            // Each divider spans the area inside the padding, shortened by the start and end
            // insets.
            int startX = getPaddingLeft() + dividerStartInset;
            int endX = getWidth() - getPaddingRight() - dividerEndInset;
            for (int y : dividerYs)
            {
                canvas.drawLine(startX, y, endX, y, dividerPaint);
            }
        }
    }
}
