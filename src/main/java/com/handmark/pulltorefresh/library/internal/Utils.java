/*
 * Helpers for the pull-to-refresh header: a deprecation-warning logger and a formatter that turns
 * a timestamp into a short Chinese relative-time label. getFormattedLastRefreshTime puts
 * getFormattedDate's label into a string resource. getFormattedDate uses the millisecond
 * difference from now for recent moments. For older ones it uses the calendar-day distance
 * measured between startOfDay values.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.Log;

import com.handmark.pulltorefresh.library.R;

import java.util.Calendar;
import java.util.Date;

public class Utils {
    static final String LOG_TAG = "PullToRefresh";
    
    public static void warnDeprecation(String depreacted, String replacement) {
        Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
    }

    public static String getFormattedLastRefreshTime(Context context,long downTime) {
        String time = getFormattedDate(new Date(downTime));
        // The label fills the single parameter of pull_to_refresh_header_last_time_param.
        return context.getString(R.string.pull_to_refresh_header_last_time_param, time);
    }


    public static String getFormattedDate(Date pushplishTime) {
        Calendar now = Calendar.getInstance();
        int mNowHourPublish = now.get(Calendar.HOUR_OF_DAY);
        int mNowMinutePublish = now.get(Calendar.MINUTE);
        int mNowTodayPublish = now.get(Calendar.DAY_OF_MONTH);// 日
        int mNowMonthPublish = now.get(Calendar.MONTH) + 1;
        int mNowYearPublish = now.get(Calendar.YEAR);


        Calendar feed = Calendar.getInstance();
        feed.setTime(pushplishTime);
        int mPostHourPublish = feed.get(Calendar.HOUR_OF_DAY);
        int mPostMinutePublish = feed.get(Calendar.MINUTE);
        int mPostTodayPublish = feed.get(Calendar.DAY_OF_MONTH);// 日
        int mPostMonthPublish = feed.get(Calendar.MONTH) + 1;
        int mPostYearPublish = feed.get(Calendar.YEAR);


        // diff is negative for a future timestamp. The hour value just below is whole days between
        // the two midnights times 24, and rounding absorbs 23- or 25-hour days: 23 h / 24 h = 0.96
        // rounds to 1, giving 24.
        long diff = now.getTime().getTime() - pushplishTime.getTime();

        // hours between the starts of the two days
        long hour = Math.round((startOfDay(now) - startOfDay(feed)) / 86400000.0) * 24;

        // hour is 24 for yesterday and 48 for the day before, whatever the time of day of either.
        String mFormatStr = null;
        // Covers anything under one second, including every future timestamp, since a negative
        // diff is also below 1000.
        if (diff < 1000) {
            mFormatStr = "刚刚";
        } else if (diff >= 0
                && diff / 1000 >= 60
                ) {

            // Order matters here: minutes under an hour, hours under twelve, then same-day clock
            // time. At 10:00, a 22:00 timestamp from the previous day is 12 hours old and on
            // another day, so it reaches hour == 24 and reads 昨天 22:00.
            if (diff / (1000 * 60) < 60) {
                mFormatStr = (diff / (1000 * 60)) + "分钟前";
            } else if (diff / (1000 * 60 * 60) < 12) {
                mFormatStr = (diff / (1000 * 60 * 60)) + "小时前";
            } else if (diff / (1000 * 60 * 60) >= 12
                    && mNowYearPublish == mPostYearPublish
                    && mNowMonthPublish == mPostMonthPublish
                    && mNowTodayPublish == mPostTodayPublish) {
                mFormatStr = "今天 " + formatInt(mPostHourPublish) + ":"
                        + formatInt(mPostMinutePublish);
            } else if (hour == 24) {
                // Minutes and hours are zero-padded by formatInt, so 9:05 prints as 09:05.
                mFormatStr = "昨天 " + formatInt(mPostHourPublish) + ":"
                        + formatInt(mPostMinutePublish);
            } else if (hour == 48) {
                mFormatStr = "前天 " + formatInt(mPostHourPublish) + ":"
                        + formatInt(mPostMinutePublish);
            } else if (mNowYearPublish == mPostYearPublish
                    && hour > 48) {
                // Three or more days back in the same year shows month, day and time, as in
                // 3月5日09:07.
                mFormatStr = mPostMonthPublish + "月" + mPostTodayPublish
                        + "日" + formatInt(mPostHourPublish) + ":"
                        + formatInt(mPostMinutePublish);
            } else if (mNowYearPublish != mPostYearPublish) {
                // Earlier years show only the date, with no time.
                mFormatStr = mPostYearPublish + "/" + mPostMonthPublish
                        + "/" + mPostTodayPublish;
            }

        } else {
            // Reached only for 1 to 59 seconds; a diff of 42000 gives 42秒前.
            mFormatStr = (diff / 1000) + "秒前";
        }

        return mFormatStr;
    }


    /**
     * 格式化时间int
     * 如果比10小前面补0
     *
     * @param val
     * @return
     */
    private static String formatInt(int val) {
        return (val < 10 ? "0" : "") + val;
    }

    /**
     * Works on a clone so the caller's calendar keeps its time, and returns midnight of that
     * calendar's day in its own time zone.
     */
    private static long startOfDay(Calendar cal) {
        Calendar c = (Calendar) cal.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
