/*
 * Static server settings: a fixed host, port 80, an app name, and a feature flag read once from
 * SettingsStore and cached. Because isSupported always returns false, isFeatureEnabled never reads
 * the store and always returns false.
 */
package com.tencent.mostlife.config;

import android.content.Context;

import com.tencent.mostlife.commonbase.util.SettingsStore;

public class ServerConfig {
	
	// -1: not loaded yet; 0: disabled; 1 or -2: enabled
	private static int cachedMode = -1;
	
	public static boolean isSupported(Context context) {
		return false;
	}
	
	public static boolean isFeatureEnabled(Context context){
		// Once a stored 0 is cached, later calls return early without checking support or the
		// store.
		if(0 == cachedMode){
			return false;
		}
		if(isSupported(context)){
			if(-1 == cachedMode){
				// -2 is the default when no value is stored, and it counts as enabled, so an
				// absent key turns the feature on.
				cachedMode = SettingsStore.getInstance().getInt("L_U_D_I_P", -2);
			}
			if(1 == cachedMode || -2 == cachedMode){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	public static String getHost(Context context) {
		return "203.0.113.36";
	}

	public static int getPort(Context context) {
		return 80;
	}

	public static String getAppName(Context context) {
		return "mostlife";
	}

}
