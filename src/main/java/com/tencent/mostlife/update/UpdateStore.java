/*
 * Persists at most one UpdateInfo as JSON under a single key in private SharedPreferences. It does
 * this through a singleton created lazily from the application context. Saving replaces the
 * previous record, so lookups by version pair or download id succeed only for the most recent
 * download.
 */
package com.tencent.mostlife.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.commonbase.util.LazyValue;

public class UpdateStore {

    private static LazyValue<UpdateStore> instanceHolder = new LazyValue<UpdateStore>() {
        @Override
        protected UpdateStore create() {
            // Runs when getInstance first asks the LazyValue for its value.
            return createInstance();
        }

        protected UpdateStore createInstance() {
            return new UpdateStore(MyApplication.getInstance());
        }
    };

    private SharedPreferences preferences;

    private UpdateStore(Context context) {
        preferences = context.getSharedPreferences("updatesettings",
                Context.MODE_PRIVATE);
    }

    public static UpdateStore getInstance() {
        return instanceHolder.get();
    }

    private String getSetting(String settingKey, String defaultValue) {
        return preferences.getString(settingKey, defaultValue);
    }

    private void putSetting(String settingKey, String settingValue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(settingKey, settingValue);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following loadInfo sees the new value.
        editor.apply();
    }

    public void saveInfo(UpdateInfo info) {
        putSetting("UPDATEINFO", info.toJson());
    }

    public UpdateInfo findByVersion(int oldVersionCode, int newVersionCode) {
        UpdateInfo info = loadInfo();
        if (info != null) {
            if (info.oldVersionCode == oldVersionCode
                    && info.newVersionCode == newVersionCode) {
                return info;
            }
        }
        return null;
    }

    /**
     * Changes the record only if its downloadId matches. savePath is replaced only by a non-empty
     * file: URI, so any other URI scheme keeps the path built at enqueue time. Returns the updated
     * record, or null when nothing matched.
     */
    public UpdateInfo updateStatus(long downloadId, String savePath, int status) {
        UpdateInfo info = loadInfo();
        if (info != null && info.downloadId == downloadId) {
            if (!TextUtils.isEmpty(savePath) && savePath.startsWith("file:")) {
                info.savePath = savePath;
            }
            info.status = status;
            putSetting("UPDATEINFO", info.toJson());
        } else {
            info = null;
        }
        return info;
    }

    private UpdateInfo loadInfo() {
        UpdateInfo info = null;
        // An absent or empty value, or JSON that fromJson rejects, yields null.
        String json = getSetting("UPDATEINFO", null);
        if (!TextUtils.isEmpty(json)) {
            info = UpdateInfo.fromJson(json);
        }
        return info;
    }
}
