// Stand-in for the UMeng share/login SDK (not served): no third-party client is available, so every authorisation fails.
package com.umeng.socialize.media;

import android.app.Activity;

/** Activity that receives the Weibo client's share result. */
public class WBShareCallBackActivity extends Activity {
}
