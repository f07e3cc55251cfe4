// Stand-in for the Tingyun APM SDK (not served): tracing calls do nothing but still do what they wrap.
package com.networkbench.agent.impl.instrumentation;

/** Opens and closes method traces; nothing is recorded. */
public class NBSTraceEngine {

    public static void startTracing(String name) {
    }

    public static void exitMethod() {
    }
}
