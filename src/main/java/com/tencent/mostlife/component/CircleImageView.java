/*
 * ImageView that shows an optional placeholder resource and then has Universal Image Loader
 * display the image at imageUrl, drawn either as a circle or with rounded corners. The display
 * options builder and both displayers are created once per view and reused for every load.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.config.ImageLoaderManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 带Default图片的圆形ImageView（分离了加载网络图片的逻辑）
 *
 */
public class CircleImageView extends ImageView {

    protected String imageUrl;
    private DisplayImageOptions.Builder imageOptions = null;
    private CircleBitmapDisplayer circleTransform = null;
    private RoundedBitmapDisplayer roundTransform = null;
    private boolean showCircle = true;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        imageOptions = ImageLoaderManager.getInstance().newDisplayOptionsBuilder();
        circleTransform = new CircleBitmapDisplayer();
        // The corner radius comes from the msg_corner_radius dimension, already converted to
        // pixels.
        roundTransform = new RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.msg_corner_radius));
    }

    public void setShowCircle(boolean isShowCircle){
        // Affects only the next load; an image already shown is not redrawn.
        showCircle = isShowCircle;
    }

    protected void loadImage() {
        if (showCircle){
            // The displayer is set on the shared builder at every load, so the shape follows
            // showCircle as it is at the time of the call.
            imageOptions.displayer(circleTransform);
        }else{
            imageOptions.displayer(roundTransform);
        }
        ImageLoader.getInstance().displayImage(imageUrl, this, imageOptions.build());
    }

    /**
     * 加载默认图片以及网络图片
     *
     * @param imageUrl 图片地址
     * @param defaultResId 默认图片资源，大于0时先显示
     */
    public void setImageUrl(final String imageUrl, int defaultResId) {
        setImageUrlWithListener(imageUrl, defaultResId, null);
    }

    /**
     * 加载默认图片以及网络图片
     *
     * @param imageUrl 图片地址
     * @param defaultResId 默认图片资源，大于0时先显示
     * @param listener 未使用
     */
    public void setImageUrlWithListener(final String imageUrl, int defaultResId, ImageLoadingListener listener) {
        if (defaultResId > 0) {
            // A resource id of 0 or less leaves the current drawable in place while the image
            // loads.
            setImageResource(defaultResId);
        }
        this.imageUrl = imageUrl;
        loadImage();
    }
}
