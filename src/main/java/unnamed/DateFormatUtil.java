package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as millisecond times to and from text in a given pattern.
 */
public class DateFormatUtil {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(long time, String pattern) {
        return format(time, pattern);
    }

    /**
     * The time of the date in text, or 0 when the text does not match the pattern.
     */
    public static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseDate(String text, String pattern) {
        return parse(text, pattern);
    }
}
