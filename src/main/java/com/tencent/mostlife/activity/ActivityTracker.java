/*
 * Keeps one shared tracker that remembers the most recently resumed activity through a weak
 * reference. It also appends each such activity's simple class name to a small recent-history log
 * that getTraceInfo reads.
 */
package com.tencent.mostlife.activity;

import android.app.Activity;

import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.commonbase.util.RecentHistory;

import java.lang.ref.WeakReference;

public class ActivityTracker {

    /**
     * Weak, so the tracker does not keep a finished activity alive; get() yields null once the
     * activity is collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * The holder builds the single tracker for getInstance; create only delegates to
     * createInstance.
     */
    private static final LazyValue<ActivityTracker> instanceHolder = new LazyValue<ActivityTracker>() {

        @Override
        protected ActivityTracker create() {
            return createInstance();
        }

        protected ActivityTracker createInstance() {
            return new ActivityTracker();
        }
    };

    public static ActivityTracker getInstance() {
        return instanceHolder.get();
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        // The log is created on the first setActivity call with size 8, so getTraceInfo returns
        // "-" until then.
        if (traceLog == null) {
            traceLog = new RecentHistory(8);
        }
        if (activity != null) {
            try {
                traceLog.add(activity.getClass().getSimpleName());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private RecentHistory traceLog = null;

    public String getTraceInfo() {
        return traceLog == null ? "-" : traceLog.lastValue;
    }
}
