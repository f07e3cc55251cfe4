/*
 * Shows a grid of wedding style tags, fills it from a disk cache and then from the network, and
 * opens a case list for a tapped tag. lazyLoad reads the cached response on a pool thread, posts
 * it to mCommonHandler to show it if present, then requests fresh data through the shared callback
 * cb. cb stores each raw response in the cache, pushes parsed tags into the adapter and toggles
 * the empty view by adapter count. setData and setEmptyView rely on mAdapter and the bound views,
 * which initViews sets up in onActivityCreated.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.wedding.CaseListActivity;
import com.dream.wedding.module.wedding.adapter.MainStylesAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.StyleTag;
import com.dream.wedding.pojo.StyleTagDictListPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.CacheUtils;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.HashMap;

public class StylesFragment extends BaseTabFragment {
    private GridView mGvStyles;
    private MainStylesAdapter mAdapter;
    @BindView(R.id.view_empty)
    View emptyView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_styles;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bound views are ready at this point, and cb and setData need the mAdapter that
        // initViews creates.
        initViews();
    }

    @Override
    protected String getPageName() {
        return "home_style";
    }

    @Override
    protected void lazyLoad() {
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The cache read runs on a CommonThreadPool thread, while the adapter update and
                // the network request are posted to mCommonHandler.
                final StyleTagDictListPojo detaiCache = CacheUtils.getDetaiCache("https://www.app.example/api/caseapp/case/GetStyleTagDictList",
                        StyleTagDictListPojo.class);

                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (detaiCache != null && detaiCache.resp != null) {
                            setData(detaiCache.resp);
                        }

                        // The request goes out whether or not the cache hit, so cached tags can
                        // show at once and are then updated by the response.
                        CaseController.GetStyleTagDictList(cb);
                    }
                });
            }
        });
    }

    private NetCallBack<StyleTagDictListPojo> cb = new NetCallBack<StyleTagDictListPojo>() {
        @Override
        public void onPreLoaded(String resp, StyleTagDictListPojo object) {
            super.onPreLoaded(resp, object);
            // Stores the raw response text under the same key lazyLoad reads, so a later load can
            // show it before the network answers.
            CacheUtils.putCache("https://www.app.example/api/caseapp/case/GetStyleTagDictList", resp);
        }

        @Override
        public void onFailure(Throwable e) {
            setEmptyView();
        }

        @Override
        public void onError(StyleTagDictListPojo obj, String msg, int status) {
            setEmptyView();
        }

        @Override
        public void onResponse(StyleTagDictListPojo obj, String msg, int status) {
            if (obj != null) {
                if (obj.resp != null) {
                    setData(obj.resp);
                }
            }
            // Runs even when obj or obj.resp is null, so an adapter that is still empty shows the
            // no-network view with its reload button.
            setEmptyView();
        }
    };

    private void setEmptyView() {
        // Visibility depends only on what the adapter holds, so a failed request after a cache hit
        // keeps the grid and hides the empty view.
        if (mAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setData(StyleTagDictListPojo.StyleTagDict obj) {
        // obj must not be null, and both callers check that before calling.
        mAdapter.setData(obj.style_tag_list);
    }

    private void initViews() {
        // The empty view starts hidden and is shown only by setEmptyView after a response, error
        // or failure.
        emptyView.setVisibility(View.GONE);
        tv_empty.setText(R.string.mhl_no_network_tips);
        btnReload.setVisibility(View.VISIBLE);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload repeats only the network request with the same cb and does not reread the
                // cache.
                CaseController.GetStyleTagDictList(cb);
            }
        });

        mGvStyles = (GridView) findViewById(R.id.gv_styles);
        mAdapter = new MainStylesAdapter();
        mGvStyles.setAdapter(mAdapter);
        mGvStyles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StyleTag item = mAdapter.getItem(position);
                // A null item is skipped, so such a tap neither logs an event nor opens anything.
                if (item != null) {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("name", item.description);
                    MHLStat.onEvent("style_click", hm);
                    // The tag id and description pick and title the case list, FROM_STYLE marks
                    // where it was opened from, and currentInfo is passed along.
                    CaseListActivity.openActivity(mContext, item.tag_id, item.description, CaseListActivity.FROM_STYLE, currentInfo);
                }
            }
        });

    }
}
