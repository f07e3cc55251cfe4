/*
 * Shows a web page whose URL arrives as an intent extra, in a WebView added to an empty container,
 * and updates the title bar with the page title. start() packs the URL into the intent, and
 * onCreate reads it, configures the WebView and loads the page. onDestroy releases the WebView
 * after the base teardown.
 */
package com.dream.wedding.module.homepage;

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
import com.dream.wedding.module.wedding.WebViewActivity;

public class SellerActiveActivity extends BaseFragmentActivity {
    private WebView webView;
    @BindView(R.id.empty_container)
    FrameLayout emptyContainer;
    @BindView(R.id.title_view)
    TitleView titleView;

    private String url;

    /**
     * The extra key "intent_url" has to match the key read in onCreate.
     */
    public static void start(BaseFragmentActivity activity, String url) {
        Intent intent = new Intent(activity, SellerActiveActivity.class);
        intent.putExtra("intent_url", url);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("intent_url");
        // titleView and emptyContainer are first used after this call.
        super.onCreate(savedInstanceState);
        titleView.setStyle(TitleView.STYLE_BASIC);
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar takes each title the page reports as soon as it arrives.
                titleView.setTitle(title);
            }
        });

        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired, and uses
        // the network only for resources that are not cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        emptyContainer.addView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected String getPageName() {
        // The page name reported here is WebViewActivity's class name, not this class's name.
        return WebViewActivity.class.getName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() is called on the WebView.
        webView.removeAllViews();
        webView.destroy();
    }
}
