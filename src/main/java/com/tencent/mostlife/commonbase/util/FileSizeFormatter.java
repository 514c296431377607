/*
 * Turns byte counts into short text with a KB, MB or GB unit. formatSize picks the unit from
 * thresholds and hands the MB case to formatMegabytes, which divides by 1024 twice and rounds with
 * StringUtils.formatDouble.
 */
package com.tencent.mostlife.commonbase.util;

public class FileSizeFormatter {
    public static String formatMegabytes(float size, boolean includeUnit) {
        return formatMegabytesWithPrecision(size, includeUnit, 1);
    }

    /**
     * For example, 1572864 bytes / 1024 / 1024 = 1.5, which gives "1.5MB" with precision 1;
     * precision 0 or less rounds to a whole number.
     */
    public static String formatMegabytesWithPrecision(float size, boolean includeUnit, int precision) {
        float res = size;
        res = res / 1024;
        res = res / 1024;
        String mb = StringUtils.formatDouble(res, precision);
        StringBuilder sb = new StringBuilder(mb);
        if (includeUnit) {
            sb.append("MB");
        }
        return sb.toString();
    }

    public static String formatSize(long size) {
        String result = null;
        // The division is done on longs before the conversion to float, so the KB value is
        // truncated: 1535 bytes gives "1KB". The unit switches at 1000 KB, not 1024 KB.
        float kb = size / 1024L;
        if (kb < 1000) {
            result = (int)kb + "KB";
        } else {
            float mb = kb / 1024;
            if (mb >= 1000) {
                float gb = mb / 1024;
                // GB values are rounded to hundredths, and the double printing drops trailing
                // zeros, so 1.5 GB gives "1.5GB" rather than "1.50GB".
                int hundredths = Math.round(gb * 100);
                result = "" + hundredths / 100.0;
                result = new StringBuilder(result)
                        .append("GB").toString();
            } else {
                result = formatMegabytes(size, true);
            }
        }
        return result;
    }
}
