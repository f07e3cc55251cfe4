/*
 * Runs the search screen, where a typed keyword, a tapped hot tag or a picked history entry all
 * end in doSearch. doSearch fills the text field, records the term in history, swaps in a fresh
 * result fragment and passes it the keyword. Hot tags come first from a cached response read on a
 * worker thread, then from a network request whose raw response refreshes that cache. History is
 * read from preferences on a worker thread and posted to the main handler into the adapter. It is
 * written back, or removed when empty, each time the screen finishes.
 */
package com.dream.wedding.module.wedding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontPFTextView;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.wedding.adapter.SearchHistoryAdapter;
import com.dream.wedding.module.wedding.fragment.SearchResultFragment;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.SearchHotPojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.statistics.MhlEventStat;
import com.dream.wedding.tools.CacheUtils;
import com.dream.wedding.tools.PreferenceTool;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.thread.CommonThreadPool;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseFragmentActivity implements
        AdapterView.OnItemClickListener {

    @BindView(R.id.result_container)
    FrameLayout resultContainer;
    @BindView(R.id.tv_hot_tags)
    TextView tvHotTags;
    @BindView(R.id.all_hot_tags)
    AutoLineLayout allHotTags;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.btn_serach)
    View btnSerach;
    @BindView(R.id.btn_cancel)
    View btnCancel;
    @BindView(R.id.tv_clear_history)
    View tvClearHistory;
    /**
     * svMainSearch and resultContainer are shown alternately: tapping the text field shows
     * svMainSearch, and each search shows the results instead.
     */
    @BindView(R.id.sv_main_search)
    View svMainSearch;
    @BindView(R.id.lv_history)
    ListView lvHistory;

    public static void openActivity(BaseFragmentActivity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "search_detail";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * One handler serves the three bound clicks and dispatches on the view id.
     */
    @OnClick({R.id.tv_clear_history, R.id.btn_serach, R.id.btn_cancel})
    public void onViewClick(View v) {
        String searchContent;
        switch (v.getId()) {
            case R.id.tv_clear_history:
                MhlEventStat.onEvent("search_detail_history_empty", null);
                MHLStat.onEvent("search_detail_history_empty", null);
                if (mHistoryAdapter != null) {
                    // Only the adapter's list is cleared here; the stored preference changes when
                    // finish runs.
                    mHistoryAdapter.clear();
                }
                break;
            case R.id.btn_serach:
                MHLStat.onEvent("search_detail_ensure");
                // Trimmed so surrounding spaces are neither searched nor saved in history.
                searchContent = etSearchContent.getText().toString().trim();
                doSearch(searchContent);
                break;
            case R.id.btn_cancel:
                MHLStat.onEvent("search_detail_cancel");
                // finish is overridden below, so cancelling also saves the history.
                finish();
                break;

        }
    }

    private void getHotSearch() {
        // The tags stay hidden until a non-empty list arrives from the cache or the network;
        // initHotSearch makes them visible.
        tvHotTags.setVisibility(View.GONE);
        allHotTags.setVisibility(View.GONE);
        // The cache read and JSON parse run off the main thread; only the view update is posted to
        // the main handler.
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String hotCache = CacheUtils.getCacheByTime("https://www.wedding-app.example/api/searchapp/search/GetSearchHot", 86400000L);
                if (!ToolBox.isEmpty(hotCache)) {
                    final SearchHotPojo cache = JSON.parseObject(hotCache, SearchHotPojo.class);
                    if (cache != null && !ToolBox.isEmpty(cache.resp)) {
                        BaseApplication.getInstance().mCommonHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                initHotSearch(cache.resp);
                            }
                        });
                    }
                }
            }
        });
        // The request starts without waiting for the cache read, so whichever result arrives last
        // sets the tags.
        CaseController.GetSearchHot(hotSearchCB);
    }

    /**
     * onPreLoaded stores the raw response in the cache, and onResponse renders the parsed list. A
     * failure changes nothing, leaving the tags hidden or showing the cached ones.
     */
    NetCallBack<SearchHotPojo> hotSearchCB = new NetCallBack<SearchHotPojo>(manager) {

        @Override
        public void onPreLoaded(String resp, SearchHotPojo object) {
            super.onPreLoaded(resp, object);
            // The raw string is stored under the same request URL that getHotSearch reads the
            // cache by.
            CacheUtils.putCache("https://www.wedding-app.example/api/searchapp/search/GetSearchHot", resp);
        }

        @Override
        public void onFailure(Throwable e) {

        }

        @Override
        public void onResponse(SearchHotPojo obj, String msg, int status) {
            if (obj != null && !ToolBox.isEmpty(obj.resp)) {
                initHotSearch(obj.resp);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableWipe();
        MHLStat.onEvent("search_detail_open");
        // Order matters: initViews sets imm, which the search path uses, and initHistoryView
        // creates the adapter that updateHistory and finish rely on.
        initViews();
        initHistoryView();
        getHotSearch();
    }

    private void initViews() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field brings the search panel back over the results.
                svMainSearch.setVisibility(View.VISIBLE);
                resultContainer.setVisibility(View.GONE);
            }
        });
        svMainSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the panel hides the keyboard; returning false lets the panel still
                // handle the touch itself.
                imm.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
                return false;
            }
        });
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                String searchContent;
                switch (actionId) {
                    // Any of these four keyboard actions runs the search, so the keyboard's action
                    // button works whichever action the field uses.
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_NEXT:
                        searchContent = etSearchContent.getText().toString().trim();
                        doSearch(searchContent);
                        handled = true;
                        break;
                }
                // Other actions return false and are left to the default handling.
                return handled;
            }
        });
    }

    private void initHotSearch(List<String> hots) {
        if (!ToolBox.isEmpty(hots)) {
            tvHotTags.setVisibility(View.VISIBLE);
            allHotTags.setVisibility(View.VISIBLE);
            // Old tags are removed first, because this can run twice, once from the cache and once
            // from the network, and would otherwise duplicate them.
            allHotTags.removeAllViews();
            for (int i = 0; i < hots.size(); i++) {
                // Inflated with allHotTags as parent only for layout params, then added explicitly
                // by addView below.
                TextView view = (FontPFTextView) ToolBox.getLayoutInflater().inflate(R.layout.view_hot_search, allHotTags, false);
                // Captured as a final local so each tag's listener searches its own text.
                final String name = hots.get(i);
                view.setText(name);
                view.setOnClickListener(new OnOneClickListener(this) {

                    @Override
                    public void onOneClick(View v) {
                        HashMap<String, String> hm = new HashMap<String, String>();
                        hm.put("keyword", name);
                        MHLStat.onEvent("search_detail_hot", hm);
                        doSearch(name);
                    }
                });
                allHotTags.addView(view);
            }
        }
    }

    private SearchHistoryAdapter mHistoryAdapter;

    private void initHistoryView() {
        mHistoryAdapter = new SearchHistoryAdapter(this);
        lvHistory.setAdapter(mHistoryAdapter);
        lvHistory.setOnItemClickListener(this);
        CommonThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String searchCache = PreferenceTool.get("search_history");
                final List<String> data = JSON.parseArray(searchCache, String.class);
                if (!ToolBox.isEmpty(data)) {
                    BaseApplication.getInstance().mCommonHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHistoryAdapter.setData(data, true);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted so the position indexes the adapter data; with one header,
        // position 3 reads item 2.
        String item = mHistoryAdapter.getItem(position - lvHistory.getHeaderViewsCount());
        MHLStat.onEvent("search_detail_history_click");
        doSearch(item);
    }

    InputMethodManager imm;

    private void doSearch(String content) {
        // Empty input does nothing; otherwise the term is shown in the field with the cursor
        // placed after its last character, at index 5 for a five-character term.
        if (!ToolBox.isEmpty(content)) {
            etSearchContent.setText(content);
            etSearchContent.setSelection(content.length());
            updateHistory(content);
            // A new fragment is created on every search, so _doSearch must run after addResultView
            // has set mResultFragment.
            addResultView();
            _doSearch(content);
        }
    }

    private SearchResultFragment mResultFragment;

    private void addResultView() {
        mResultFragment = new SearchResultFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the cost of the change not being kept on restore.
        fragmentTransaction.replace(R.id.result_container, mResultFragment)
                .commitAllowingStateLoss();
        resultContainer.setVisibility(View.VISIBLE);
        // The results take the place of the search panel until the text field is tapped again.
        svMainSearch.setVisibility(View.GONE);
    }

    private void _doSearch(String content) {
        // The keyboard is hidden before results are requested, whichever path started the search.
        imm.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
        if (mResultFragment != null) {
            mResultFragment.doSearch(content);
        }
    }

    private void updateHistory(String content) {
        mHistoryAdapter.addNewItem(content);
    }

    public void setListViewHeightBasedOnChildren() {
        // Sizes the list to 35dp per entry so every row is shown at full height; four entries give
        // four times dip2px(35).
        int totalHeight = mHistoryAdapter.getCount() * ToolBox.dip2px(35); // 所有子项的高度
        ViewGroup.LayoutParams params = lvHistory.getLayoutParams();
        params.height = totalHeight;
        lvHistory.setLayoutParams(params);
    }

    @Override
    public void finish() {
        // The history is saved on every finish, including the cancel button. It is stored as a
        // JSON array, and an empty list removes the key instead, so the next load finds no
        // history.
        if (mHistoryAdapter != null) {
            final List<String> data = mHistoryAdapter.getData();
            if (!ToolBox.isEmpty(data)) {
                String cacheHistory = JSON.toJSONString(data);
                PreferenceTool.put("search_history", cacheHistory);
                PreferenceTool.commit();
            } else {
                PreferenceTool.remove("search_history");
                PreferenceTool.commit();
            }
        }
        super.finish();
    }
}
