/*
 * Formats millisecond timestamps and durations into display strings. Each formatter field and the
 * shared calendar are ThreadLocals, so each thread lazily gets its own SimpleDateFormat or
 * Calendar in the CHINA locale, and the methods call get() each time rather than share one
 * non-thread-safe instance. parseTime and parseSimpleTime compare the calendar year of now with
 * that of the timestamp to choose how much of the date to show. parseHMS does plain arithmetic,
 * and the other methods apply one fixed pattern.
 */
package com.dream.wedding.tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Each field keeps only its pattern; the SimpleDateFormat is created on a thread's first
     * get().
     */
    public static final DateFormatThreadLocal ymdFormatter = new DateFormatThreadLocal("yyyy/MM/dd");
    public static final DateFormatThreadLocal y_m_dFormatter = new DateFormatThreadLocal
            ("yyyy-MM-dd");
    public static final DateFormatThreadLocal mdCNFormatter = new
            DateFormatThreadLocal
            ("MM月dd日");
    public static final DateFormatThreadLocal mdFormatter = new
            DateFormatThreadLocal("MM/dd");
    public static final DateFormatThreadLocal hmFormatter = new DateFormatThreadLocal
            ("HH:mm");
    public static final DateFormatThreadLocal msFormatter = new DateFormatThreadLocal
            ("mm:ss");
    public static final DateFormatThreadLocal hmsFormatter = new DateFormatThreadLocal
            ("HH:mm:ss");

    /**
     * The int products fit before widening (DAY is 86,400,000), and YEAR multiplies by the long
     * DAY, so none of these overflow.
     */
    public static final long DAY = 24 * 3600 * 1000;
    public static final long HOUR = 3600 * 1000;
    public static final long MINUTE = 60 * 1000;
    public static final long SECOND = 1000;
    public static final long WEEK = 7 * DAY;
    public static final long YEAR = 365 * DAY;

    /**
     * One Calendar per thread, which each year-comparing call resets; after a call it holds the
     * last timestamp set.
     */
    static TimeUtil.CalendarThreadLocal calendarThreadLocal = new TimeUtil
            .CalendarThreadLocal();


    /**
     * 显示格式 15:26 / 01月01日 / 2015/10/01
     */
    public static String parseTime(long timestamp) {
        // A timestamp in another calendar year shows the full date. In the same year, one at least
        // 24 hours old shows month and day, and anything newer shows hours and minutes. A moment
        // one hour ago but across New Year still shows the full date, and a future time in the
        // same year gives a negative difference and so shows HH:mm.
        long now = System.currentTimeMillis();
        int nowYear;
        int lastUpdateYear;
        Calendar calendar = calendarThreadLocal.get();
        calendar.setTimeInMillis(now);
        nowYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timestamp);
        lastUpdateYear = calendar.get(Calendar.YEAR);
        Date lastUpdateDate = calendar.getTime();
        if (nowYear != lastUpdateYear) {
            return ymdFormatter.get().format(lastUpdateDate);
        } else if (now - timestamp >= DAY) {
            return mdCNFormatter.get().format(lastUpdateDate);
        } else {
            return hmFormatter.get().format(lastUpdateDate);
        }
    }

    /**
     * 显示格式 12/06 / 2014/10/01
     */
    public static String parseSimpleTime(long timestamp) {
        // Same year test as parseTime but with no 24-hour step, so a time from today also shows as
        // MM/dd.
        long now = System.currentTimeMillis();
        int nowYear;
        int lastUpdateYear;
        Calendar calendar = calendarThreadLocal.get();
        calendar.setTimeInMillis(now);
        nowYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timestamp);
        lastUpdateYear = calendar.get(Calendar.YEAR);
        if (nowYear != lastUpdateYear) {
            return ymdFormatter.get().format(timestamp);
        } else {
            return mdFormatter.get().format(timestamp);
        }
    }

    public static String parseY_M_D(long timestamp) {
        return y_m_dFormatter.get().format(timestamp);
    }

    public static String parseYMD(long timestamp) {
        return ymdFormatter.get().format(timestamp);
    }

    public static String parseHM(long timestamp) {
        return hmFormatter.get().format(timestamp);
    }

    /**
     * Formats the value as a local clock time with the mm:ss pattern rather than as a duration, so
     * only the minute and second fields of that time appear.
     */
    public static String parseMS(long mills) {
        return msFormatter.get().format(mills);
    }

    public static String parseHMS(long mills) {
        // Plain arithmetic, so hours are unbounded and time zones play no part. For 3,725,000 ms:
        // 3725000 / 3600000 = 1 hour, 125000 / 60000 = 2 minutes, 5000 / 1000 = 5 seconds, giving
        // "01:02:05". 100 hours or more prints three hour digits.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", mills / HOUR, (mills % HOUR) / MINUTE,
                (mills % MINUTE) / SECOND);
    }

    public static String getVideoDuration(long mills) {
            return parseHMS(mills);
    }



    /**
     * Gives each thread one Calendar from Calendar.getInstance in the CHINA locale; the overridden
     * get, remove and set only delegate to ThreadLocal.
     */
    public static class CalendarThreadLocal extends ThreadLocal<Calendar> {
        String pattern;

        @Override
        public Calendar get() {
            return super.get();
        }

        @Override
        protected Calendar initialValue() {
            return Calendar.getInstance(Locale.CHINA);
        }

        @Override
        public void remove() {
            super.remove();
        }

        @Override
        public void set(Calendar dateFormat) {
            super.set(dateFormat);
        }
    }

    /**
     * The pattern is read lazily in initialValue, so each thread's formatter uses the pattern
     * given at construction.
     */
    public static class DateFormatThreadLocal extends ThreadLocal<DateFormat> {
        String pattern;

        public DateFormatThreadLocal(String pattern) {
            this.pattern = pattern;
        }

        @Override
        public DateFormat get() {
            return super.get();
        }

        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(pattern, Locale.CHINA);
        }

        @Override
        public void remove() {
            super.remove();
        }

        @Override
        public void set(DateFormat dateFormat) {
            super.set(dateFormat);
        }
    }

}
