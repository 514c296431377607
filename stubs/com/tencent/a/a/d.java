// Stands in for the location SDK's manager (com.tencent.a.a.d, obfuscated TencentLocationManager): a device at a
// fixed position read from the system properties mostlife.lat / mostlife.lng when a request is made (default:
// Shenzhen, 22.5431 / 114.0579); a value that is not a number means the device has no fix. Each request gets one
// callback on the main thread; a(listener) cancels the ones not yet delivered.
package com.tencent.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class d {
	private static d instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized d a(Context context) {
		if (instance == null) {
			instance = new d();
		}
		return instance;
	}

	public int a(f request, final c listener) {
		handler.postAtTime(new Runnable() {
			@Override
			public void run() {
				b location;
				try {
					location = new b(Double.parseDouble(System.getProperty("mostlife.lat", "22.5431")),
							Double.parseDouble(System.getProperty("mostlife.lng", "114.0579")));
				} catch (NumberFormatException e) {
					listener.a((b) null, 1, "no fix");
					return;
				}
				listener.a(location, 0, "");
			}
		}, listener, SystemClock.uptimeMillis());
		return 0;
	}

	public void a(c listener) {
		handler.removeCallbacksAndMessages(listener);
	}
}
