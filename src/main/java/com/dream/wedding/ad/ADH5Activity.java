/*
 * Opens a platform activity's H5 page in the app's web view. launch packs the active, plus a page
 * record naming the caller's page, into the intent. getUrl and getTitleExtra read the active back
 * from that intent on every call, so the page must be started through launch.
 */
package com.dream.wedding.ad;

import android.content.Intent;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.wedding.WebViewActivity;

import unnamed.PageRecord;

/**
 * The H5 ad page of a platform activity that comes with list parameters (a recommendation tile).
 */
public class ADH5Activity extends WebViewActivity {
    private static final String INTENT_ACTIVE = "intent_active";

    public static void launch(BaseFragmentActivity activity, PlatformActive active, String fromPageName) {
        Intent intent = new Intent(activity, ADH5Activity.class);
        intent.putExtra(INTENT_ACTIVE, active);
        PageRecord from = new PageRecord();
        from.pageName = fromPageName;
        // The source page travels under its own fixed key beside the active; only pageName is set
        // on the record.
        intent.putExtra("intent_page_jump", from);
        activity.startActivity(intent);
    }

    /**
     * Not cached. Each call deserializes the extra again and yields null when the intent lacks it.
     */
    private PlatformActive active() {
        return (PlatformActive) getIntent().getSerializableExtra(INTENT_ACTIVE);
    }

    @Override
    protected String getUrl() {
        return active().activityUrl;
    }

    @Override
    protected String getTitleExtra() {
        return active().name;
    }

    @Override
    protected String getPageName() {
        return "adH5";
    }
}
