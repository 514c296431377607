package com.tencent.mostlife.util;

import com.tencent.mostlife.commonbase.AppInfo;

/**
 * Countdowns against the server-corrected clock (AppInfo.getElapsedTime, epoch ms).
 */
public class TimeFormatter {

    /** How long a schedule or order card stays usable after it was shown. */
    private static final long VALID_MS = 3600 * 1000L;

    /**
     * Seconds left until expirySeconds (epoch seconds); zero or less once it has passed.
     */
    public static int getRemainingTime(int expirySeconds) {
        return (int) (expirySeconds - AppInfo.getElapsedTime() / 1000);
    }

    /**
     * "mm:ss", e.g. 125 gives "02:05".
     */
    public static String formatDuration(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * True once more than an hour has passed since showTimeMs (epoch ms).
     */
    public static boolean isExpired(long showTimeMs) {
        return AppInfo.getElapsedTime() > showTimeMs + VALID_MS;
    }
}
