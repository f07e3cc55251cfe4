package com.dream.wedding.module.wedding;

import android.content.Intent;

import com.dream.wedding.base.BaseFragmentActivity;

import unnamed.PageRecord;

/**
 * The H5 page of a platform activity (promotion) of a seller, product or place. The page can
 * appoint the seller, call, open details and so on through {@link unnamed.JsBridge}.
 */
public class PlatformActiveActivity extends WebViewActivity {
    private static final String INTENT_NAME = "intent_name";
    private static final String INTENT_DESC = "intent_desc";
    private static final String INTENT_IMAGE = "intent_image";

    /**
     * @param url   the activity's page
     * @param name  the activity's name, shown as the title
     * @param desc  its description
     * @param image its picture ("" or null: none)
     * @param from  the page the user comes from
     */
    public static void launch(BaseFragmentActivity activity, String url, String name, String desc, String image, PageRecord from) {
        Intent intent = new Intent(activity, PlatformActiveActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_NAME, name);
        intent.putExtra(INTENT_DESC, desc);
        intent.putExtra(INTENT_IMAGE, image);
        intent.putExtra("intent_page_jump", from);
        activity.startActivity(intent);
    }

    /**
     * @param fromPageName the name of the page the user comes from
     */
    public static void launch(BaseFragmentActivity activity, String url, String name, String desc, String image, String fromPageName) {
        PageRecord from = new PageRecord();
        from.pageName = fromPageName;
        launch(activity, url, name, desc, image, from);
    }

    public static void start(BaseFragmentActivity activity, String url, String name, String desc, String image, PageRecord from) {
        launch(activity, url, name, desc, image, from);
    }

    @Override
    protected String getTitleExtra() {
        return getIntent().getStringExtra(INTENT_NAME);
    }

    @Override
    protected String getPageName() {
        return "platformActive";
    }
}
