package unnamed;

import com.dream.wedding.statistics.MhlEventStat;

import java.util.HashMap;

/**
 * Start-up statistics (activation, active, startup) through the app's stored statistics events.
 */
public class StartupTracker {

    /** Sends again the events whose upload was cut off last time. */
    public static void init() {
        MhlEventStat.checkPublishing();
    }

    public static void report(String eventId, HashMap<String, String> values) {
        MhlEventStat.onEvent(eventId, values);
    }
}
