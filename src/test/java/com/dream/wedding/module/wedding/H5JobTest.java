package com.dream.wedding.module.wedding;

import static com.dream.wedding.Screens.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.ad.ADH5Activity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsBridge;
import unnamed.PageRecord;

/**
 * J27: an H5 page loads its url in the screen's WebView, and the page's calls through JsBridge
 * open the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class H5JobTest {

    @Rule
    public Backend backend = new Backend();

    private static WebView webViewOf(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.empty_container)).getChildAt(0);
    }

    @Test
    public void activityPageLoadsItsUrlAndItsBridgeOpensAnArticle() {
        String url = "http://127.0.0.1:" + backend.port + "/h5/spring.html";
        BaseFragmentActivity host = host();
        PlatformActiveActivity.launch(host, url, "春季活动", "满减", "", (PageRecord) null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        PlatformActiveActivity page = Robolectric.buildActivity(PlatformActiveActivity.class, opened).setup().get();

        assertEquals(url, shadowOf(webViewOf(page)).getLastLoadedUrl());
        JsBridge bridge = (JsBridge) shadowOf(webViewOf(page)).getJavascriptInterface(WebViewActivity.JS_BRIDGE);
        bridge.jsPushArticleDetail("{\"article_id\":604,\"category\":6,\"url\":\"spring\"}");
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(604L, article.getLongExtra("intent_article_id", 0));

        bridge.jsBackToPreviousPage();
        assertTrue(page.isFinishing());
    }

    @Test
    public void adPageLoadsTheActivityUrlAndRoutesADiary() {
        BaseFragmentActivity host = host();
        PlatformActive active = new PlatformActive();
        active.name = "婚纱节";
        active.activityUrl = "http://127.0.0.1:" + backend.port + "/h5/dress.html";
        active.params = new PlatformActive.Params();
        ADH5Activity.launch(host, active, "home");
        ADH5Activity page = Robolectric.buildActivity(ADH5Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals(active.activityUrl, shadowOf(webViewOf(page)).getLastLoadedUrl());
        ((JsBridge) shadowOf(webViewOf(page)).getJavascriptInterface(WebViewActivity.JS_BRIDGE))
                .jsPushArticleDetail("{\"article_id\":602,\"category\":7}");
        assertEquals(DiaryDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
