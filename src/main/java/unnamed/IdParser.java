package unnamed;

import com.dream.wedding.tools.MathTransfer;

/**
 * Reads ids given as text (deep-link query parameters): 0 when missing or not a number.
 */
public class IdParser {

    public static long parseLong(String value) {
        return MathTransfer.ValueOfLong(value);
    }

    public static long parseId(String value) {
        return parseLong(value);
    }

    public static long toLong(String value) {
        return parseLong(value);
    }
}
