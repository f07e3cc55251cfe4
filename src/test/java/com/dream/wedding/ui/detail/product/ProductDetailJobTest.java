/*
 * Robolectric tests for the product, combo, case and show screens, each opened with an intent that
 * carries a combo_id and filled from the Backend rule. Most tests first wait with waitForText for
 * a known title, because the data loads after setup. To follow a click, a test takes the intent
 * the shadow recorded and builds the next activity from it, so it can check that the next screen
 * loads too. Two tests check the ViewTouchManager singleton: one reads its private listener list
 * by reflection after a screen is destroyed, and one sends a touch to a watched view. The appoint
 * test checks its result by calling the backend's HTTP API itself with OkHttp.
 */
package com.dream.wedding.ui.detail.product;

import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.host;
import static com.dream.wedding.Screens.idle;
import static com.dream.wedding.Screens.logIn;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.module.detail.WorkBottomView;
import com.dream.wedding.module.combo.AllCaseActivity;
import com.dream.wedding.module.seller.SellerComboActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.PageRecord;
import unnamed.ViewTouchManager;

/**
 * A product and a combo open with the stand-in's data; a combo's cases and shows list; an
 * unknown product shows the error state. Appointing from a combo is kept by the stand-in.
 * A share sends the product's page to the chosen client.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void productOpensWithItsNamePriceAlbumAndSeller() throws Exception {
        // The backend knows combo_id 1401; the last test uses 999999, an id it does not know.
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("combo_id", 1401L)).setup().get();

        assertNotNull(waitForText(activity, "金牌主持人单项服务"));
        assertNotNull(findText(activity, "¥4800"));
        assertNotNull(findText(activity, "星语婚礼工作室"));
        // The seller's service protections, by name.
        assertNotNull(findText(activity, "不满意重拍"));
        ViewPager album = (ViewPager) activity.findViewById(R.id.photo_album_pager);
        assertEquals(4, album.getAdapter().getCount()); // its cover, then its 3 pictures

        // The seller's other products: "more" opens the seller's product list.
        activity.findViewById(R.id.more_tv).performClick();
        // getNextStartedActivity returns the intent the click recorded; building a real activity
        // from it shows that the seller's list actually loads.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerComboActivity.class.getName(), opened.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(SellerComboActivity.class, opened).setup().get();
        assertNotNull(waitForText(list, "星空主题婚礼套餐"));
    }

    @Test
    public void appointingFromAComboStoresItAtTheSeller() throws Exception {
        // The appoint flow runs logged in as user 1001, with phone 13800000001.
        logIn(1001, "13800000001");
        ComboDetailActivity activity = Robolectric.buildActivity(ComboDetailActivity.class,
                new Intent().putExtra("combo_id", 1402L)).setup().get();
        assertNotNull(waitForText(activity, "星空主题婚礼套餐"));

        activity.findViewById(R.id.appoint_tv).performClick();
        // The appoint click opens a confirmation dialog, and tapping 确定 in it sends the
        // appointment.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The detail endpoint of seller 1401 reports appointTotalCount, which the appointment must
        // raise.
        String url = "http://127.0.0.1:" + backend.port + "/app/api/seller/SellerAction_businessDetailInfoV1?sellerId=1401";
        // The lambda returns null while the count is still 0, so waitFor keeps polling; once the
        // count is positive it returns it, and it must be exactly 1. An IOException is rethrown as
        // an AssertionError, so a failed request fails the test.
        assertEquals(Integer.valueOf(1), waitFor(() -> {
            try {
                String text = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
                int count = JSON.parseObject(text).getJSONObject("resp").getIntValue("appointTotalCount");
                return count > 0 ? count : null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void shareSendsTheProductsPageToAnInstalledClient() throws Exception {
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("combo_id", 1401L)).setup().get();
        assertNotNull(waitForText(activity, "金牌主持人单项服务"));

        activity.findViewById(R.id.iv_share).performClick();
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信").performClick();
        // With no client package installed, choosing the share option only shows this toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Putting a PackageInfo with that package name into the shadow package manager makes the
        // client visible to the app, so the second share starts an activity.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        activity.findViewById(R.id.iv_share).performClick();
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信").performClick();
        // The share intent is addressed to the client's package; its text starts with the title,
        // then the seller and category line, and ends with the product path plus share=1.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("金牌主持人单项服务\n星语婚礼工作室 · 主持\n"));
        assertTrue(text, text.endsWith("/product/1401/?share=1"));
    }

    @Test
    public void comboOpensAndItsShowsList() throws Exception {
        ComboDetailActivity activity = Robolectric.buildActivity(ComboDetailActivity.class,
                new Intent().putExtra("combo_id", 1402L)).setup().get();

        assertNotNull(waitForText(activity, "星空主题婚礼套餐"));
        assertNotNull(findText(activity, "星空下的草坪婚礼"));
        ViewPager album = (ViewPager) activity.findViewById(R.id.photo_album_pager);
        // This combo's album pages number three.
        assertEquals(3, album.getAdapter().getCount());

        // The show count opens AllShowActivity, which is built from the recorded intent to check
        // that its list loads.
        activity.findViewById(R.id.show_count_tv).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllShowActivity.class.getName(), opened.getComponent().getClassName());
        Activity shows = Robolectric.buildActivity(AllShowActivity.class, opened).setup().get();
        assertNotNull(waitForText(shows, "星空婚礼日记"));
    }

    @Test
    public void allCasesOfAComboList() throws Exception {
        AllCaseActivity activity = Robolectric.buildActivity(AllCaseActivity.class,
                new Intent().putExtra("combo_id", 1402L)).setup().get();

        assertNotNull(waitForText(activity, "星空婚礼的仪式区"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The list must be visible while the case titles are found in it.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNotNull(findText(activity, "星空下的草坪婚礼"));
        assertNotNull(findText(activity, "室内星空宴会厅"));
    }

    @Test
    public void productScreenShowsItsDiariesInTheShowHeader() throws Exception {
        ProductDetailActivity2 activity = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("combo_id", 1401L)).setup().get();

        // show_count_tv fills in later; waitFor gets null until the view has text, then the text
        // itself, which must be "1".
        TextView count = activity.findViewById(R.id.show_count_tv);
        // Product 1401 has one diary, "我的婚礼主持人".
        assertEquals("1", waitFor(() -> count.getText().length() > 0 ? count.getText().toString() : null));
        RecyclerView shows = activity.findViewById(R.id.show_recyclerview);
        // The count and the list must agree, so the adapter holds one row.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) shows.getAdapter()).getData().size());
    }

    @Test
    public void closedProductScreenIsNotHeldByTheTouchManager() throws Exception {
        ActivityController<ProductDetailActivity2> screen = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("combo_id", 1401L)).setup();
        ProductDetailActivity2 activity = screen.get();
        // The screen goes through pause, stop and destroy, so any listener still registered
        // afterwards would be one the closed screen left behind.
        screen.pause().stop().destroy();

        // The listeners field is private, so reflection reads the singleton's list. No declared
        // field of any registered listener, such as an activity captured by a lambda, may hold the
        // destroyed activity.
        Field listeners = ViewTouchManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (Object listener : (List<?>) listeners.get(ViewTouchManager.getInstance())) {
            for (Field field : listener.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                assertNotSame(activity, field.get(listener));
            }
        }
    }

    /** Watching a screen, as the product page does, keeps a view's own touch listener working. */
    @Test
    public void aWatchedViewStillHandlesItsOwnTouches() {
        FrameLayout screen = new FrameLayout(host());
        View swipe = new View(screen.getContext());
        List<String> heard = new ArrayList<>();
        swipe.setOnTouchListener((v, event) -> heard.add("swipe"));
        screen.addView(swipe);
        // The manager's listener records "watched" when the touched view is the child and "other"
        // for any other view.
        ViewTouchManager.getInstance().addListener((event, view) -> heard.add(view == swipe ? "watched" : "other"));
        // watchView is called twice on the same screen, yet the expected list holds one "watched",
        // so a repeated watch must not report the touch twice.
        ViewTouchManager.getInstance().watchView(screen, 0);
        ViewTouchManager.getInstance().watchView(screen, 0);
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The order is part of the check: the manager hears the touch first, and the view's own
        // listener still runs after it.
        assertEquals(Arrays.asList("watched", "swipe"), heard);
    }

    @Test
    public void workBarTakesAWorkWithoutSeller() {
        // A null fourth argument and a WorkDetail with no sellerMerchant must not break setData;
        // the bar must still show its appoint label.
        WorkBottomView bar = new WorkBottomView(host(), new PageRecord(), 604L, null);

        bar.setData(new WorkDetail()); // no sellerMerchant
        assertEquals("预约到店", ((TextView) bar.findViewById(R.id.appoint_tv)).getText().toString());
    }

    @Test
    public void unknownProductShowsTheErrorState() throws Exception {
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("combo_id", 999999L)).setup().get();

        // An id the backend does not know must end in the failed-to-load, tap-to-retry text.
        assertNotNull(waitForText(activity, "加载失败，点击重试"));
    }
}
