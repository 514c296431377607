/*
 * Holds process-wide app identity for reporting in static fields: build number, channel, device id
 * and a report parameter string. init() runs once under initLock and fills them in order. The
 * channel comes first. The report params come next, and they read the channel and the screen size
 * that AppEnv provides. The device id comes last, from the ".pid" file. The channel comes from
 * SettingsStore or, failing that, the bundled channel.ini asset, and a real value is written back
 * to SettingsStore. The device id round-trips through ".pid" via setDeviceId and loadDeviceId.
 * BaseApplication must have attached its context before init, since the asset and file lookups go
 * through it.
 */
package com.tencent.mostlife.commonbase;

import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mostlife.commonbase.util.AppEnv;
import com.tencent.mostlife.commonbase.util.FileUtils;
import com.tencent.mostlife.commonbase.util.ReportParams;
import com.tencent.mostlife.commonbase.util.SettingsStore;
import com.tencent.mostlife.commonbase.util.TemporaryExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppInfo {
	
	/**
	 * Raw build number; getBuildNumber pads or trims this field in place, so after init() "366"
	 * reads "0366".
	 */
	public static String buildNumber = "366";

	public static String reportParams = "";

	public static String fullVersion = "";

	public static String channel = "";
	
	/**
	 * Null until loadDeviceId runs, then the ".pid" value or "".
	 */
	private static String deviceId;
	
	/**
	 * Checked and set only inside synchronized(initLock), so init() runs its loaders once even
	 * with concurrent callers.
	 */
	public static volatile boolean initialized = false;
	public static Object initLock = new Object();
	
	private static long startTime = 0L;
	
	public static String getAppTag() {
		// Uses the field as it stands, so the suffix is "366" before init() and "0366" once
		// getBuildNumber has normalized it.
		return AppEnv.getVersionCode() + "_" + buildNumber;
	}
	
	public static boolean isTestMode() {
		return false;
	}
	
	public static void init() {
		synchronized (initLock) {
			if(!initialized) {
				loadChannel();
				prepareReportParams();
				loadDeviceId();
				initialized = true;
			}
		}
	}
	
	public static void prepareReportParams() {
		ReportParams params = new ReportParams();
		String appId = "";
		// Both operands are the same literal, so the first branch always matches and appId is "F".
		if ("release".equals("release")) {
			appId = "F";
		} else if ("release".equals("dev")) {
			appId = "DEV";
		} else {
			appId = "DEB";
		}
		
		params.setPlatform(getPlatformCode());
		params.setBuildNumber(getBuildNumber());
		params.setBuildType(appId);
		params.setChannel(getChannel());
		params.setAndroidVersion(getAndroidVersion());
		params.setHeight(AppEnv.screenHeight);
		params.setWidth(AppEnv.screenWidth);
		params.setModel(getDeviceModel());
		params.setOsVersion(getVersionDigits());
		params.setVersionCode(String.valueOf(AppEnv.getVersionCode()));
		AppInfo.reportParams = params.build();
		// For example, version name "1.2.3 beta" gives fullVersion "ML_123_F".
		AppInfo.fullVersion = getPlatformCode() + "_" + getVersionDigits() + "_" + appId;
	}
	
	private static String getVersionDigits() {
		String versionDigits = AppEnv.getVersionName();
		if(!TextUtils.isEmpty(versionDigits)) {
			versionDigits = versionDigits.replace(".", "");
			try {
				// Keeps the text before the first space once dots are removed, so "1.2.3 beta"
				// gives "123". With no space, indexOf returns -1 and substring throws; the catch
				// then keeps the whole dotless string.
				versionDigits = versionDigits.substring(0, versionDigits.indexOf(" "));
			} catch (Exception e) {
			}
		} else {
			versionDigits = "NA";
		}
		return versionDigits;
	}
	
	public static String getAndroidVersion() {
		StringBuffer buffer = new StringBuffer();
		String release = Build.VERSION.RELEASE;
		if(TextUtils.isEmpty(release)) {
			buffer.append("NA");
		}else {
			buffer.append(release);
		}
		// Joins release and API level: "9" and 28 give "9_28", and an empty release gives "NA_28".
		return buffer.append("_").append(Build.VERSION.SDK_INT).toString();
	}
	
	private static String getPlatformCode() {
		return "ML";
	}
	
	// Normalizes the build number to exactly four digits.
	public static String getBuildNumber() {
		// A null value, or one still containing "BuildNo", yields "0000" without touching the
		// field. Otherwise the field itself is rewritten: "366" becomes "0366", "12345" keeps its
		// last four characters as "2345", and "" becomes "0000".
		if(buildNumber != null && !buildNumber.contains("BuildNo")) {
			if(buildNumber.length() != 4) {
				if(buildNumber.length() <= 0) {
					buildNumber = "0000";
				} else if(buildNumber.length() == 1) {
					buildNumber = "000" + buildNumber;
				} else if(buildNumber.length() == 2) {
					buildNumber = "00" + buildNumber;
				} else if(buildNumber.length() == 3) {
					buildNumber = "0" + buildNumber;
				} else {
					buildNumber = buildNumber.substring(buildNumber.length() - 4, buildNumber.length());
				}
			}
			return buildNumber;
		}
		
		return "0000";
	}
	
	public static String getChannel() {
		// Only an empty channel triggers a reload; "NA" counts as loaded and stays in memory.
		if(TextUtils.isEmpty(channel)) {
			loadChannel();
		}
		return channel;
	}
	
	public static String getDeviceId() {
		return deviceId;
	}
	
	public static String getDeviceModel() {
		StringBuffer buffer = new StringBuffer();
		String brand = "";
		try {
			brand = Build.BRAND;
		} catch (Exception e) {
		}
		// sanitize strips "_" from every part, so these three underscores are the only ones and
		// cleanly split brand, model, manufacturer and product.
		buffer.append(sanitize(brand)).append("_").append(sanitize(Build.MODEL)).append("_").append(sanitize(Build.MANUFACTURER)).append("_").append(sanitize(Build.PRODUCT));
		return buffer.toString();
	}
	
	// Drops whitespace, control characters and the separators / _ & | -
	private static StringBuffer sanitize(String str) {
		StringBuffer buffer = new StringBuffer();
		// Null or empty input gives "NA". The test chars > ' ' drops the space and every control
		// character below it, so "Pixel 3-XL" gives "Pixel3XL".
		if(TextUtils.isEmpty(str)) {
			buffer.append("NA");
		}else {
			char[] chars = str.toCharArray();
			for(int i = 0; i < chars.length; i++) {
				if(chars[i] > ' ' && chars[i] != '/' && chars[i] != '_' && chars[i] != '&' && chars[i] != '|' && chars[i] != '-') {
					buffer.append(chars[i]);
				}
			}
		}
		return buffer;
	}

	public static void loadChannel() {
		
		String channel2 = SettingsStore.getInstance().getChannel();
		// A stored channel wins unless it is empty, "NA" or "0"; those fall through to the asset
		// file.
		if(!TextUtils.isEmpty(channel2) && !channel2.equals("NA") && !channel2.equals("0") ) {
			channel = channel2;
			return ;
		}
		AssetManager assetManager = BaseApplication.getInstance().getAssets();  
		InputStream in = null;  
		BufferedReader br = null;
		StringBuffer buffer = new StringBuffer();
		try {  
			in = assetManager.open("channel.ini");  
			br = new BufferedReader(new InputStreamReader(in));
			String str = br.readLine();
			if (str != null) {
				// Takes the second piece of the split: "channel=1001" gives "1001", while
				// "channel=" splits to a single part and yields "NA".
				String[] parts = str.split("=");
				if(parts == null || parts.length < 2) {
					buffer.append("NA");
				}else {
					buffer.append(parts[1]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			buffer.append("NA");
		}finally {
			if(br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String result = buffer.toString();
		// Only a value other than "0" or "NA" is persisted, so those are retried from the asset on
		// the next load. An asset with no first line leaves result as "", which takes the else
		// branch.
		if("0".equals(result)||"NA".equals(result)) {
			channel = "NA";
		}else {
			channel = result;
			SettingsStore.getInstance().setChannel(channel);
		}
	}
	
	/**
	 * Keeps the id in memory and writes it to ".pid" in the files directory on a background
	 * thread; empty ids, "NA" and the id already held are ignored.
	 */
	public static final void setDeviceId(String deviceId){
		if (!TextUtils.isEmpty(deviceId)) {
			if (!deviceId.equals("NA") && !deviceId.equals(AppInfo.deviceId)) {
				AppInfo.deviceId = deviceId;
				
				TemporaryExecutor.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// The task reads the field when it runs, so if the id changes again before
						// it executes, the newer id is written.
						if(AppInfo.deviceId != null) {
							FileUtils.writeStringToFile(BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/.pid", AppInfo.deviceId);
						}
					}
				});
			}
		}
	}
	
	public static void loadDeviceId() {
		String str = null;
		try {
			str = FileUtils.readFirstLine(BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/.pid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A read failure, an empty file or "NA" all leave deviceId as "", so after init
		// getDeviceId does not return null.
		if (!TextUtils.isEmpty(str) && !str.equals("NA")) {
			deviceId = str;
		} else {
			deviceId = "";
		}
	}
	
	public static void recordStart(long t) {
		if(t > 0l) {
			// t is time already elapsed, so startTime is backdated. recordStart(500) at 10000 ms
			// sets 9500, and getElapsedTime at 10200 then returns 700; a non-positive t is
			// ignored.
			startTime = System.currentTimeMillis() - t;
		}
	}
	
	public static long getElapsedTime(){
		// Without a prior recordStart, startTime is 0 and this returns the current epoch time in
		// milliseconds.
		return System.currentTimeMillis() - startTime;
	}
}
