/*
 * Exercises WeddingCandyActivity's category screens against the Backend rule. open builds the
 * activity for a view_type (1 for a service category, 2 for places), sugarFragment finds its
 * SugarFragment, tab picks a child fragment by class, and comboList returns the product tab's
 * RecyclerView. Tests wait with waitFor until the adapter holds the expected rows, then drive
 * filter panels that field reads by reflection from the tab strip's indicator. One test stops and
 * restarts BackendServer to make a page fail. Another posts an appointment before opening the
 * screen. The panel test clears the shared FilterStore map before checking what confirm writes
 * there.
 */
package com.dream.wedding.ui.candy;

import static com.dream.wedding.Screens.clickable;
import static com.dream.wedding.Screens.findText;
import static com.dream.wedding.Screens.idle;
import static com.dream.wedding.Screens.waitFor;
import static com.dream.wedding.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.candy.newfrag.SugarFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabComboFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabSellerFragment;
import com.dream.wedding.ui.candy.view.SellerFilterView;
import com.dream.wedding.ui.candy.view.SugarFilterTabStrip;
import com.dream.wedding.ui.candy.view.SugarTabIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import server.BackendServer;
import unnamed.FilterStore;


/**
 * A service category of the home grid lists the stand-in's products of that category with
 * their prices, a page at a time; a price filter narrows the list; the sellers' tab lists the
 * category's sellers; places sort by their score and by their appointments, and filter by their type.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobTest {

    /**
     * JUnit applies this rule around every test; its port is also where BackendServer is
     * restarted.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void homeGridOpensTheCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid label appears only after the home data loads, so it is awaited before the
        // click.
        clickable(waitForText(main, "婚礼策划")).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WeddingCandyActivity.class.getName(), opened.getComponent().getClassName());
        // The grid passes view_type 1 for this category, the same value open(1) uses below.
        assertEquals(1, opened.getIntExtra("view_type", 0));
        WeddingCandyActivity activity = Robolectric.buildActivity(WeddingCandyActivity.class, opened).setup().get();
        RecyclerView list = comboList(activity);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(waitFor(() -> !adapter.getData().isEmpty()));

        // A row opens its item: a combo (category 1) its combo page, a single product its product page.
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            // Adapter positions count header rows, so the header count is subtracted. With one
            // header, the child at adapter position 1 is data item 0.
            ProductBase product = (ProductBase) adapter.getItem(list.getChildAdapterPosition(row) - adapter.getHeaderLayoutCount());
            row.performClick();
            // Lets the click's posted work run before the started Intent is read.
            idle();
            // Category 1 is expected to open the combo page; any other value the product page.
            Class<?> page = product.category == 1 ? ComboDetailActivity.class : ProductDetailActivity.class;
            assertEquals(page.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void categoryListsItsProductsAndLoadsTheNextPage() throws Exception {
        WeddingCandyActivity activity = open(1);
        RecyclerView list = comboList(activity);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        // The first page holds exactly 10 rows.
        assertTrue(waitFor(() -> adapter.getData().size() == 10));
        assertNotNull(findText(activity, "婚礼策划"));
        // a row shows its price
        assertNotNull(findText(activity, "¥29800"));
        for (Object item : adapter.getData()) {
            assertEquals("婚礼策划", ((ProductBase) item).typeName);
        }

        // Scrolling to the end asks for page 2: the other products of the category.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // More than 10 rows means page 2 was appended to the first page, not swapped in for it.
        assertTrue(waitFor(() -> adapter.getData().size() > 10));
        for (Object item : adapter.getData()) {
            assertEquals("婚礼策划", ((ProductBase) item).typeName);
        }
    }

    @Test
    public void aFailedNextPageLoadsTheSamePageOnRetry() throws Exception {
        WeddingCandyActivity activity = open(1);
        RecyclerView list = comboList(activity);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(waitFor(() -> adapter.getData().size() == 10));

        // Page 2 fails while the server is away; a tap on the footer asks again once it is back.
        BackendServer.stop();
        list.scrollToPosition(adapter.getItemCount() - 1);
        View retry = waitForText(activity, "加载失败，点击重试");
        // Restarting on the same port keeps the app's requests pointed at it.
        BackendServer.start(backend.port);
        clickable(retry).performClick();
        assertTrue(waitFor(() -> adapter.getData().size() > 10));

        // The rows of page 2, not the guess list again from the start.
        Set<Long> ids = new HashSet<>();
        for (Object item : adapter.getData()) {
            assertFalse(((ProductBase) item).isFirstGuessLike);
            // HashSet.add returns false on a duplicate productId, which would mean a page was
            // loaded twice.
            assertTrue(ids.add(((ProductBase) item).productId));
        }
    }

    @Test
    public void priceFilterNarrowsTheList() throws Exception {
        WeddingCandyActivity activity = open(1);
        RecyclerView list = comboList(activity);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(waitFor(() -> adapter.getData().size() == 10));

        // The price panel of the 商品 tab's indicator, filled from the stand-in's price options.
        SugarFilterTabStrip strip = (SugarFilterTabStrip) activity.findViewById(R.id.sugar_strip);
        SugarTabIndicator indicator = strip.getIndicator(0);
        // Reads the indicator's private sortPriceView; the name must match the declared field
        // exactly.
        ViewGroup pricePanel = (ViewGroup) field(indicator, "sortPriceView");
        // Price options arrive after the screen opens, so the option text is awaited.
        assertTrue(waitFor(() -> findText(pricePanel, "1万以下") != null));
        findText(pricePanel, "1万以下").performClick();

        // Non-empty but under 10 rows shows a narrower list came back, not the unfiltered first
        // page.
        assertTrue(waitFor(() -> !adapter.getData().isEmpty() && adapter.getData().size() < 10));
        for (Object item : adapter.getData()) {
            assertTrue(((ProductBase) item).price < 10000);
        }
        // The indicator's third title (index 2) must now show the chosen option.
        assertEquals("1万以下", indicator.getTitleView(2).getText().toString());
    }

    @Test
    public void sellerPriceFilterKeepsTheConfirmedChoiceOnly() throws Exception {
        android.app.Activity host = Screens.host();
        // The panel is built on its own with a two-option price list and added to a host activity,
        // so confirm handling is tested without the category screen.
        SellerFilterView panel = new SellerFilterView(host);
        host.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CandyFilterItem item = new CandyFilterItem();
        item.priceOption = new CandyFilterItem.PriceOption();
        item.priceOption.priceList = Arrays.asList(new RangeItem(0, 10000, "1万以下"), new RangeItem(10000, 20000, "1-2万"));
        panel.setData(item);
        // FilterStore is a singleton that outlives a single panel, so its map is emptied before
        // the checks.
        FilterStore.getInstance().getFilterMap().clear();
        idle();

        clickable(findText(panel, "1万以下")).performClick();
        panel.findViewById(R.id.btn_confirm).performClick();
        idle();
        // Taps not confirmed leave the applied choice as it was.
        clickable(findText(panel, "1-2万")).performClick();
        assertEquals(Arrays.asList(new RangeItem(0, 10000, "")), FilterStore.getInstance().getFilterMap().get("priceRanges"));
        // Confirming with nothing chosen leaves no price filter.
        clickable(findText(panel, "1万以下")).performClick();
        // These taps turn both options off: the confirmed first one and the second, tapped without
        // confirming just before.
        clickable(findText(panel, "1-2万")).performClick();
        panel.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertNull(FilterStore.getInstance().getFilterMap().get("priceRanges"));
    }

    @Test
    public void sellerTabListsTheCategorysSellers() throws Exception {
        WeddingCandyActivity activity = open(1);
        SugarFragment sugar = sugarFragment(activity);
        ((android.support.v4.view.ViewPager) sugar.getView().findViewById(R.id.fragment_viewpager)).setCurrentItem(1);
        SugarTabSellerFragment sellers = (SugarTabSellerFragment) tab(sugar, SugarTabSellerFragment.class);
        RecyclerView list = (RecyclerView) sellers.getView().findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        assertTrue(waitFor(() -> !adapter.getData().isEmpty()));
        for (Object item : adapter.getData()) {
            assertEquals(1, ((SellerBase) item).sellerCategoryFirstId);
        }
        // A known seller name shows that rows reached the screen, not just the adapter.
        assertNotNull(findText(list, "爱度婚礼策划"));
    }

    @Test
    public void placesSortByScoreAndByAppointments() throws Exception {
        // One appointment at the lowest rated place.
        String url = "http://127.0.0.1:" + backend.port + "/app/api/appoint/AppointAction_appoint";
        // Posts the appointment straight to the server before the screen opens; close() releases
        // the response.
        new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(new FormBody.Builder().add("sellerId", "1203").build()).build()).execute().close();
        WeddingCandyActivity activity = open(2);
        SugarTabSellerFragment sellers = (SugarTabSellerFragment) tab(sugarFragment(activity), SugarTabSellerFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) sellers.getView().findViewById(R.id.recyclerview)).getAdapter();
        assertTrue(waitFor(() -> !adapter.getData().isEmpty()));
        SugarTabIndicator indicator = ((SugarFilterTabStrip) activity.findViewById(R.id.sugar_strip)).getIndicator(0);
        ViewGroup sort = (ViewGroup) field(indicator, "sortView");

        clickable(findText(sort, "好评优先")).performClick();
        // Best score first must put 1201 on top; the loop then checks scores never rise down the
        // list.
        assertTrue(waitFor(() -> !adapter.getData().isEmpty() && ((SellerBase) adapter.getData().get(0)).sellerId == 1201));
        for (int i = 1; i < adapter.getData().size(); i++) {
            assertTrue(((SellerBase) adapter.getData().get(i - 1)).appraiseScore >= ((SellerBase) adapter.getData().get(i)).appraiseScore);
        }
        clickable(findText(sort, "预约优先")).performClick();
        // Sorting by appointments must put 1203 first, the only place given one above.
        assertTrue(waitFor(() -> !adapter.getData().isEmpty() && ((SellerBase) adapter.getData().get(0)).sellerId == 1203));
    }

    @Test
    public void placeFilterOffersThePlaceTypes() throws Exception {
        WeddingCandyActivity activity = open(2);
        SugarTabIndicator indicator = ((SugarFilterTabStrip) activity.findViewById(R.id.sugar_strip)).getIndicator(0);
        ViewGroup filter = (ViewGroup) field(indicator, "sugarFilterView");
        // The filter's place types arrive after opening, so one type's label is awaited.
        assertTrue(waitFor(() -> findText(filter, "草坪") != null));

        clickable(findText(filter, "草坪")).performClick();
        clickable(findText(filter, "确定")).performClick();
        SugarTabSellerFragment sellers = (SugarTabSellerFragment) tab(sugarFragment(activity), SugarTabSellerFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) sellers.getView().findViewById(R.id.recyclerview)).getAdapter();
        assertTrue(waitFor(() -> adapter.getData().size() == 1));
        // One place type leaves exactly one place, 1202.
        assertEquals(1202, ((SellerBase) adapter.getData().get(0)).sellerId);
    }

    @Test
    public void placeCategoryHasNoProductTab() throws Exception {
        WeddingCandyActivity activity = open(2);
        SugarFragment sugar = sugarFragment(activity);
        // The place category builds no product tab at all, so tab finds none.
        assertNull(tab(sugar, SugarTabComboFragment.class));
        assertNotNull(tab(sugar, SugarTabSellerFragment.class));
    }

    private WeddingCandyActivity open(int viewType) {
        Intent intent = new Intent().putExtra("view_type", viewType);
        WeddingCandyActivity activity = Robolectric.buildActivity(WeddingCandyActivity.class, intent).setup().get();
        // Lets pending main-thread work run so the child fragments exist before callers look them
        // up.
        idle();
        return activity;
    }

    private static SugarFragment sugarFragment(WeddingCandyActivity activity) {
        return (SugarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Returns the first child fragment of that class, or null when there is none, as the
     * place-category test expects.
     */
    private static Fragment tab(SugarFragment sugar, Class<?> type) {
        for (Fragment f : sugar.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static RecyclerView comboList(WeddingCandyActivity activity) {
        Fragment combo = tab(sugarFragment(activity), SugarTabComboFragment.class);
        // Throws NullPointerException when there is no product tab, as for view_type 2.
        return (RecyclerView) combo.getView().findViewById(R.id.recyclerview);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the exact runtime class, not inherited
        // ones; setAccessible lets private fields be read.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
