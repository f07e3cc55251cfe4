// Stand-in for the Tingyun APM SDK (not served): tracing calls do nothing but still do what they wrap.
package com.networkbench.agent.impl.background;

/** Foreground/background monitor fed by activity starts and stops; nothing is recorded. */
public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
