/*
 * Gives the current date as three numbers in the device's default calendar and time zone.
 */
package unnamed;

import java.util.Calendar;

/**
 * Today's date as {year, month (1-12), day}.
 */
public class DateUtil {

    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so March is 2 and the +1 makes it 3.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    public static int[] getToday() {
        return getCurrentDate();
    }

    public static int[] today() {
        return getCurrentDate();
    }
}
