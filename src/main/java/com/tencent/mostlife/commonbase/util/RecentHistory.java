package com.tencent.mostlife.commonbase.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Keeps the most recent non-empty strings in arrival order, up to capacity, and drops the oldest
 * once that limit is passed; toString() joins them.
 */
public class RecentHistory {
    public Queue<String> items = new LinkedList<String>();
    public int capacity;
    public String lastValue;

    public RecentHistory(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Only an immediate repeat of the last added value is skipped, so a, b, a keeps all three.
     * With capacity 2, adding a, b, c leaves b, c.
     */
    public void add(String message) {
        if (TextUtils.isEmpty(message) || message.equals(lastValue)) {
            return;
        }
        items.offer(message);
        lastValue = message;
        if (items.size() > capacity) {
            items.poll();
        }
    }

    @Override
    public String toString() {
        if (null == items || items.size() == 0)
            return "empty";
        else {
            StringBuilder sb = new StringBuilder();
            List<String> list = new ArrayList<String>(items);
            if (null != list && list.size() > 0) {
                for (String s:list) {
                    sb.append(s).append("-");
                }
            }
            return sb.toString();
        }
    }
}
