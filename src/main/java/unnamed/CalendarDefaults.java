package unnamed;

import java.util.Calendar;

/**
 * The date a date picker opens on when nothing is saved: today, as {year, month (1-12), day}.
 */
public class CalendarDefaults {

    public static int[] currentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    public static int[] getDefaultDate() {
        return currentDate();
    }
}
