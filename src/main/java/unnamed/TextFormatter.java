package unnamed;

/**
 * Essay text layout: every paragraph starts with a two-character (full-width) indent.
 */
public class TextFormatter {

    private static final String INDENT = "\u3000\u3000";

    public static String format(String text) {
        return INDENT + text.replace("\n", "\n" + INDENT);
    }
}
