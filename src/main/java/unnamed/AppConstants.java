package unnamed;

/**
 * App-wide constants.
 */
public class AppConstants {
    /** The file name, under the app's files directory, a downloaded skin package is kept as. */
    public static final String SKIN_PATH = "wedding.skin";
}
