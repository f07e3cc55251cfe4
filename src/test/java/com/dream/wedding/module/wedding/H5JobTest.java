/*
 * Drives the app's H5 screens under Robolectric against the Backend rule's local server. Each test
 * launches a page through its static launch method and takes the Intent the host started. It
 * builds the activity from that Intent, then reads the WebView that webViewOf finds as the first
 * child of empty_container. The shadow WebView runs no script, so tests call the JsBridge object
 * registered under WebViewActivity.JS_BRIDGE directly and check the next Intent the page starts.
 * Each started Intent is consumed once by getNextStartedActivity, so launch, take and build must
 * happen in that order.
 */
package com.dream.wedding.module.wedding;

import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.host;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.logIn;
import static com.dream.wedding.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.ad.ADH5Activity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;
import com.dream.wedding.ui.publish.diary.PublishDiaryActivity;
import com.dream.wedding.ui.publish.diary.SelectStageActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.JsBridge;
import unnamed.PageRecord;

/**
 * An H5 page loads its url in the screen's WebView, and the page's calls through JsBridge
 * open the app's screens; a diary published from there shows under its stage on the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class H5JobTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Assumes the page puts its WebView first inside empty_container; any other first child makes
     * the cast throw ClassCastException.
     */
    private static WebView webViewOf(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.empty_container)).getChildAt(0);
    }

    @Test
    public void activityPageLoadsItsUrlAndItsBridgeOpensAnArticle() {
        String url = "http://127.0.0.1:" + backend.port + "/h5/spring.html";
        BaseFragmentActivity host = host();
        // launch only starts an Intent on the host; the page is not created until the test builds
        // it from the captured Intent. The cast on null selects the launch signature that takes a
        // PageRecord.
        PlatformActiveActivity.launch(host, url, "春季活动", "满减", "", (PageRecord) null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        // setup() runs the page through create, start and resume, so by the time get() returns the
        // page has already handed its url to the WebView.
        PlatformActiveActivity page = Robolectric.buildActivity(PlatformActiveActivity.class, opened).setup().get();

        // The shadow records loadUrl calls without fetching anything, so this proves only which
        // url the page asked for.
        assertEquals(url, shadowOf(webViewOf(page)).getLastLoadedUrl());
        JsBridge bridge = (JsBridge) shadowOf(webViewOf(page)).getJavascriptInterface(WebViewActivity.JS_BRIDGE);
        // The JSON is what the page's script would pass: article_id 604 with category 6 must route
        // to WorkDetailActivity with the id as a long extra.
        bridge.jsPushArticleDetail("{\"article_id\":604,\"category\":6,\"url\":\"spring\"}");
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), article.getComponent().getClassName());
        // The default of 0 makes a missing extra, or one not stored as a long, fail the comparison
        // rather than throw.
        assertEquals(604L, article.getLongExtra("intent_article_id", 0));

        bridge.jsBackToPreviousPage();
        // jsBackToPreviousPage must finish the page; isFinishing is true as soon as finish() has
        // been called.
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

        // The ad page must load activityUrl exactly as given.
        assertEquals(active.activityUrl, shadowOf(webViewOf(page)).getLastLoadedUrl());
        ((JsBridge) shadowOf(webViewOf(page)).getJavascriptInterface(WebViewActivity.JS_BRIDGE))
                .jsPushArticleDetail("{\"article_id\":602,\"category\":7}");
        // This is the same bridge call as in the article test but with category 7 and no url, and
        // here it opens DiaryDetailActivity, so the target follows the category.
        assertEquals(DiaryDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The home banner's activity page: its links open a product, a combo and a place through the
     * app's link filters, and its number dials once the declared CALL_PHONE is granted.
     */
    @Test
    public void homeBannerPageLinksOpenAProductAComboAPlaceAndDial() throws Exception {
        // Built without an Intent, like a launcher start; the banner cards fill in later, hence
        // the waitFor below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner view's first child holds one card per banner; each card's own first child is
        // the view that is clicked.
        ViewGroup cards = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_banner_view)).getChildAt(0);
        waitFor(() -> cards.getChildCount() > 0);
        // Drops Intents MainActivity started during setup, so the loop below sees only those the
        // card clicks start.
        shadowOf(main).clearNextStartedActivities();
        // The cards show the home banners in turn: the nationwide one of an activity opens its page.
        PlatformActiveActivity page = null;
        String url = "";
        // Stops at the first card whose page loaded a url ending in /h5/active/901. A card that
        // starts nothing leaves url unchanged. For example, if card 0 opens another page and card
        // 1 opens 901, page ends as card 1's activity.
        for (int i = 0; i < cards.getChildCount() && !url.endsWith("/h5/active/901"); i++) {
            ((ViewGroup) cards.getChildAt(i)).getChildAt(0).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (opened != null) {
                page = Robolectric.buildActivity(PlatformActiveActivity.class, opened).setup().get();
                url = shadowOf(webViewOf(page)).getLastLoadedUrl();
            }
        }
        // The url is the failure message, showing the last page reached when none matched.
        assertTrue(url, url.endsWith("/h5/active/901"));
        JsBridge bridge = (JsBridge) shadowOf(webViewOf(page)).getJavascriptInterface(WebViewActivity.JS_BRIDGE);
        Application app = page.getApplication();
        // grantPermissions below only changes Robolectric's record, so this separately proves the
        // manifest requests CALL_PHONE.
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);

        // The WebView runs no script here: each link's call goes to the page's bridge as the link makes it.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // Group 1 is the JsBridge method name, group 2 its single-quoted argument (HTML-escaped
        // JSON), and group 3 the link's visible text up to the next tag.
        Matcher link = Pattern.compile("javascript:JsBridge\\.(\\w+)\\('([^']*)'\\)\">([^<]*)<").matcher(html);
        List<String> linked = new ArrayList<>();
        while (link.find()) {
            // Calls the named bridge method with &quot; turned back into quotes, as the link's
            // script would. A method that takes no single String makes getMethod throw
            // NoSuchMethodException.
            JsBridge.class.getMethod(link.group(1), String.class).invoke(bridge, link.group(2).replace("&quot;", "\""));
            if ("jsCallPhone".equals(link.group(1))) { // a tap on the number in the dialog it shows
                // Clicks the entry in the dialog whose text equals the link's text.
                findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), link.group(3)).performClick();
            }
            Intent started = shadowOf(page).getNextStartedActivity();
            ResolveInfo to = app.getPackageManager().resolveActivity(started, 0);
            // An Intent that resolves to an app activity is recorded as the class name plus the
            // data's query. One that resolves to nothing, such as ACTION_CALL on a tel: uri, is
            // recorded as action plus data.
            linked.add(to == null ? started.getAction() + " " + started.getData() : to.activityInfo.name + " " + started.getData().getQuery());
        }
        // The order follows the links' order in the HTML; the last entry shows the granted
        // permission produced ACTION_CALL.
        assertEquals(Arrays.asList(ProductDetailActivity.class.getName() + " productId=202",
                ComboDetailActivity.class.getName() + " comboId=201", PlaceDetailActivity.class.getName() + " sellerId=12",
                Intent.ACTION_CALL + " tel:01000000012"), linked);
    }

    /** Without CALL_PHONE granted, a tap on the page's number opens the dialer with it. */
    @Test
    public void activityPageNumberOpensTheDialerWithoutCallPermission() throws Exception {
        String url = "http://127.0.0.1:" + backend.port + "/h5/active/901";
        BaseFragmentActivity host = host();
        PlatformActiveActivity.launch(host, url, "婚礼季特惠", "", "", (PageRecord) null);
        PlatformActiveActivity page = Robolectric.buildActivity(PlatformActiveActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        JsBridge bridge = (JsBridge) shadowOf(webViewOf(page)).getJavascriptInterface(WebViewActivity.JS_BRIDGE);

        // The HTML is fetched separately because the WebView runs no script; only the first
        // jsCallPhone link is used.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        Matcher link = Pattern.compile("javascript:JsBridge\\.jsCallPhone\\('([^']*)'\\)\">([^<]*)<").matcher(html);
        // The HTML is the failure message when the page has no call link.
        assertTrue(html, link.find());
        bridge.jsCallPhone(link.group(1).replace("&quot;", "\""));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), link.group(2)).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        // With CALL_PHONE never granted, the same number goes out as ACTION_DIAL, where the
        // previous test got ACTION_CALL.
        assertEquals(Intent.ACTION_DIAL + " tel:01000000012", started.getAction() + " " + started.getData());
    }

    @Test
    public void aDiaryPublishedFromTheBridgeShowsUnderItsHomeStage() throws Exception {
        logIn(1001);
        BaseFragmentActivity host = host();
        PlatformActiveActivity.launch(host, "http://127.0.0.1:" + backend.port + "/h5/active/901", "婚礼季特惠", "", "", (PageRecord) null);
        PlatformActiveActivity page = Robolectric.buildActivity(PlatformActiveActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((JsBridge) shadowOf(webViewOf(page)).getJavascriptInterface(WebViewActivity.JS_BRIDGE)).jsPushPublishDiary(1);
        SelectStageActivity stages = Robolectric.buildActivity(SelectStageActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitForText(stages, "婚后").performClick();
        PublishDiaryActivity publish = Robolectric.buildActivity(PublishDiaryActivity.class, shadowOf(stages).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.et_input)).setText("蜜月回来整理请柬");
        publish.findViewById(R.id.btn_publish).performClick();
        // waitFor polls isFinishing; the publish screen closing is taken as the publish having
        // gone through.
        assertTrue(waitFor(publish::isFinishing));

        // A fresh MainActivity loads the home page anew, so the diary has to come back from the
        // backend.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) waitForText(main, "婚后").getParent().getParent()).performClick();
        ViewPager stagePages = (ViewPager) main.findViewById(R.id.home_viewPager);
        // The chosen stage must be page 2 of the home pager.
        assertEquals(2, stagePages.getCurrentItem());
        RecyclerView list = ((HomeTabPublicFragment) ((FragmentPagerAdapter) stagePages.getAdapter()).getItem(2)).getRecyclerView();
        // The row text is the content and the counts joined by a newline; 0 reads and 0 comments
        // match a diary that is new.
        assertNotNull(waitFor(() -> findText(list, "蜜月回来整理请柬\n0阅读 · 0评论")));
    }
}
