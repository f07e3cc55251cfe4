// Stand-in for the Tingyun APM SDK (not served): tracing calls do nothing but still do what they wrap.
package com.networkbench.agent.impl.instrumentation;

/** A trace span kept in a field of a traced class. */
public class NBSTraceUnit {
}
