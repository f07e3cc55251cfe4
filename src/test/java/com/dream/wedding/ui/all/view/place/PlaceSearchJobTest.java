/*
 * Drives the place lists against the Backend rule. One test opens WeddingCandyActivity with
 * view_type 2, finds the SugarTabSellerFragment among SugarFragment's children, and hands it a
 * city search. The others build a PlaceResultView on AllPlaceActivity and pass SearchParam values
 * through search. search issues the query and polls the main looper until the empty view stops
 * showing its loading text, then returns the adapter's seller names. tip reads the empty view's
 * first TextView.
 */
package com.dream.wedding.ui.all.view.place;

import static com.dream.wedding.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.candy.WeddingCandyActivity;
import com.dream.wedding.ui.candy.newfrag.SugarFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabSellerFragment;
import com.dream.wedding.ui.place.AllPlaceActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SearchParam;

/**
 * The venue category of the home grid lists places, narrows them to a city, and one opens
 * its page. The place result list asks the stand-in with the chosen area, price range and sort;
 * each filter narrows the places; a filter nothing matches shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchJobTest {

    /**
     * JUnit applies this rule around every test, so the screens' requests reach its server.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void venueCategoryListsPlacesAndOneOpens() throws Exception {
        WeddingCandyActivity activity = Robolectric.buildActivity(WeddingCandyActivity.class,
                new Intent().putExtra("view_type", 2)).setup().get();
        SugarFragment sugar = (SugarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        SugarTabSellerFragment places = null;
        // Keeps the last seller tab among the children; places stays null if there is none.
        for (Fragment f : sugar.getChildFragmentManager().getFragments()) {
            if (f instanceof SugarTabSellerFragment) {
                places = (SugarTabSellerFragment) f;
            }
        }
        RecyclerView list = (RecyclerView) places.getView().findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // waitFor returns whether the condition came true, so a list that never fills fails here.
        assertTrue(waitFor(() -> !adapter.getData().isEmpty()));
        for (Object item : adapter.getData()) {
            // view_type 2 must list only sellers whose first category id is 2.
            assertEquals(2, ((SellerBase) item).sellerCategoryFirstId);
        }

        // The strip hands a chosen city to the tab as its search: only that city's places remain.
        SearchParam hangzhou = new SearchParam();
        hangzhou.beanId = 2;
        hangzhou.location.locationId = 330100;
        // The new param replaces the tab's search; only its beanId and location are set.
        places.updateSearchParam(hangzhou);
        assertTrue(waitFor(() -> adapter.getData().size() == 1));
        assertEquals("湖畔花园酒店", ((SellerBase) adapter.getData().get(0)).sellerName);
        // Measures and lays out the list at 1080x1920 so its first row exists as a child view to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent place = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceDetailActivity.class.getName(), place.getComponent().getClassName());
    }

    @Test
    public void filtersNarrowAndSortThePlaces() throws Exception {
        // The result view is built directly on an AllPlaceActivity instead of being looked up in a
        // layout.
        PlaceResultView results = new PlaceResultView(Robolectric.buildActivity(AllPlaceActivity.class).setup().get());

        SearchParam param = new SearchParam();
        param.location.locationId = 110100;
        // The same param object gains a filter in each step below, so every search keeps the
        // filters before it.
        param.sort = 2;
        assertEquals(Arrays.asList("御园中式婚宴楼", "青禾草坪婚礼会所", "云端婚宴酒店", "金樽国际酒店"), search(results, param));

        // Adding district 110105 keeps 2 of the 4 places, in the same sort order.
        param.location.selectedList.add(new LocationItem(3, 110105, "朝阳区", 110100));
        assertEquals(Arrays.asList("御园中式婚宴楼", "金樽国际酒店"), search(results, param));

        // A 0–5000 price range leaves one of those two.
        param.priceRangeList.add(new RangeItem(0, 5000, "5000以下"));
        assertEquals(Arrays.asList("御园中式婚宴楼"), search(results, param));
    }

    @Test
    public void noMatchShowsTheEmptyState() throws Exception {
        PlaceResultView results = new PlaceResultView(Robolectric.buildActivity(AllPlaceActivity.class).setup().get());
        SearchParam param = new SearchParam();
        param.location.locationId = 110100;
        // No place in city 110100 falls in this range, so the list is empty and the empty view
        // stays up with its no-data text.
        param.priceRangeList.add(new RangeItem(50000, 0, "5万以上"));

        assertEquals(new ArrayList<String>(), search(results, param));
        View empty = results.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", tip(empty));
    }

    /** Searches and waits (bounded) until the list shows the answer; returns the place names. */
    private static List<String> search(PlaceResultView results, SearchParam param) throws InterruptedException {
        // The empty view and adapter are taken before the search so the loop can watch them.
        View empty = results.findViewById(R.id.empty_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) results.findViewById(R.id.recyclerview)).getAdapter();
        results.search(param);
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper so posted results
        // arrive. It stops once the empty view is hidden or shows text other than the loading
        // message. If the loading text never changes, it returns whatever the adapter holds when
        // the limit is reached.
        for (int i = 0; i < 100 && "正在加载...".equals(tip(empty)) && empty.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            names.add(((SellerBase) item).sellerName);
        }
        return names;
    }

    private static String tip(View empty) {
        // Expects the empty view to be a ViewGroup; returns the text of its first TextView child,
        // or null if it has none.
        android.view.ViewGroup group = (android.view.ViewGroup) empty;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}
