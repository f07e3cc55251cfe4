package unnamed;

import java.io.Serializable;

/**
 * A day picked on the calendar view.
 */
public class CalendarDay implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The day as {year, month, day}.
     */
    public int[] getDate() {
        return new int[]{year, month, day};
    }
}
