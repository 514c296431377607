/*
 * An image box that shows a loading indicator and then either the loaded picture or a failure
 * layout, driven by Universal Image Loader callbacks. display resets the three child views to the
 * loading state and starts a load of the request's URL into picView through imageAware, and the
 * loader then calls onLoadingComplete or onLoadingFailed on this view. setLoadingFailStatus shows
 * the failure layout directly and stores a listener that onClick only calls while that layout is
 * visible. The animateLoading attribute decides whether the loading image spins.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.seatview.SeatImageRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SeatImageView extends RelativeLayout implements View.OnClickListener, ImageLoadingListener {
    private ImageView picView;
    private ImageView loadingView;
    private View loadFailLayout;

    /**
     * Wraps picView so the loader writes into the picture view rather than this layout; it is
     * built once and reused by every display call.
     */
    private ImageAware imageAware;

    private OnClickListener clickListener;

    private Animation loadingAnimation;

    private boolean animateLoading;

    public SeatImageView(Context context) {
        this(context, null);
    }
    public SeatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.msg_seat_image_layout, this);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.gray_background);
        picView = (ImageView)findViewById(R.id.pic);
        loadingView = (ImageView)findViewById(R.id.loading_img);
        loadFailLayout = findViewById(R.id.loading_fail_layout);

        imageAware = new ImageViewAware(picView);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeatImageView);
        // False when the attribute is absent or attrs is null, and then loadingAnimation stays
        // null.
        animateLoading = typedArray.getBoolean(0, false);
        typedArray.recycle();

        // The spinner starts at once so the view looks busy before the first display call.
        if(animateLoading){
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
            loadingView.setImageResource(R.drawable.icon_loading);
            loadingView.startAnimation(loadingAnimation);
        }
    }

    public void display(SeatImageRequest seatImageRequest){
        loadFailLayout.setVisibility(View.GONE);

        if(animateLoading){
            // The animation only restarts when the indicator was hidden, so a repeated call does
            // not reset a spin already running.
            if(loadingView.getVisibility() != View.VISIBLE){
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation(loadingAnimation);
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }

        // Resource 0 clears the previous picture so it is not kept while the new one loads.
        picView.setImageResource(0);
        picView.setVisibility(View.GONE);

        String url = seatImageRequest.toImageUrl();

        // A null URL leaves the view in the loading state, because no loader callback will follow.
        if(url != null){
            ImageLoader.getInstance().displayImage(url, imageAware, this);
        }
    }

    public void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        picView.setVisibility(View.GONE);
        // loadingAnimation exists only when animateLoading is true, so this check also keeps a
        // null animation from being started.
        if(animateLoading){
            loadingView.startAnimation(loadingAnimation);
        }
    }

    public void setLoadingFailStatus(OnClickListener clickListener){
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
        picView.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);

        this.clickListener = clickListener;

        // The whole layout becomes clickable, and onClick ignores taps unless the failure layout
        // is showing.
        setOnClickListener(this);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // picView stays GONE as display left it, so only the failure layout shows.
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
        loadFailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The loader has already set the bitmap on picView; making it visible reveals it and hides
        // both other states.
        picView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
        loadFailLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onClick(View v) {
        // Once a load completes the failure layout is GONE, so later taps reach no listener.
        if(loadFailLayout.getVisibility() == VISIBLE && clickListener != null){
            clickListener.onClick(v);
        }
    }
}
