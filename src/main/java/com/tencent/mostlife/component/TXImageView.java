/*
 * An ImageView that loads a URL through the shared Universal Image Loader, optionally using one
 * resource as the placeholder for loading, an empty URI and failure.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.mostlife.config.ImageLoaderManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TXImageView extends ImageView {
    public TXImageView(Context context){
        super(context);
    }
    public TXImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public void setImageUrl(String url, int defaultRes) {
        setImageUrl(url, defaultRes, null);
    }
    public void setImageUrl(String url, int defaultRes, ImageLoadingListener listener) {
        DisplayImageOptions options = null;
        // A non-zero resource builds options from ImageLoaderManager's builder with that
        // placeholder for all three cases.
        if (defaultRes != 0) {
            DisplayImageOptions.Builder builder = ImageLoaderManager.getInstance().newDisplayOptionsBuilder();
            builder.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
            options = builder.build();
        } else {
            // With no placeholder the old image is cleared at once and null options are passed, so
            // the loader's default display options apply.
            setImageResource(0);
        }
        ImageLoader.getInstance().displayImage(url, this, options, listener);
    }
}
