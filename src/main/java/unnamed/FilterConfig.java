package unnamed;

/**
 * Texts of the filter bars.
 */
public class FilterConfig {
    /** The location tab's text when no location is chosen. */
    public static final String defaultLocationText = "全国";
}
