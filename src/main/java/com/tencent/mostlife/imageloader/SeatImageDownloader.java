package com.tencent.mostlife.imageloader;

import android.content.Context;

import com.tencent.mostlife.component.seatview.SeatImageRenderer;
import com.tencent.mostlife.component.seatview.SeatImageRequest;
import com.tencent.mostlife.image.loader.download.scheme.SeatImageScheme;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.InputStream;

/**
 * Downloader that adds the SEATIMG scheme to UIL's own ones. The stream is rendered from the
 * request parsed out of the URI.
 */
public class SeatImageDownloader extends BaseImageDownloader
{

    public SeatImageDownloader(Context context, int connectTimeout, int readTimeout)
    {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) {
        // Any other scheme UIL does not handle itself throws. The extra argument is ignored.
        if (!imageUri.startsWith(SeatImageScheme.SEATIMG + "://")) {
            throw new UnsupportedOperationException(String.format(
                    "UIL doesn't support scheme(protocol) by default [%s]. You should implement "
                            + "this support yourself (BaseImageDownloader"
                            + ".getStreamFromOtherSource(...))", imageUri));
        }
        SeatImageRequest imageRequest = SeatImageRequest.fromImageUrl(imageUri);
        SeatImageRenderer renderer = new SeatImageRenderer();
        return renderer.renderSeatImage(null, imageRequest);
    }
}
