/*
 * Lets the user pick a nearby place or none and returns the choice to the caller. onCreate builds
 * the list with a fixed first row and starts a one-shot location fix in locate. A successful fix
 * runs searchAround, which adds up to 30 POIs within 1000 m, both to pois and as titles to the
 * adapter. A row tap returns RESULT_OK. onDestroy stops and releases the location client.
 */
package com.dream.wedding.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;

/**
 * 所在位置: places around the phone's position (AMap fix, then an AMap POI search within 1 km).
 * The first row "不显示地点" returns no place; a place row returns its PoiItem as "poi_item".
 */
public class PoiAroundSearchActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_container)
    FrameLayout container;

    /**
     * Kept parallel to the adapter but shifted by one, because adapter row 0 is the no-place row:
     * adapter row i+1 is pois[i].
     */
    private final List<PoiItem> pois = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AMapLocationClient locationClient;

    public static void startForResult(Activity activity, PageRecord record, int requestCode) {
        Intent intent = new Intent(activity, PoiAroundSearchActivity.class);
        intent.putExtra("intent_page_jump", record);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected String getPageName() {
        return "poiAroundSearch";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, titleView);
        titleView.setMode(TitleView.MODE_BACK).setTitle("所在位置");
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        // Added before any search result, so the one-row offset holds for every POI appended
        // later.
        adapter.add("不显示地点");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Row 0 adds no extra. Row 3 returns pois.get(2). The caller tells "no place" by
                // the missing "poi_item".
                if (position > 0) {
                    data.putExtra("poi_item", pois.get(position - 1));
                }
                // RESULT_OK is returned in both cases; only the extra differs.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        container.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        locate();
    }

    private void locate() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once mode delivers a single fix, so at most one search runs per screen.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location, a non-zero error code or a finishing activity does nothing. The
                // list then keeps only the no-place row.
                if (location != null && location.getErrorCode() == 0 && !isFinishing()) {
                    searchAround(location.getLatitude(), location.getLongitude());
                }
            }
        });
        locationClient.startLocation();
    }

    private void searchAround(double latitude, double longitude) {
        // Keyword, type and city are empty, so only the circular bound below limits the results.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        // Only the first page is requested, so at most 30 places are listed.
        query.setPageSize(30);
        PoiSearch search = new PoiSearch(this, query);
        // The radius is in metres: 1000 centred on the fix.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                // Any code other than 1000, a null result or a finishing activity adds nothing.
                if (code != 1000 || result == null || isFinishing()) {
                    return;
                }
                for (PoiItem item : result.getPois()) {
                    pois.add(item);
                    // ArrayAdapter.add notifies the ListView by default, so each title appears
                    // without an explicit refresh.
                    adapter.add(item.getTitle());
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
        search.searchPOIAsyn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Stops updates, then releases the client created in locate.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }
}
