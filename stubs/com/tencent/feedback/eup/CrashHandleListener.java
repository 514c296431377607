// Stand-in for the crash-report SDK's listener (the SDK can't be had here).
package com.tencent.feedback.eup;

/**
 * Hooks that CrashReport runs per uncaught exception: start, extra message, saving, end.
 */
public interface CrashHandleListener {
	String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashMessage, String crashStackTrace, int errorCode, long crashTime);

	boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashMessage, String crashStackTrace, int errorCode, long crashTime, String crashProcess, String crashThread, String extraMessage);

	void onCrashHandleStart(boolean isNativeCrashed);

	boolean onCrashHandleEnd(boolean isNativeCrashed);

	byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashMessage, String crashStackTrace, int errorCode, long crashTime);
}
