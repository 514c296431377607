/*
 * Configures crash reporting at startup and supplies the listener that adds app state to each
 * report. init enables reporting and tags reports with the device id and app tag. It registers the
 * listener from createCrashListener with the strategy from createStrategyBean, then creates an
 * exception folder under the log directory and passes it to native crash capture. When a crash is
 * recorded, the library calls getCrashExtraMessage. That method builds newline-separated
 * name:value lines covering the device, the foreground activity, start and crash times, VM memory
 * and web component versions.
 */
package com.tencent.mostlife.crash;

import android.content.Context;
import android.os.Build;

import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.activity.ActivityTracker;
import com.tencent.mostlife.commonbase.AppInfo;
import com.tencent.mostlife.commonbase.util.DeviceUtils;
import com.tencent.mostlife.commonbase.util.FileSizeFormatter;
import com.tencent.mostlife.commonbase.util.FileUtils;
import com.tencent.mostlife.commonbase.util.DateFormats;
import com.tencent.mostlife.component.webview.CookieHelper;

import java.io.File;

/**
 * Crash日志上报设置
 */
public class CrashReportSetup {

    public static void init(Context context) {
        CrashReport.setLogAble(false, false);
        CrashReport.setCrashReportAble(true);

        // The device id is reused as the user id, so both fields in a report hold the same value.
        CrashReport.setDeviceId(context, AppInfo.getDeviceId());
        CrashReport.setUserId(context, AppInfo.getDeviceId());
        CrashReport.setProductVersion(context, AppInfo.getAppTag());

        CrashStrategyBean strategy = createStrategyBean();
        // The listener passed here is the one whose callbacks run for each crash.
        CrashReport.initCrashReport(context, createCrashListener(), null, true, strategy);

        // Native crash files go into an exception subfolder of the log directory; mkdirs also
        // creates missing parent folders, and its result is not checked.
        String path = FileUtils.getLogDir() + "/exception";
        File exceptionDir = new File(path);
        if (!exceptionDir.exists()) {
            exceptionDir.mkdirs();
        }

        // Native capture is only initialised on API level 8 and above, while
        // setNativeCrashReportAble below runs on every level.
        if (Build.VERSION.SDK_INT >= 8) {
            CrashReport.initNativeCrashReport(context, exceptionDir.getAbsolutePath(), true);
        }

        CrashReport.setNativeCrashReportAble(true);
    }

    /**
     * Only merging is changed; every other strategy field keeps the bean's default value.
     */
    public static CrashStrategyBean createStrategyBean() {
        final CrashStrategyBean strategy = new CrashStrategyBean();
        strategy.setMerged(false);
        return strategy;
    }

    /**
     * Each call returns a new anonymous listener; only getCrashExtraMessage contributes data, and
     * the other callbacks return fixed values or do nothing.
     */
    public static CrashHandleListener createCrashListener() {
        return new CrashHandleListener() {
            @Override
            public String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashMessage,
                    String crashStackTrace, int errorCode, long crashTime) {

                // Each field is written as name:value followed by a newline, e.g. "version:" plus
                // the app tag.
                StringBuffer sb = new StringBuffer();

                // 当前设备信息
                sb.append("deviceInfo:").append(DeviceUtils.getDeviceInfo()).append("\n");
                sb.append("qua:").append(AppInfo.reportParams).append("\n");

                // 当前前台的activity
                StringBuilder contactInfo = new StringBuilder();
                // The contact value is the foreground activity's simple class name, omitted when
                // none is tracked, then a comma and the tracker's trace info, so with no activity
                // it starts with ",".
                if (ActivityTracker.getInstance().getActivity() != null)
                    contactInfo.append(ActivityTracker.getInstance().getActivity().getClass().getSimpleName());
                contactInfo.append(",").append(ActivityTracker.getInstance().getTraceInfo());
                sb.append("version:").append(AppInfo.getAppTag() + "\n");
                StringBuffer contacts = new StringBuffer();
                contacts.append(contactInfo.toString());
                // The context class loader's description is appended after "--"; any exception
                // while reading it is swallowed, so the report is still built without it.
                try {
                    ClassLoader loader = Thread.currentThread().getContextClassLoader();
                    if (loader != null) {
                        contacts.append("--");
                        contacts.append(loader.toString());
                    }
                } catch (SecurityException e) {
                } catch (Exception e) {
                }
                sb.append("contact:").append(contacts.toString() + "\n");

                // APP启动时间
                sb.append("appliationCreateTime:").append((MyApplication.createTime > 0 ? DateFormats.formatDateTime(MyApplication.createTime) : 0) + "\n");
                sb.append("crashTime:").append(DateFormats.formatNow() + "\n");
               
                // The three figures are the JVM heap counters read at crash time, each passed
                // through the size formatter.
                String maxMemory = FileSizeFormatter.formatSize(Runtime.getRuntime().maxMemory());
                String totalMemory = FileSizeFormatter.formatSize(Runtime.getRuntime().totalMemory());
                String freeMemory = FileSizeFormatter.formatSize(Runtime.getRuntime().freeMemory());
                sb.append("vmMemory:").append("maxMemory=" + maxMemory + ", totalMemory=" + totalMemory + ", freeMemory=" +freeMemory + "\n");
                // Both version lines query the web component through the application instance, not
                // through a context from the crash callback.
                sb.append("QBver:" + CookieHelper.getTbsSdkVersion(MyApplication.getInstance()) + "\n");
                sb.append("X5ver:" + CookieHelper.getTbsCoreVersion(MyApplication.getInstance()) + "\n");

                return sb.toString();
            }

            @Override
            public boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashMessage,
                    String crashStackTrace, int errorCode, long crashTime, String crashProcess, String crashThread,
                    String extraMessage) {
                return true;
            }

            // 当发生Crash的开始/结束时调用
            @Override
            public void onCrashHandleStart(boolean isNativeCrashed) {
            }

            @Override
            public boolean onCrashHandleEnd(boolean isNativeCrashed) {
                return true;
            }

            @Override
            public byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashMessage,
                    String crashStackTrace, int errorCode, long crashTime) {
                return null;
            }

            public boolean enabled = false;
        };
    }
}
