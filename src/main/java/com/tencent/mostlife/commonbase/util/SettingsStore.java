/*
 * Singleton wrapper over the private "settings" SharedPreferences file. The instance is created
 * when the class initializes, from BaseApplication.getInstance(), so the application object must
 * exist before the first use. Writes use apply(): the in-memory value changes at once and the disk
 * write happens in the background.
 */
package com.tencent.mostlife.commonbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mostlife.commonbase.BaseApplication;

public class SettingsStore {
    private static SettingsStore instance = new SettingsStore(BaseApplication.getInstance());
    private SharedPreferences prefs;

    public static SettingsStore getInstance() {
        return instance;
    }


    private SettingsStore(Context context) {
        prefs = context.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Each put opens its own editor, so two puts in a row are two separate commits rather than one
     * atomic change.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }


    public void setChannel(String channel){
        putString("channel_key", channel);
    }

    /**
     * The channel is stored under "channel_key"; if it was never set, the result is an empty
     * string.
     */
    public String getChannel(){
        return getString("channel_key", "");
    }
}
