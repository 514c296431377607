/*
 * Movement method that lets ClickableSpans fire only on a quick tap. A press on a link selects its
 * span and records the time. The release fires the span only within 500 ms of that press, and both
 * events are consumed. Touches off any link clear the selection and go to the stock handling.
 */
package com.tencent.mostlife.component.message;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovement extends LinkMovementMethod {

    private long lastClickTime = 0L;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // The touch point is converted to layout coordinates by removing padding and adding
            // scroll, then mapped to a line and a character offset.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // For example, a press at 1000 ms and a release at 1300 ms fires the span, but
                    // a release at 1700 ms does not. Because the field starts at 0, a release with
                    // no earlier press never fires.
                    if ((System.currentTimeMillis() - lastClickTime) < 500) {
                        links[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    lastClickTime = System.currentTimeMillis();
                }

                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static LinkTouchMovement instance;
    public static LinkTouchMovement getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovement();
        }
        return instance;
    }
}
