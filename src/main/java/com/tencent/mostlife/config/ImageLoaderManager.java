package com.tencent.mostlife.config;

import android.graphics.Bitmap;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.imageloader.SeatImageDownloader;
import com.tencent.mostlife.image.loader.DisplayOptions;
import com.tencent.mostlife.image.loader.DisplayOptions.DisplayOptionsBuilder;
import com.tencent.mostlife.image.loader.ImageLoader2;
import com.tencent.mostlife.image.loader.ImageLoader2.ImageLoaderBuilder;
import com.tencent.mostlife.image.loader.assist.ImageScaleType;

public class ImageLoaderManager {
	private ImageLoaderBuilder imageLoaderBuilder;
	
	private DisplayOptions displayOptions;
	
	/**
	 * Built on the first getInstance call, not at class load.
	 */
	private static LazyValue<ImageLoaderManager> holder = new LazyValue<ImageLoaderManager>() {
		protected ImageLoaderManager createInstance() {
			return new ImageLoaderManager();
		}
	};

	public static ImageLoaderManager getInstance() {
		return holder.get();
	}
	
	private ImageLoaderManager() {
		DisplayOptionsBuilder optionsBuilder = new DisplayOptionsBuilder();
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. For example, a 1000x1000
		// image takes about 2 MB instead of 4 MB. Decoding downsamples by powers of two.
		optionsBuilder.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565);
		imageLoaderBuilder = new ImageLoaderBuilder(MyApplication.getContext());
		imageLoaderBuilder.defaultDisplayOptions(optionsBuilder.build());
		imageLoaderBuilder.imageDownloader(new SeatImageDownloader(MyApplication.getContext()));
		imageLoaderBuilder.connectionTimeout(2000);
		// A second build from the same builder, so these options match the loader defaults.
		displayOptions = optionsBuilder.build();
	}
	
	public ImageLoader2 getImageLoader() {
		// Builds from the shared builder on every call rather than caching a loader here.
		return imageLoaderBuilder.build();
	}
	
	public DisplayOptionsBuilder newDisplayOptionsBuilder() {
		// Callers get a fresh builder seeded with the defaults, so changes they make do not alter
		// the stored displayOptions.
		return new DisplayOptionsBuilder().copyFrom(displayOptions);
	}
}
