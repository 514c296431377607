package com.tencent.mostlife.stat;

import android.content.Context;

import com.tencent.beacon.event.UserAction;
import com.tencent.mostlife.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stats events, recorded through beacon's UserAction.
 */
public class StatReporter {

    /**
     * Records a page view: the event is the page id, with the page it was opened from.
     */
    public static void init(BaseActivity activity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("from", activity.getFromPageId());
        UserAction.onUserAction(activity.getPageId(), true, -1, -1, params, true);
    }

    public static void report(Context context, String eventId) {
        report(context, eventId, null, null);
    }

    public static void report(Context context, String eventId, String value) {
        report(context, eventId, value, null);
    }

    /**
     * value, when given, is sent as the parameter "value" next to params.
     */
    public static void report(Context context, String eventId, String value, Map<String, String> params) {
        Map<String, String> all = new HashMap<String, String>();
        if (params != null) {
            all.putAll(params);
        }
        if (value != null) {
            all.put("value", value);
        }
        UserAction.onUserAction(eventId, true, -1, -1, all, true);
    }
}
