/*
 * Draws a drawable inside a line of text: getSize returns the drawable's bounds width as the span
 * width and rewrites the line's font metrics around the drawable's height, and draw paints it
 * vertically centred in the line. Both methods read the drawable's bounds, so these must be set
 * before use.
 */
package com.tencent.mostlife.chat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmoticonSpan extends ImageSpan {

    public EmoticonSpan(Drawable drawable) {
        super(drawable);
    }

    // 将行距调大一点
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;
            // With drawable height h and font height f, the metrics come out as ascent -(h/2 +
            // f/4) and descent h/2 - f/4, so they span h; e.g. f = 40 and h = 60 give halfSpace
            // 10, ascent -40, descent 20.
            int halfSpace = fontHeight / 4;

            int centerY = drHeight / 2;

            int top = centerY - halfSpace;
            int bottom = centerY + halfSpace;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: a line from top 0 to bottom 60 and a drawable 48 high give an offset of 6.
        int emotOffY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top; // 图片居中显示
        canvas.translate(x, emotOffY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
