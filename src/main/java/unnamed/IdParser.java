package unnamed;

/**
 * Reads ids given as text (deep-link query parameters): 0 when missing or not a number.
 */
public class IdParser {

    public static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseId(String value) {
        return parseLong(value);
    }

    public static long toLong(String value) {
        return parseLong(value);
    }
}
