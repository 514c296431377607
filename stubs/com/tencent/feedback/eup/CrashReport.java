// Stand-in for the crash-report SDK: it keeps the settings and the reports in memory (there is no
// crash server here) and installs a handler for uncaught exceptions that runs the app's listener
// (start, extra message, saving, end) before the handler that was there before. Native crash
// reporting is not available.
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class CrashReport {
	public static String deviceId;
	public static String userId;
	public static String productVersion;
	public static boolean enabled;
	/** The extra messages of the reports made so far. */
	public static final List<String> reports = new ArrayList<String>();

	public interface UploadHandleListener {
	}

	public static void setLogAble(boolean log, boolean debug) {
	}

	public static void setCrashReportAble(boolean able) {
		enabled = able;
	}

	public static void setDeviceId(Context context, String id) {
		deviceId = id;
	}

	public static void setUserId(Context context, String id) {
		userId = id;
	}

	public static void setProductVersion(Context context, String version) {
		productVersion = version;
	}

	public static void initCrashReport(Context context, final CrashHandleListener listener, UploadHandleListener upload, boolean enable, CrashStrategyBean strategy) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable error) {
				report(listener, thread, error);
				if (previous != null) {
					previous.uncaughtException(thread, error);
				}
			}
		});
	}

	static void report(CrashHandleListener listener, Thread thread, Throwable error) {
		if (!enabled) {
			return;
		}
		StringWriter stack = new StringWriter();
		error.printStackTrace(new PrintWriter(stack));
		long now = System.currentTimeMillis();
		String type = error.getClass().getName();
		listener.onCrashHandleStart(false);
		String extra = listener.getCrashExtraMessage(false, type, error.getMessage(), stack.toString(), 0, now);
		if (listener.onCrashSaving(false, type, error.getMessage(), stack.toString(), 0, now, "main", thread.getName(), extra)) {
			reports.add(extra);
			Log.e("CrashReport", type + "\n" + extra);
		}
		listener.onCrashHandleEnd(false);
	}

	public static boolean initNativeCrashReport(Context context, String dir, boolean enable) {
		return false;
	}

	public static void setNativeCrashReportAble(boolean able) {
	}
}
