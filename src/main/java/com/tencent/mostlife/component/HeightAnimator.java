/*
 * Animates a view's height with a decelerating curve by rewriting its layout height on every
 * frame. collapse shrinks the view from its current measured height toward zero and then hides it.
 * expand measures the natural height, starts from zero and grows to that height before switching
 * to WRAP_CONTENT.
 */
package com.tencent.mostlife.component;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 高度变化动画
 */
public class HeightAnimator {
    public static void collapse(final View view, final int duration) {
        final int initialHeight = view.getMeasuredHeight();
        Animation anim = new Animation() {
        	@Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view becomes GONE; its params keep the last height
                // written, which expand later resets to zero.
                if(interpolatedTime == 1){
                	view.setVisibility(View.GONE);
                	view.setAnimation(null);
                }else{
                	if(view.getLayoutParams() != null){
                		// For example, a 200 px view at interpolatedTime 0.25 gets 200 - 50 = 150.
                		view.getLayoutParams().height = initialHeight - (int)(initialHeight*interpolatedTime);
                        view.requestLayout();
                    }
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    public static void expand(final View view, final int duration) {
    	if(view.getLayoutParams() != null){
    		// Measuring at exactly the parent's width with unbounded height gives the content's
    		// natural height, so the parent must already have a width.
    		view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
    				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        	final int targetHeight = view.getMeasuredHeight();
        	
            // The height is zeroed before the view is made visible so it does not appear at full
            // size before the first frame.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                	if(interpolatedTime == 1){
                		view.setAnimation(null);
                	}
                    // WRAP_CONTENT at the end lets later content changes resize the view; before
                    // that, e.g. a 300 px target at 0.5 gives 150.
                    view.getLayoutParams().height = (interpolatedTime == 1) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)(targetHeight*interpolatedTime);
                    view.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(duration);
            view.startAnimation(anim);
    	}
    }
}
