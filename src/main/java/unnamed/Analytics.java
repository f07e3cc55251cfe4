package unnamed;

/**
 * Starts a click event of the app's event report: {@code addEvent(name).addInfo(..).onClick()}
 * (see {@link EventReporter}).
 */
public class Analytics {

    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public EventReporter.Event addEvent(String event) {
        return EventReporter.newEvent().addEvent(event);
    }
}
