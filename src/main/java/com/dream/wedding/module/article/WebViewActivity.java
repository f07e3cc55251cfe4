/*
 * Opens a given URL in an in-app WebView under the common title bar. openActivity stores the URL
 * in the intent extra that onCreate reads back. onCreate builds the WebView, routes page titles
 * into the title bar and loads the URL, and onDestroy tears the WebView down.
 */
package com.dream.wedding.module.article;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

public class WebViewActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_container)
    FrameLayout emptyContainer;
    private WebView view;
    private String mUrl;

    public static void openActivity(BaseFragmentActivity ac, String url) {
        Intent intent = new Intent(ac, WebViewActivity.class);
        intent.putExtra("intent_url", url);
        ac.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("intent_url");
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        // The WebView is created in code from the application context and placed in
        // emptyContainer, which is used right after super.onCreate and so must already be bound.
        view = new WebView(getApplicationContext());
        //支持javascript
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setSupportZoom(false);  //不支持缩放

        //如果不设置WebViewClient，请求会跳转系统浏览器
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every followed link loads in this same view; returning true marks the load as
                // handled here.
                view.loadUrl(url);
                return true;
            }
        });
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar shows each page's document title as it arrives.
                titleView.setCenterTitleTxt(title);
            }
        });
        //设置缓存
        view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        emptyContainer.addView(view);
        view.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.removeAllViews();
        view.destroy();
    }
}
