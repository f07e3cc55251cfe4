// Stand-in for the Aliyun feedback SDK (not served): there is no feedback service, so the feedback screen does not open.
package com.alibaba.sdk.android.feedback.impl;

/** Entry to the Aliyun feedback screen. */
public class FeedbackAPI {

    /** Opens the feedback screen; without the service there is none to open. */
    public static void openFeedbackActivity() {
    }
}
