/*
 * Builds a pick list of places for the home page: an optional row for the located city, then the
 * country- and city-level entries of the app config. Both the row and the list items go through
 * select. select updates LocationUtil, saves the choice as JSON, flags whether it is nationwide,
 * posts the new name and code on the EventBus, and finishes.
 */
package com.dream.wedding.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.LocationItem;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import de.greenrobot.event.EventBus;
import unnamed.ApiCache;
import unnamed.AppConfig;
import unnamed.LocationUtil;
import unnamed.PageRecord;

/**
 * The city picker of the home page: the located city on top, then the cities of the app config.
 * A tap makes the city the chosen one (saved as "home_select_location"), tells the home page
 * through {@link HomeLocationEvent} and closes the screen.
 */
public class LocationSelectActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    public static void launch(BaseFragmentActivity activity, PageRecord from) {
        Intent intent = new Intent(activity, LocationSelectActivity.class);
        intent.putExtra("intent_page_jump", from);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setStyle(TitleView.STYLE_BASIC).setCenterTitleTxt("选择城市");
        // The located city is read once, when the screen is created; the row keeps that item even
        // if the location changes later.
        final LocationItem located = LocationUtil.currentLocation;
        // Without a located city the row is hidden, so only the list can be tapped.
        if (located != null) {
            tvLocation.setText("当前定位：" + LocationUtil.getCityName(located));
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(located);
                }
            });
        } else {
            tvLocation.setVisibility(View.GONE);
        }
        BaseQuickAdapter<LocationItem, BaseViewHolder> adapter =
                new BaseQuickAdapter<LocationItem, BaseViewHolder>(R.layout.item_location_select, cities()) {
                    @Override
                    protected void convert(BaseViewHolder helper, LocationItem item) {
                        // Each row shows only the entry's name; the whole item is handed to select
                        // on tap.
                        helper.setText(R.id.tv_name, item.locationName);
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                select((LocationItem) a.getItem(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The country and cities of the app config (its districts, level 3, are for 商圈); nationwide
     * only when the config has not arrived.
     */
    private List<LocationItem> cities() {
        AppConfigResponse.AppConfigBean config = AppConfig.getConfig();
        List<LocationItem> cities = new ArrayList<>();
        if (config != null && config.location != null && config.location.place != null) {
            for (LocationItem item : config.location.place) {
                if (item.level < 3) {
                    cities.add(item);
                }
            }
            // A config whose place list is present but empty yields an empty list, not the
            // nationwide fallback below.
            return cities;
        }
        // Reached when the config, its location or its place list is missing.
        cities.add(new LocationItem(1, 1, "中国", 1));
        return cities;
    }

    private void select(LocationItem location) {
        // The choice is stored in LocationUtil and in the cache before the event goes out.
        LocationUtil.setLocation(location);
        ApiCache.put("home_select_location", JSON.toJSONString(location));
        // Set from the id on each pick, so picking a city after the nationwide entry clears the
        // flag again.
        LocationUtil.isNationwide = location.locationId == LocationUtil.NATIONWIDE_ID;
        // The event carries the name and code from LocationUtil's getters rather than the raw item
        // fields.
        EventBus.getDefault().post(new HomeLocationEvent(
                LocationUtil.getCityName(location), LocationUtil.getCityCode(location)));
        // The screen closes after every pick, including the located-city row.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_select;
    }

    @Override
    protected String getPageName() {
        return "locationSelect";
    }
}
