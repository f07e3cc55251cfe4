package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.PageRecord;

/**
 * The H5 page of a platform activity (promotion) of a seller, product or place. The page can
 * appoint the seller, call, open details and so on through {@link unnamed.JsBridge}.
 */
public class PlatformActiveActivity extends BaseFragmentActivity {
    private static final String INTENT_URL = "intent_url";
    private static final String INTENT_NAME = "intent_name";
    private static final String INTENT_DESC = "intent_desc";
    private static final String INTENT_IMAGE = "intent_image";

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_container)
    FrameLayout emptyContainer;
    WebView webView;
    private String url;
    private String name;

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
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra(INTENT_URL);
        name = intent.getStringExtra(INTENT_NAME);
        super.onCreate(savedInstanceState);
        titleView.setStyle(TitleView.STYLE_BASIC);
        if (!TextUtils.isEmpty(name)) {
            titleView.setCenterTitleTxt(name);
        }
        webView = WebViewActivity.createWebView(this, titleView, TextUtils.isEmpty(name));
        emptyContainer.addView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected String getPageName() {
        return "platformActive";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }
}
