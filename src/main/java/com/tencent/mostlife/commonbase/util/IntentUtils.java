/*
 * Intent helpers: one reads extras while absorbing failures when the extras are unpacked, and the
 * other checks whether any activity can handle an intent.
 */
package com.tencent.mostlife.commonbase.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public abstract class IntentUtils {

    /**
     * Returns null for a null intent, for an intent without extras, or when touching the extras
     * throws, for example a ClassNotFound error from an unknown Parcelable. The catch block does
     * nothing, so every Throwable ends with extras still null.
     */
    public static Bundle getExtras(Intent intent) {
        Bundle extras = null;
        if (intent != null) {
            try {
                Bundle bundle = intent.getExtras();
                // Reading a key unparcels the extras; if that fails, null is returned
                if (bundle != null)
                    bundle.get("ICERAO");
                extras = bundle;
            } catch (Throwable e) {
                if (e instanceof RuntimeException && !TextUtils.isEmpty(e.toString()) && e.toString().contains("ClassNotFound")) {

                }
            }
        }
        return extras;
    }

    /**
     * Returns true when the package manager lists at least one matching activity. GET_META_DATA
     * makes each match carry its meta-data. context must be non-null.
     */
    public static boolean canResolveActivity(Context context, final Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;

    }
}
