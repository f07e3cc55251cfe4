// Stand-in for the Tingyun APM SDK (not served): tracing calls do nothing but still do what they wrap.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/** Click and page-selection hooks; nothing is recorded. */
public class NBSActionInstrumentation {

    public static void onClickEventEnter(View view, Object owner) {
    }

    public static void onClickEventExit() {
    }

    public static void onPageSelectedEnter(int position, Object owner) {
    }

    public static void onPageSelectedExit() {
    }
}
