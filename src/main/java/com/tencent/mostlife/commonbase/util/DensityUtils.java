/*
 * Converts dp to pixels and reads the screen width from the system display metrics.
 */
package com.tencent.mostlife.commonbase.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // The result is rounded: 8 dp at density 2.75 gives 22 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
