/*
 * Singleton that keeps the server-side app configuration and its version numbers in a private
 * SharedPreferences file, refreshing them through SettingsTask. The constructor restores the saved
 * version (L_V), raw config JSON (L_C) and data version (D_V), and registers itself as the task's
 * callback. refreshIfDue asks the server for anything newer than the local version, and the reply
 * arrives in onSuccess or onFailure. A newer, parseable config is saved and posted under event
 * 1029; every other outcome posts the current config under 1030.
 */
package com.tencent.mostlife.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.api.SettingsTask;
import com.tencent.mostlife.service.callback.ResultCallback;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.util.JsonUtils;
import com.tencent.mostlife.commonbase.util.LazyValue;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig implements ResultCallback
{
    public static class ConfigBundle
    {
        public static class UpdateInfo
        {
            public int newVersionCode;
            public String downloadUrl;
            public String features;
            public int fileSize;
            public int forceUpdateMaxVersionCode;
            public int recommendUpdateMaxVersionCode;

            /**
             * newVersionCode, downloadUrl and features are required and throw if missing. The
             * other three fields fall back to -1.
             */
            public static UpdateInfo parse(JSONObject obj) throws JSONException
            {
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.newVersionCode = obj.getInt("newVersionCode");
                updateInfo.downloadUrl = obj.getString("downloadUrl");
                updateInfo.features = obj.getString("features");
                updateInfo.fileSize = JsonUtils.getInt(obj, "fileSize", -1);
                updateInfo.forceUpdateMaxVersionCode = JsonUtils.getInt(obj, "forceUpdateMaxVersionCode", -1);
                updateInfo.recommendUpdateMaxVersionCode = JsonUtils.getInt(obj, "recommendUpdateMaxVersionCode", -1);
                return updateInfo;
            }
        }

        public ConfigBundle.UpdateInfo updateInfo;
        public int msgPullInterval;

        /**
         * Returns null for null, empty or malformed JSON. A broken updateConfig only leaves
         * updateInfo null; the rest of the bundle is still returned.
         */
        public static ConfigBundle parseConfig(String jsonStr)
        {
            ConfigBundle configBundle = null;
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    ConfigBundle parsed = new ConfigBundle();
                    JSONObject obj = new JSONObject(jsonStr);
                    JSONObject updateObject = JsonUtils.getJSONObject(obj, "updateConfig");
                    if (updateObject != null) {
                        try {
                            parsed.updateInfo = ConfigBundle.UpdateInfo.parse(
                                    updateObject);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    JSONObject sysObject = JsonUtils.getJSONObject(obj, "sysConfig");
                    if (sysObject != null) {
                        // Defaults to 30 when sysConfig lacks the key. When sysConfig itself is
                        // absent, the field stays 0.
                        parsed.msgPullInterval = JsonUtils.getInt(sysObject,
                                "msgPullTimeInterval", 30);
                    }
                    configBundle = parsed;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return configBundle;
        }
    }

    private static final LazyValue<AppConfig> instanceHolder = new LazyValue<AppConfig>()
    {
        @Override
        protected AppConfig create()
        {
            return new AppConfig();
        }
    };

    public static AppConfig getInstance()
    {
        return instanceHolder.get();
    }

    private int localVersion;
    private int dataVersion;
    private ConfigBundle config;
    private SettingsTask settingsTask;
    private SharedPreferences prefs;
    private long lastFetchTime;

    private AppConfig()
    {
        localVersion = 0;
        lastFetchTime = 0;
        prefs = MyApplication.getInstance().getSharedPreferences("configsettings",
                Context.MODE_PRIVATE);

        localVersion = prefs.getInt("L_V", 0);
        // A missing or unparseable saved config leaves config null, and getConfig returns null
        // until a valid one arrives.
        config = ConfigBundle.parseConfig(prefs.getString("L_C", null));

        dataVersion = prefs.getInt("D_V", 0);

        settingsTask = new SettingsTask();
        settingsTask.add(this);
    }

    /**
     * Throttles fetches to one per second. lastFetchTime starts at 0, so the first call always
     * fetches. The timestamp is set before any reply arrives, so a failed fetch still blocks new
     * ones for that second.
     */
    public void refreshIfDue()
    {
        if (System.currentTimeMillis() - lastFetchTime >= 1000) {
            lastFetchTime = System.currentTimeMillis();
            settingsTask.fetch(localVersion);
        }
    }

    @Override
    public void onSuccess(int version, String configStr)
    {
        // Example: with localVersion 5, a reply of version 7 with valid JSON saves 7 and the JSON,
        // replaces config and posts 1029. A reply of 5, or of 7 with bad JSON, keeps everything
        // and posts 1030 instead.
        if (version > localVersion) {
            ConfigBundle newConfig = ConfigBundle.parseConfig(configStr);
            if (newConfig != null) {

                putInt("L_V", version);
                putString("L_C", configStr);

                localVersion = version;
                config = newConfig;

                EventCenter.getInstance().post(
                        1029,
                        config);
                return;
            }
        }

        notifyConfigChanged();
    }

    /**
     * Records the loaded config's newVersionCode as the data version. Does nothing when no config
     * or updateInfo has been loaded.
     */
    public void saveDataVersion()
    {
        if (config != null && config.updateInfo != null) {
            dataVersion = config.updateInfo.newVersionCode;
            putInt("D_V", dataVersion);
        }
    }

    public int getDataVersion()
    {
        return dataVersion;
    }

    /**
     * Goes back to 0, the same value the constructor reads when nothing was saved.
     */
    public void resetDataVersion()
    {
        dataVersion = 0;
        putInt("D_V", dataVersion);
    }

    @Override
    public void onFailure(int code, int result)
    {
        notifyConfigChanged();
    }

    private void notifyConfigChanged()
    {
        EventCenter.getInstance().post(1030, config);
    }

    public ConfigBundle getConfig()
    {
        return config;
    }

    private void putString(String key, String value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void putInt(String key, int value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
