// Stands in for the beacon stats SDK (com.tencent.beacon): events are recorded in memory, nothing is sent.
package com.tencent.beacon.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserAction {

    public static class Event {
        public final String name;
        public final boolean success;
        public final long elapse;
        public final long size;
        public final Map<String, String> params;
        public final boolean realTime;

        Event(String name, boolean success, long elapse, long size, Map<String, String> params, boolean realTime) {
            this.name = name;
            this.success = success;
            this.elapse = elapse;
            this.size = size;
            this.params = params;
            this.realTime = realTime;
        }
    }

    /** Every recorded event, oldest first. */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    private static final String qimei = UUID.randomUUID().toString().replace("-", "");

    public static boolean onUserAction(String name, boolean success, long elapse, long size, Map<String, String> params,
            boolean realTime) {
        Map<String, String> copy = params == null ? null : new HashMap<String, String>(params);
        events.add(new Event(name, success, elapse, size, copy, realTime));
        return true;
    }

    /** A device id that stays the same for the life of the process. */
    public static String getQIMEI() {
        return qimei;
    }
}
