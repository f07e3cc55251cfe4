package com.dream.wedding.ad;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.wedding.WebViewActivity;

import unnamed.PageRecord;

/**
 * The H5 ad page of a platform activity that comes with list parameters (a recommendation tile).
 */
public class ADH5Activity extends BaseFragmentActivity {
    private static final String INTENT_ACTIVE = "intent_active";

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_container)
    FrameLayout emptyContainer;
    WebView webView;
    private PlatformActive active;

    public static void launch(BaseFragmentActivity activity, PlatformActive active, String fromPageName) {
        Intent intent = new Intent(activity, ADH5Activity.class);
        intent.putExtra(INTENT_ACTIVE, active);
        PageRecord from = new PageRecord();
        from.pageName = fromPageName;
        intent.putExtra("intent_page_jump", from);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        active = (PlatformActive) getIntent().getSerializableExtra(INTENT_ACTIVE);
        super.onCreate(savedInstanceState);
        titleView.setStyle(TitleView.STYLE_BASIC);
        if (!TextUtils.isEmpty(active.name)) {
            titleView.setCenterTitleTxt(active.name);
        }
        webView = WebViewActivity.createWebView(this, titleView, TextUtils.isEmpty(active.name));
        emptyContainer.addView(webView);
        webView.loadUrl(active.activityUrl);
    }

    @Override
    protected String getPageName() {
        return "adH5";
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
