/*
 * Lazily created singleton that holds Universal Image Loader settings: display options cached in
 * memory and on disk, decoded with power-of-two sampling into RGB_565 bitmaps. The private
 * constructor builds those options, installs them as the configuration defaults, and sets a
 * SeatImageDownloader created with 2000 and the library's default HTTP read timeout. Callers
 * obtain the instance from getInstance, then build the configuration with getImageLoader or derive
 * per-call options from newDisplayOptionsBuilder.
 */
package com.tencent.mostlife.config;

import android.graphics.Bitmap;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.imageloader.SeatImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class ImageLoaderManager {
	private ImageLoaderConfiguration.Builder imageLoaderBuilder;
	
	private DisplayImageOptions displayOptions;
	
	/**
	 * LazyValue defers construction until the first get(), which calls create().
	 */
	private static LazyValue<ImageLoaderManager> holder = new LazyValue<ImageLoaderManager>() {
		protected ImageLoaderManager create() {
			return new ImageLoaderManager();
		}
	};

	public static ImageLoaderManager getInstance() {
		return holder.get();
	}
	
	private ImageLoaderManager() {
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565);
		imageLoaderBuilder = new ImageLoaderConfiguration.Builder(MyApplication.getContext());
		imageLoaderBuilder.defaultDisplayImageOptions(optionsBuilder.build());
		imageLoaderBuilder.imageDownloader(new SeatImageDownloader(MyApplication.getContext(), 2000,
				BaseImageDownloader.DEFAULT_HTTP_READ_TIMEOUT));
		// A second build from the same builder keeps a copy for newDisplayOptionsBuilder to clone.
		displayOptions = optionsBuilder.build();
	}
	
	public ImageLoaderConfiguration getImageLoader() {
		// Each call builds a new configuration from the shared builder.
		return imageLoaderBuilder.build();
	}
	
	public DisplayImageOptions.Builder newDisplayOptionsBuilder() {
		// cloneFrom copies the defaults, so callers can change the returned builder without
		// touching the shared options.
		return new DisplayImageOptions.Builder().cloneFrom(displayOptions);
	}
}
