package com.tencent.mostlife.image.loader.download.scheme;

/**
 * Scheme of the seat-image URIs. UIL has no such scheme, so it hands these URIs to
 * SeatImageDownloader.getStreamFromOtherSource.
 */
public class SeatImageScheme {
    public static final String SEATIMG = "seatimg";
}
