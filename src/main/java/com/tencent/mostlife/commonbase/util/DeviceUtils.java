package com.tencent.mostlife.commonbase.util;

import android.os.Build;

public class DeviceUtils {

    /**
     * One line for crash reports: brand, model, Android release and SDK level, ABI.
     */
    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT
                + ") " + Build.CPU_ABI;
    }
}
