/*
 * Checks which label TimeUtil gives each age of timestamp: at builds fixed local times for past
 * dates, and the other tests compare parseTime, parseSimpleTime and parseMS output with expected
 * text.
 */
package com.dream.wedding.tools;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time labels of comments and lists: which format each age of a timestamp gets. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, which set() would otherwise leave at the
        // current time.
        calendar.clear();
        // Calendar months are 0-based, so month 10 becomes index 9, October.
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void anotherYearShowsTheFullDate() {
        // A date in another year gets year/month/day with zero padding from both formatters.
        long old = at(2015, 10, 1, 9, 30);
        assertEquals("2015/10/01", TimeUtil.parseTime(old));
        assertEquals("2015/10/01", TimeUtil.parseSimpleTime(old));
    }

    @Test
    public void withinADayShowsHoursAndMinutes() {
        long recent = System.currentTimeMillis() - TimeUtil.MINUTE;
        // The expected text uses the default time zone, as the label does, so the check does not
        // depend on where it runs.
        assertEquals(new SimpleDateFormat("HH:mm").format(recent), TimeUtil.parseTime(recent));
    }

    @Test
    public void durationsUseMinutesAndSeconds() {
        // 65 seconds becomes 1 minute 5 seconds, each part padded to two digits.
        assertEquals("01:05", TimeUtil.parseMS(65 * TimeUtil.SECOND));
    }
}
