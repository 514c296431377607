/*
 * Caches the application context, version code and name, and screen size in static fields when
 * init runs. It also reads device identifiers on demand from system services and from a file on
 * external storage. Every getter that uses the context needs init to have run first. Most
 * identifier getters catch failures and return null, or "" for the storage id, so callers must
 * expect missing values.
 */
package com.tencent.mostlife.commonbase.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Package and device facts, read once by init (called from BaseApplication.onCreate).
 */
public class AppEnv {

    public static boolean debug = false;

    public static int screenWidth = 0;
    public static int screenHeight = 0;

    private static Context context;
    /**
     * versionCode stays 0 and versionName stays "" if the package lookup in init throws.
     */
    private static int versionCode = 0;
    private static String versionName = "";

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Screen size is taken from the application's display metrics at the moment init runs.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getStatusBarHeight(Context ctx) {
        // Looks up the platform dimen by name; an id of 0 means no such resource, and the method
        // then returns 0.
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAndroidId() {
        // There is no try here: with init not yet run the context is null and this throws, unlike
        // the getters that return null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * An id kept on shared external storage, so it survives a reinstall. The first call writes the
     * ANDROID_ID there; "" when the storage cannot be used.
     */
    public static String getAndroidIdSdCard() {
        try {
            if (!FileUtils.isExternalStorageWritable()) {
                return "";
            }
            // The id lives in the first line of this file under the external storage root.
            String path = Environment.getExternalStorageDirectory().getPath() + "/tencent/mostl/.aid";
            String id = FileUtils.readFirstLine(path);
            // A missing or empty file falls back to ANDROID_ID, which is then written so later
            // calls, even after a reinstall, read the same value.
            if (TextUtils.isEmpty(id)) {
                id = getAndroidId();
                FileUtils.ensureDir(Environment.getExternalStorageDirectory().getPath() + "/tencent/mostl", false);
                // If ANDROID_ID is empty or the write fails, "" is returned rather than an id that
                // was not saved.
                if (TextUtils.isEmpty(id) || !FileUtils.writeStringToFile(path, id)) {
                    return "";
                }
            }
            return id;
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * One IMEI per SIM slot; null without the phone-state permission.
     */
    public static String[] getImeiArray() {
        try {
            TelephonyManager tm = getTelephonyManager();
            // Below API 23 the array holds one entry from the single-SIM getDeviceId; from 23 it
            // has one entry per getPhoneCount slot, e.g. 2 on a dual-SIM phone.
            if (Build.VERSION.SDK_INT < 23) {
                return new String[] { tm.getDeviceId() };
            }
            String[] imeis = new String[tm.getPhoneCount()];
            for (int i = 0; i < imeis.length; i++) {
                imeis[i] = tm.getDeviceId(i);
            }
            return imeis;
        } catch (Exception e) {
            // Any exception yields null for the whole array, never a partly filled one.
            return null;
        }
    }

    public static String getImei() {
        try {
            return getTelephonyManager().getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The IMSI of the default SIM; null without the phone-state permission.
     */
    public static String[] getImsiArray() {
        // Wraps the single IMSI so callers can index it like getImeiArray; a non-null result
        // always has length 1.
        String imsi = getImsi();
        return imsi == null ? null : new String[] { imsi };
    }

    public static String getImsi() {
        try {
            return getTelephonyManager().getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // A null connection info and any exception both give null.
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasIndex(String[] array, int index) {
        // Example: for {"a", ""}, index 0 gives true, index 1 gives false because the entry is
        // empty, and index 2 gives false because it is out of range.
        return array != null && index < array.length && !TextUtils.isEmpty(array[index]);
    }
}
