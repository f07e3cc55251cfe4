package com.dream.wedding.module.wedding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.JsBridge;

/**
 * Shows a web page (agreement, map of a seller's address, ...) in a WebView. The title is the one
 * passed in, or the page's own title when none is given. The page can call into the app through
 * {@link JsBridge}.
 */
public class WebViewActivity extends BaseFragmentActivity {
    static final String INTENT_URL = "intent_url";
    static final String INTENT_TITLE = "intent_title";
    /** Name under which the page's scripts reach {@link JsBridge}. */
    public static final String JS_BRIDGE = "JsBridge";

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_container)
    FrameLayout emptyContainer;
    WebView webView;

    public static void launch(BaseFragmentActivity activity, String url, String title) {
        start(activity, url, title);
    }

    /**
     * @param titleRes the title's string resource, 0 to show the page's own title
     */
    public static void launch(BaseFragmentActivity activity, String url, int titleRes) {
        start(activity, url, titleRes == 0 ? null : activity.getString(titleRes));
    }

    public static void openActivity(BaseFragmentActivity activity, String url) {
        start(activity, url, null);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * The page to show; screens that open a page of another kind read their own extras.
     */
    protected String getUrl() {
        return getIntent().getStringExtra(INTENT_URL);
    }

    /**
     * The title passed in; none: the page's own.
     */
    protected String getTitleExtra() {
        return getIntent().getStringExtra(INTENT_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String url = getUrl();
        String title = getTitleExtra();
        super.onCreate(savedInstanceState);
        titleView.setStyle(TitleView.STYLE_BASIC);
        if (!TextUtils.isEmpty(title)) {
            titleView.setCenterTitleTxt(title);
        }
        webView = createWebView(this, titleView, TextUtils.isEmpty(title));
        emptyContainer.addView(webView);
        webView.loadUrl(url);
    }

    /**
     * A WebView with scripts on, links kept inside it and {@link JsBridge} attached for the host
     * screen; the page title goes into the title bar when followTitle is set.
     */
    public static WebView createWebView(BaseFragmentActivity host, final TitleView titleView, final boolean followTitle) {
        // Built with the application context, so the WebView holds no reference to the activity.
        WebView webView = new WebView(host.getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                String current = view.getUrl();
                if (current != null && !TextUtils.equals(target.getHost(), Uri.parse(current).getHost())) {
                    // Pages of other sites open outside, away from the bridge.
                    Intent intent = new Intent(Intent.ACTION_VIEW, target);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // nothing can open it
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (followTitle) {
                    titleView.setCenterTitleTxt(pageTitle);
                }
            }
        });
        webView.addJavascriptInterface(new JsBridge(host, host.getToPage()), JS_BRIDGE);
        return webView;
    }

    @Override
    protected String getPageName() {
        return "webView";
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
