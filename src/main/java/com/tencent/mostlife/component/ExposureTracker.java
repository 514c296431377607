package com.tencent.mostlife.component;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.usercache.geometry.AnchorPoint;

/**
 * Offers a card for sharing on a long press of its target view: posts event 1027 with the card
 * and the screen point where the press went down. The touch itself still reaches the view.
 */
public class ExposureTracker {
    private float touchX;
    private float touchY;

    public ExposureTracker(final ExposureTarget target) {
        View view = target.getAnchorView();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                }
                return false;
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventCenter.getInstance().post(1027, new AnchorPoint(target, touchX, touchY));
                return true;
            }
        });
    }
}
