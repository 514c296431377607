package com.tencent.mostlife.imageloader;

import android.content.Context;

import com.tencent.mostlife.component.seatview.SeatImageRenderer;
import com.tencent.mostlife.component.seatview.SeatImageRequest;
import com.tencent.mostlife.j.b.d.BaseImageDownloader;
import com.tencent.mostlife.j.b.d.b;

import java.io.InputStream;

/**
 * Downloader that only serves the SEATIMG scheme. The stream is rendered from the request parsed
 * out of the URI.
 */
public class SeatImageDownloader extends BaseImageDownloader
{

    public SeatImageDownloader(Context context)
    {
        super(context);
    }

    @Override
    protected InputStream a(String imageUri, b.a_2 scheme,
                            Object extra) {
        // Any other scheme throws, so register this downloader only for seat-image URIs. The extra
        // argument is ignored.
        if (scheme != b.a_2.SEATIMG) {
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
