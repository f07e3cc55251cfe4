package com.dream.wedding.ui.all.view.place;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.Backend;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.AllPlaceActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DatabaseInitializer;
import unnamed.UserSession;
import unnamed.SearchParam;

/**
 * J10: the place result list asks the stand-in with the chosen area, price range and sort; each
 * filter narrows the places; a filter nothing matches shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchJobTest {

    @Rule
    public Backend backend = new Backend();

    /** The app's database, as the launcher opens it. */
    @Before
    public void openDatabase() {
        DatabaseInitializer.init(UserSession.getCurrentUserId() + "mhl_db");
    }

    @Test
    public void filtersNarrowAndSortThePlaces() throws Exception {
        PlaceResultView results = new PlaceResultView(Robolectric.buildActivity(AllPlaceActivity.class).setup().get());

        SearchParam param = new SearchParam();
        param.location.locationId = 110100;
        param.sort = 2;
        assertEquals(Arrays.asList("御园中式婚宴楼", "青禾草坪婚礼会所", "云端婚宴酒店", "金樽国际酒店"), search(results, param));

        param.location.selectedList.add(new LocationItem(3, 110105, "朝阳区", 110100));
        assertEquals(Arrays.asList("御园中式婚宴楼", "金樽国际酒店"), search(results, param));

        param.priceRangeList.add(new RangeItem(0, 5000, "5000以下"));
        assertEquals(Arrays.asList("御园中式婚宴楼"), search(results, param));
    }

    @Test
    public void noMatchShowsTheEmptyState() throws Exception {
        PlaceResultView results = new PlaceResultView(Robolectric.buildActivity(AllPlaceActivity.class).setup().get());
        SearchParam param = new SearchParam();
        param.location.locationId = 110100;
        param.priceRangeList.add(new RangeItem(50000, 0, "5万以上"));

        assertEquals(new ArrayList<String>(), search(results, param));
        View empty = results.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", tip(empty));
    }

    /** Searches and waits (bounded) until the list shows the answer; returns the place names. */
    private static List<String> search(PlaceResultView results, SearchParam param) throws InterruptedException {
        View empty = results.findViewById(R.id.empty_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) results.findViewById(R.id.recyclerview)).getAdapter();
        results.search(param);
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
        android.view.ViewGroup group = (android.view.ViewGroup) empty;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}
