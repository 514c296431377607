/*
 * Shows a picture from a URL in a centred container, with a loading image until it arrives. The
 * cornerType attribute chooses which corners the image loader's displayer rounds. setImageUrl
 * stores the url and calls loadImage, which shows the loading image, hides the picture and asks
 * the universal image loader to display into an ImageViewAware around picView. The listener then
 * reveals the picture on success or switches to a failure image on failure.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mostlife.R;
import com.tencent.mostlife.config.ImageLoaderManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.mostlife.image.loader.display.RoundedDisplayOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MsgPicImageView extends RelativeLayout
{
    private ImageView picView;
    private ImageView loadingView;
    private int cornerRadius = 0;
    private DisplayImageOptions imageLoaderOptions;
    private ImageViewAware imageAware;
    private String imageUrl;
    
    public MsgPicImageView(Context context)
    {
        this(context, null);
    }

    public MsgPicImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MsgPicImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MsgPicImageView);
        // Values 0 to 3 each pass false in exactly one of the four boolean arguments of
        // RoundedDisplayOptions, 4 skips the rounded displayer, and any other value passes true in
        // all four.
        int cornerType = array.getInt(0, 0);
        array.recycle();

        LayoutInflater.from(context).inflate(R.layout.msg_pic_layout, this);
        setGravity(Gravity.CENTER);
        
        picView = (ImageView) findViewById(R.id.pic);
        loadingView = (ImageView) findViewById(R.id.loading_img);
        picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        // With false, the aware does not take the target size from the view's real size; loadImage
        // passes an explicit ImageSize instead.
        imageAware = new ImageViewAware(picView, false);
        
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.msg_corner_radius);
        // If building the options throws, imageLoaderOptions stays null and is passed to
        // displayImage as it is.
        try
        {
            DisplayImageOptions.Builder builder = ImageLoaderManager.getInstance().newDisplayOptionsBuilder();
            // 圆角类型为 4 时不做圆角处理
            if (cornerType != 4)
            {
                builder.displayer(new RoundedDisplayOptions(cornerRadius, 0, cornerType != 0,
                        cornerType != 1, cornerType != 2, cornerType != 3));
            }

            imageLoaderOptions = builder.build();
        }
        catch (Exception e)
        {
        }
    }

    public void setImageUrl(String url)
    {
        this.imageUrl = url;
        loadImage(imageUrl);
    }

    private void loadImage(String url)
    {
        ImageSize size;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A positive layout width means fixed layout-param sizes are used, for example 200 by 150.
        // Otherwise the current size is used, which is 0 before the first layout.
        if (lp != null && lp.width > 0)
        {
            size = new ImageSize(lp.width, lp.height);
        }
        else
        {
            size = new ImageSize(getWidth(), getHeight());
        }

        // 加载图片过程中，显示loading动画
        loadingView.setImageResource(R.drawable.icon_service_pic_loading);
        loadingView.setVisibility(View.VISIBLE);
        // The previous bitmap is cleared so a reused view does not show the old picture while
        // loading.
        picView.setImageResource(0);
        picView.setVisibility(View.GONE);

        // For a null or empty url no load starts, and the loading image stays visible.
        if (!TextUtils.isEmpty(url))
        {
            ImageLoader.getInstance().displayImage(url, imageAware, imageLoaderOptions, size,
                    new ImageLoadingListener()
                    {

                        @Override
                        public void onLoadingStarted(String imageUri, View view)
                        {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                        {
                            // On failure the picture stays hidden and the loading view shows the
                            // failure drawable.
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.setImageResource(R.drawable.btn_image_load_fail_selector);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                        {
                            picView.setVisibility(View.VISIBLE);
                            loadingView.clearAnimation();
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view)
                        {
                        }
                    }, null);
        }
    }
}
