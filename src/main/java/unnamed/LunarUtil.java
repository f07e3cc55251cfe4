package unnamed;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.GregorianCalendar;

/**
 * The Chinese lunar date of a day, e.g. "(农历三月初五)" for 2000-4-9. It uses the system's
 * Chinese calendar (Android 7 and later); older systems get "".
 */
public class LunarUtil {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * @param date      "year-month-day", month and day with or without a leading zero
     * @param withLabel true for "(农历三月初五)", false for "三月初五"
     */
    public static String getLunarText(String date, boolean withLabel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || date == null) {
            return "";
        }
        String[] parts = date.split("-");
        if (parts.length != 3) {
            return "";
        }
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(parts[0].trim());
            month = Integer.parseInt(parts[1].trim());
            day = Integer.parseInt(parts[2].trim());
        } catch (NumberFormatException e) {
            return "";
        }
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH);
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        String text = (leap ? "闰" : "") + MONTHS[lunarMonth] + "月" + dayText(lunarDay);
        return withLabel ? "(农历" + text + ")" : text;
    }

    private static String dayText(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DIGITS[day % 10];
    }
}
