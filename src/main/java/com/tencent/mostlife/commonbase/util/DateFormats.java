/*
 * Keeps one SimpleDateFormat per thread for each fixed pattern, because a SimpleDateFormat carries
 * mutable parse and format state. Each ThreadLocal builds its format the first time a thread calls
 * get(), through initialValue() and then createFormat(). The formats use the default locale and
 * time zone, so the AM/PM marker ("a") and weekday ("E") text follow the device settings.
 * formatNow and formatDateTime go through dateTime. formatRelativeTime picks time12h, weekTime or
 * chineseDateTime depending on how far back the timestamp lies.
 */
package com.tencent.mostlife.commonbase.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {

    /**
     * Month without padding, two-digit day, then the AM/PM marker and a 12-hour "hh:mm" time;
     * formatRelativeTime uses it for anything older than seven days.
     */
    public static ThreadLocal<SimpleDateFormat> chineseDateTime = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("M月dd日 a hh:mm");
        }
    };
    public static ThreadLocal<SimpleDateFormat> chineseDate = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("M月dd日");
        }
    };
    public static ThreadLocal<SimpleDateFormat> compactDate = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyyMMdd");
        }
    };
    public static ThreadLocal<SimpleDateFormat> isoDate = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    public static ThreadLocal<SimpleDateFormat> monthDay = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("MM-dd");
        }
    };
    public static ThreadLocal<SimpleDateFormat> dateTime = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    public static String formatNow() {
        return formatDateTime(System.currentTimeMillis());
    }

    /**
     * A null time gives null rather than throwing; otherwise the Long goes to
     * DateFormat.format(Object), which accepts a Number as epoch milliseconds.
     */
    public static String formatDateTime(Long time) {
        if (time == null) {
            return null;
        }
        return dateTime.get().format(time);
    }

    public static ThreadLocal<SimpleDateFormat> dateTimeMillis = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        }
    };
    public static ThreadLocal<SimpleDateFormat> time12h = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("a hh:mm");
        }
    };
    public static ThreadLocal<SimpleDateFormat> weekTime = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("E a hh:mm");
        }
    };

    public static ThreadLocal<SimpleDateFormat> chineseDateWeekday = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("M月dd日 E");
        }
    };

    /**
     * A time of 0 means "no time" and gives an empty string. The branches run from newest to
     * oldest, so the first one that matches wins.
     */
    public static String formatRelativeTime(long now, long time) {
        if (time == 0) {
            return "";
        }
        Date date = new Date(time);
        Date dnow = new Date(now);
        // Clearing the hour, minute and second of now gives the start of the current local day;
        // the millisecond part of now is kept. For example, now = 15:30:20.450 gives today =
        // 00:00:00.450.
        dnow.setHours(0);
        dnow.setMinutes(0);
        dnow.setSeconds(0);
        long today = dnow.getTime();
        // Anything from the start of today onward, including future times, shows only the 12-hour
        // time.
        if (time >= today) {
            return time12h.get().format(date);
        }
        // 86400000 ms is 24 hours, so this range is the previous calendar day; it shows the prefix
        // plus the 12-hour time.
        long yesterday = today - 86400000L;
        if (time >= yesterday) {
            return "昨天 " + time12h.get().format(date);
        }
        // The seven days (604800000 ms) are counted back from now, not from midnight. With now at
        // Friday 10:00, a time on the previous Saturday at 11:00 still shows weekday and time,
        // while Friday 09:00 a week earlier falls through to month/day.
        long weekago = now - 604800000L;
        if (time >= weekago) {
            return weekTime.get().format(date);
        }
        return chineseDateTime.get().format(date);
    }

}
