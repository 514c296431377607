/*
 * A Universal Image Loader displayer that rounds only chosen corners. display wraps the bitmap in
 * CornerDrawable. Its draw lets RoundedDrawable paint the fully rounded image first, then paints a
 * cornerRadius square over each corner whose flag is false, which makes that corner square again.
 */
package com.tencent.mostlife.image.loader.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * UIL's RoundedBitmapDisplayer with one flag per corner (top-left, top-right, bottom-left,
 * bottom-right). A corner whose flag is false stays square.
 */
public class RoundedDisplayOptions extends RoundedBitmapDisplayer {
    private final boolean topLeft;
    private final boolean topRight;
    private final boolean bottomLeft;
    private final boolean bottomRight;

    public RoundedDisplayOptions(int cornerRadiusPixels, int marginPixels, boolean topLeft,
                                 boolean topRight, boolean bottomLeft, boolean bottomRight) {
        super(cornerRadiusPixels, marginPixels);
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // cornerRadius and margin are the values passed to the superclass constructor.
        imageAware.setImageDrawable(new CornerDrawable(bitmap, cornerRadius, margin,
                topLeft, topRight, bottomLeft, bottomRight));
    }

    private static class CornerDrawable extends RoundedDrawable {
        private final boolean topLeft;
        private final boolean topRight;
        private final boolean bottomLeft;
        private final boolean bottomRight;

        CornerDrawable(Bitmap bitmap, int cornerRadius, int margin, boolean topLeft,
                       boolean topRight, boolean bottomLeft, boolean bottomRight) {
            super(bitmap, cornerRadius, margin);
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
        }

        @Override
        public void draw(Canvas canvas) {
            // Must come first so the squares land on top of the rounded corners.
            super.draw(canvas);
            // The paint carries the bitmap shader, so a plain rectangle fills a square corner.
            if (!topLeft) {
                // mRect is the parent's drawing rectangle, inset by margin. With radius 10, the
                // square spans left to left+10 and top to top+10, which is exactly the area the
                // rounding cut away.
                canvas.drawRect(mRect.left, mRect.top, mRect.left + cornerRadius, mRect.top + cornerRadius, paint);
            }
            if (!topRight) {
                canvas.drawRect(mRect.right - cornerRadius, mRect.top, mRect.right, mRect.top + cornerRadius, paint);
            }
            if (!bottomLeft) {
                canvas.drawRect(mRect.left, mRect.bottom - cornerRadius, mRect.left + cornerRadius, mRect.bottom, paint);
            }
            if (!bottomRight) {
                canvas.drawRect(mRect.right - cornerRadius, mRect.bottom - cornerRadius, mRect.right, mRect.bottom, paint);
            }
        }
    }
}
