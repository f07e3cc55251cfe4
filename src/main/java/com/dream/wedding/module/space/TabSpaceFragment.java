/*
 * Shows a grid of spaces for one main tab, each a title row followed by its case pictures.
 * loadData shows a spinner and reads a cached response on a pool thread. On the main thread it
 * renders that response if it has entries, then always requests fresh data. The callback caches
 * the raw body, re-renders, and shows the empty view when nothing is listed. setData flattens the
 * nested space and article lists into adapter rows, and onItemClick routes each row type to its
 * screen.
 */
package com.dream.wedding.module.space;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.FontFZTextView;
import com.dream.wedding.base.widget.MainTabFragment;
import com.dream.wedding.controller.SpaceController;
import com.dream.wedding.module.space.adapter.SpaceTabAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.pojo.SpaceListItem;
import com.dream.wedding.pojo.SpaceListPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.CacheUtils;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabSpaceFragment extends MainTabFragment implements AdapterView.OnItemClickListener {
    /**
     * These fields are filled by TabSpaceFragment$$ViewBinder and stay null before binding and
     * after unbinding.
     */
    @BindView(R.id.tv_tab_title)
    FontFZTextView tvTabTitle;
    @BindView(R.id.gv_space)
    GridView rvMainList;
    @BindView(R.id.view_empty)
    View emptyView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.btn_reload)
    TextView btnReload;
    @BindView(R.id.loading)
    View vLoading;
    private SpaceTabAdapter mAdapter;

    public static TabSpaceFragment CreateInstance() {
        TabSpaceFragment mTabSpaceFragment = new TabSpaceFragment();
        return mTabSpaceFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_space;
    }

    @Override
    public void onTabDoubleClick() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are set up before loadData, because loading toggles vLoading and setData needs
        // mAdapter.
        initViews();

        loadData();
    }

    @Override
    protected String getPageName() {
        return "home_area";
    }

    public void isLoading(boolean show) {
        // vLoading's background must be an AnimationDrawable or the cast throws.
        if (show) {
            ((AnimationDrawable) vLoading.getBackground()).start();
            vLoading.setVisibility(View.VISIBLE);
        } else {
            ((AnimationDrawable) vLoading.getBackground()).stop();
            vLoading.setVisibility(View.GONE);
        }
    }

    protected void loadData() {
        isLoading(true);

        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The cache is read off the main thread. The result is posted back because views
                // may only be touched on the main thread.
                final SpaceListPojo spaceListPojo = CacheUtils.getDetaiCache("https://www.app.example/api/caseapp/case/GetCaseListBySpace", SpaceListPojo.class);

                BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no cache or an empty list the spinner stays up until the network
                        // callback hides it.
                        if (null != spaceListPojo && null != spaceListPojo.resp) {
                            if (!ToolBox.isEmpty(spaceListPojo.resp.space_list)) {
                                isLoading(false);
                                setData(spaceListPojo.resp.space_list);
                            }
                        }

                        // The request is made even after a cache hit, so cached rows show first
                        // and are replaced when the response arrives.
                        SpaceController.GetCaseListBySpace(cb);
                    }
                });
            }
        });
    }

    /**
     * One callback serves every loadData call and acts on this fragment's views.
     */
    private NetCallBack<SpaceListPojo> cb = new NetCallBack<SpaceListPojo>() {
        @Override
        public void onPreLoaded(String responseBody, SpaceListPojo responseObj) {
            super.onPreLoaded(responseBody, responseObj);

            // Caches the raw body under the key loadData reads, so the next load can render it
            // before the network answers.
            CacheUtils.putCache("https://www.app.example/api/caseapp/case/GetCaseListBySpace", responseBody);
        }

        @Override
        public void onFailure(Throwable t) {
            // Failure and error both hide the spinner and keep whatever rows the adapter already
            // holds. The empty view with its reload button appears only if there are none.
            isLoading(false);

            setEmptyView();
        }

        @Override
        public void onError(SpaceListPojo error, String msg, int code) {
            isLoading(false);

            setEmptyView();
        }

        @Override
        public void onResponse(SpaceListPojo response, String msg, int code) {
            isLoading(false);

            // A missing or empty list leaves earlier rows, such as cached ones, in place;
            // setEmptyView then decides from the adapter's count.
            if (null != response && null != response.resp) {
                List<SpaceListItem> spaceList = response.resp.space_list;
                if (!ToolBox.isEmpty(spaceList)) {
                    setData(spaceList);
                }
            }

            setEmptyView();
        }
    };

    /**
     * Each space becomes a title row plus one row per article, and the last article becomes a more
     * row instead of a picture. When that last index j is odd, a filler row follows: 4 articles
     * give pictures at j 0 to 2, more at 3, then a filler, while 3 articles end with more at j 2
     * and no filler.
     */
    private void setData(List<SpaceListItem> spaceList){
        List<SpaceTabAdapter.SpaceListItem> itemList = new ArrayList<>();

        int l = spaceList.size();
        int size;
        for (int i = 0; i < l; i++){
            SpaceListItem tItem = spaceList.get(i);

            SpaceTabAdapter.SpaceListItem tTItem = new SpaceTabAdapter.SpaceListItem();
            tTItem.viewType = SpaceTabAdapter.VIEWTYPE_TITLE;
            tTItem.title = tItem.space_name;
            tTItem.desc = tItem.space_description;
            itemList.add(tTItem);

            List<SimpleCasePojo> articleList = tItem.article_list;
            if (!ToolBox.isEmpty(articleList)){
                size = articleList.size();
                for (int j = 0; j < size; j++){
                    boolean last = (j == size - 1);
                    SimpleCasePojo caseItem = articleList.get(j);

                    SpaceTabAdapter.SpaceListItem item = new SpaceTabAdapter.SpaceListItem();
                    item.viewType = last ? SpaceTabAdapter.VIEWTYPE_MORE : SpaceTabAdapter.VIEWTYPE_PIC;
                    item.imgUrl = caseItem.img_url;
                    item.spaceId = tItem.space_id;
                    item.aricleId = caseItem.article_id;
                    item.aricleTitle = caseItem.title;
                    // Each article row carries its space's id, name and count, so clicks need no
                    // lookup.
                    item.count = tItem.count;
                    item.spaceName = tItem.space_name;
                    itemList.add(item);

                    if (last && j % 2 != 0){
                        SpaceTabAdapter.SpaceListItem nullItem = new SpaceTabAdapter.SpaceListItem();
                        nullItem.viewType = SpaceTabAdapter.VIEWTYPE_EMPTY;
                        itemList.add(nullItem);
                    }
                }
            }
        }

        mAdapter.setData(itemList, true);
    }

    private void setEmptyView(){
        // Decided from the adapter's contents, not the last response alone.
        if (mAdapter.getCount() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(){
        initTitle();

        mAdapter = new SpaceTabAdapter();
        rvMainList.setAdapter(mAdapter);
        rvMainList.setVerticalScrollBarEnabled(false);
        rvMainList.setOnItemClickListener(this);

        // The empty view starts hidden and serves as the network-error panel: it shows the
        // no-network tip and its reload button reruns loadData.
        emptyView.setVisibility(View.GONE);
        tv_empty.setText(R.string.mhl_no_network_tips);
        btnReload.setVisibility(View.VISIBLE);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void initTitle(){
        // Sets the whole title to 12sp, then enlarges its first two characters to 26sp converted
        // to pixels. The title must have at least two characters or setSpan throws.
        int cnSize = 26;
        int enSize   = 12;
        tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, enSize);
        SpannableString ss = new SpannableString(tvTabTitle.getText());
        ss.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(cnSize)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTabTitle.setText(ss);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the flat row list built by setData.
        SpaceTabAdapter.SpaceListItem item = mAdapter.getItem(position);

        HashMap<String ,String> hm = new HashMap<>();
        hm.put("space_name", item.spaceName);
        // Title rows and filler cells open nothing and record no event.
        switch (item.viewType){
            case SpaceTabAdapter.VIEWTYPE_MORE:
                MHLStat.onEvent("area_more_click", hm);
                // More rows open the full list for that space, and picture rows open its detail at
                // the clicked article; both pass the inherited currentInfo.
                AllSpaceListActivity.openActivity(mContext, item.spaceId, currentInfo);
                break;
            case SpaceTabAdapter.VIEWTYPE_PIC:
                MHLStat.onEvent("area_tab_click", hm);
                SpaceDetailActivity.openActivitySpace(mContext, 1, item.spaceId, item.aricleId, item.aricleTitle, currentInfo);
                break;
        }
    }
}
