/*
 * Runs a search screen that switches among three panels: a start panel with hot words and history,
 * a suggestion list filled while the user types, and a result list under a header ad. Typing asks
 * SearchKeywordPresenter for suggestions unless code is filling the field. Committing a word
 * through search records it in the history, shows the result panel and starts both the result load
 * and the ad load. The view callbacks at the end fill four section adapters inside one
 * DelegateAdapter, and the selected tab decides which sections it holds.
 */
package com.dream.wedding.ui.search;

import android.content.Intent;
import android.os.Bundle;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SearchAllLayoutAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.bean.pojo.SearchHot;
import com.dream.wedding.bean.response.GetSearchADResponse;
import com.dream.wedding.bean.response.SearchAllResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import unnamed.CommonUtils;
import unnamed.HotSearchLoader;
import unnamed.PageRecord;
import unnamed.Prefs;
import unnamed.SearchAdPresenter;
import unnamed.SearchAllPresenter;
import unnamed.SearchAllView;
import unnamed.SearchHeaderAdHolder;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchKeywordPresenter;
import unnamed.SearchKeywordView;
import unnamed.SearchParamBuilder;
import unnamed.ToastUtil;

/**
 * 搜索: hot words and the search history before a search, suggestions while typing, then the
 * results over products, sellers, diaries and posts (tabs: 全部 / 商品 / 商家 / 日记 / 帖子) with
 * the keyword's header ad. The history (at most ten words) is kept in {@link Prefs}.
 */
public class SearchActivity extends BaseFragmentActivity implements SearchKeywordView, SearchAllView,
        SearchAdPresenter.SearchAdView {

    /**
     * Prefs key for the history, stored as a JSON array of strings; onCreate parses it and
     * refreshView writes it in the same format.
     */
    private static final String KEY_HISTORY = "search_history";
    /**
     * Extra keys shared by start and onCreate; if only one side is renamed, onCreate silently
     * falls back to its defaults of 104 and 0.
     */
    private static final String EXTRA_TYPE = "search_type";
    private static final String EXTRA_SELLER_TYPE = "search_seller_type";

    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.sv_main_search)
    ScrollView svMainSearch;
    @BindView(R.id.tv_hot_tags)
    TextView tvHotTags;
    @BindView(R.id.all_hot_tags)
    AutoLineLayout allHotTags;
    @BindView(R.id.lv_history)
    ListView lvHistory;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.lv_suggestion)
    ListView lvSuggestion;
    @BindView(R.id.result_container)
    FrameLayout resultContainer;
    @BindView(R.id.header_ad_container)
    LinearLayout headerAdContainer;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    private int type;
    private int sellerType;
    private String keyword;
    private SearchHistoryAdapter historyAdapter;
    private ArrayAdapter<String> suggestionAdapter;
    private SearchKeywordPresenter keywordPresenter;
    private SearchAllPresenter allPresenter;
    private SearchAdPresenter adPresenter;
    private SearchHeaderAdHolder adHolder;
    private DelegateAdapter delegateAdapter;
    private SearchAllLayoutAdapter productAdapter;
    private SearchAllLayoutAdapter sellerAdapter;
    private SearchAllLayoutAdapter diaryAdapter;
    private SearchAllLayoutAdapter postAdapter;
    /** Set while the field is filled by code (history, hot word), so no suggestions are asked. */
    private boolean fillingKeyword;

    /**
     * @param type       the page searched from (104 home, 102 community, 105 store, else the
     *                   category's view type)
     * @param sellerType 0 all, 1 and 2 narrow the category (see SearchParamBuilder)
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, int type, int sellerType) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SELLER_TYPE, sellerType);
        activity.startActivity(intent);
    }

    public static void launch(BaseFragmentActivity activity, PageRecord pageRecord, int type, int sellerType) {
        start(activity, pageRecord, type, sellerType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getPageName() {
        return "pageSearch";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the extras are missing, the screen behaves as a search from home (104) over all
        // sellers (0); both values feed every keyword request and the hot word choice.
        type = getIntent().getIntExtra(EXTRA_TYPE, 104);
        sellerType = getIntent().getIntExtra(EXTRA_SELLER_TYPE, 0);
        super.onCreate(savedInstanceState);
        keywordPresenter = new SearchKeywordPresenter(this, this);
        allPresenter = new SearchAllPresenter(this, this);
        adPresenter = new SearchAdPresenter(this, this);

        historyAdapter = new SearchHistoryAdapter(this);
        lvHistory.setAdapter(historyAdapter);
        // Tapping a history entry searches that word and also writes it into the field.
        lvHistory.setOnItemClickListener((parent, view, position, id) -> search(historyAdapter.getItem(position), true));
        String saved = Prefs.getString(KEY_HISTORY);
        // A missing or empty saved value starts an empty history; otherwise the saved JSON array
        // is parsed back into strings.
        historyAdapter.setData(TextUtils.isEmpty(saved) ? new ArrayList<>() : JSON.parseArray(saved, String.class), true);

        suggestionAdapter = new ArrayAdapter<>(this, R.layout.item_search_result);
        lvSuggestion.setAdapter(suggestionAdapter);
        lvSuggestion.setOnItemClickListener((parent, view, position, id) -> search(suggestionAdapter.getItem(position), true));

        initResultList();
        // Hot words are shown at once from whatever the loader can already give, then rebuilt when
        // loading finishes through the listener set below.
        showHotWords();
        HotSearchLoader loader = new HotSearchLoader();
        loader.setOnLoadedListener(this::showHotWords);
        loader.loadHotSearchWords();

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text written by search itself must not start a suggestion request for the word
                // just searched.
                if (fillingKeyword) {
                    return;
                }
                String text = s.toString().trim();
                // Clearing the field goes back to the start panel; any other text asks for
                // suggestions for the trimmed text, narrowed by type and sellerType.
                if (text.isEmpty()) {
                    showPanel(svMainSearch);
                } else {
                    keywordPresenter.loadSearchResult(SearchParamBuilder.getInstance().buildKeywordParams(text, type, sellerType), false);
                }
            }
        });
        etSearchContent.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search action and a hardware Enter key-down both commit the typed
            // text; for IME actions event is null, so it is checked before reading the key code.
            // Returning false leaves other keys to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                search(etSearchContent.getText().toString(), false);
                return true;
            }
            return false;
        });
    }

    private void initResultList() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // One recycler shows every kind of result: each kind is its own section adapter laid out
        // as a one-column grid, and showSections chooses which sections the DelegateAdapter holds.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        productAdapter = new SearchAllLayoutAdapter(this, new GridLayoutHelper(1), tabs);
        sellerAdapter = new SearchAllLayoutAdapter(this, new GridLayoutHelper(1), tabs);
        diaryAdapter = new SearchAllLayoutAdapter(this, new GridLayoutHelper(1), tabs);
        postAdapter = new SearchAllLayoutAdapter(this, new GridLayoutHelper(1), tabs);
        // The order of the tabs matters, because showSections maps positions 0 to 4 to all,
        // products, sellers, diaries and posts.
        for (String name : new String[]{"全部", "商品", "商家", "日记", "帖子"}) {
            tabs.addTab(tabs.newTab().setText(name));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showSections(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** Tab 0 shows every kind; tabs 1-4 (the "more" links' targets) one kind each. */
    private void showSections(int tab) {
        // For example, tab 3 yields only the diary section, while tab 0 yields products, sellers,
        // diaries and posts in that order.
        List<DelegateAdapter.Adapter> sections = new ArrayList<>();
        if (tab == 0 || tab == 1) {
            sections.add(productAdapter);
        }
        if (tab == 0 || tab == 2) {
            sections.add(sellerAdapter);
        }
        if (tab == 0 || tab == 3) {
            sections.add(diaryAdapter);
        }
        if (tab == 0 || tab == 4) {
            sections.add(postAdapter);
        }
        // The section list is replaced whole and redrawn, not updated item by item.
        delegateAdapter.setAdapters(sections);
        delegateAdapter.notifyDataSetChanged();
    }

    /** The hot words of the page searched from; a tap searches that word. */
    private void showHotWords() {
        // A fresh loader is asked on each call, and which word set it returns depends on the type
        // this screen was opened with.
        SearchHot hot = hotWords(new HotSearchLoader());
        // Old tags are removed first, because this runs once at start and again after the hot
        // words load.
        allHotTags.removeAllViews();
        // A missing word set or an empty keyword list hides both the title and the tag area.
        if (hot == null || CommonUtils.isEmpty(hot.keywords)) {
            tvHotTags.setVisibility(View.GONE);
            allHotTags.setVisibility(View.GONE);
            return;
        }
        tvHotTags.setVisibility(View.VISIBLE);
        allHotTags.setVisibility(View.VISIBLE);
        // An empty title leaves the title text already in the view unchanged.
        if (!TextUtils.isEmpty(hot.title)) {
            tvHotTags.setText(hot.title);
        }
        for (final String word : hot.keywords) {
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.view_hot_search, allHotTags, false);
            view.setText(word);
            view.setOnClickListener(v -> search(word, true));
            allHotTags.addView(view);
        }
        // The first hot word becomes the hint only while no hint is set, so a later call keeps the
        // hint an earlier call set.
        if (etSearchContent.getHint() == null || etSearchContent.getHint().length() == 0) {
            etSearchContent.setHint(hot.keywords.get(0));
        }
    }

    private SearchHot hotWords(HotSearchLoader loader) {
        // Category view types 1 to 12 (other than 6 and 7) each have their own word set; 102, 104
        // and 105 map to community, home and store. Any other value, including 6 and 7, falls back
        // to the general set.
        switch (type) {
            case 1:
                return loader.getPlanCaseKeywords();
            case 2:
                return loader.getWeddingPlaceKeywords();
            case 3:
                return loader.getMakeupKeywords();
            case 4:
                return loader.getPhotoKeywords();
            case 5:
                return loader.getVideoKeywords();
            case 8:
                return loader.getHostKeywords();
            case 9:
                return loader.getWeddingDressKeywords();
            case 10:
                return loader.getWeddingPhotosKeywords();
            case 11:
                return loader.getOverseaKeywords();
            case 12:
                return loader.getTravelPhotoKeywords();
            case 102:
                return loader.getCommunityKeywords();
            case 104:
                return loader.getHomeKeywords();
            case 105:
                return loader.getStoreKeywords();
            default:
                return loader.getAllKeywords();
        }
    }

    /**
     * Searches a word: it goes first into the history, the field shows it and the results and
     * the header ad load. An empty field searches nothing.
     */
    private void search(String word, boolean fillField) {
        // Null and blank words are refused with a toast, and surrounding spaces are trimmed before
        // the word is used anywhere.
        String text = word == null ? "" : word.trim();
        if (text.isEmpty()) {
            ToastUtil.show("请输入搜索内容");
            return;
        }
        // keyword holds the last word searched; showSuggestions compares the field with it to
        // ignore suggestions that arrive late.
        keyword = text;
        if (fillField) {
            // setText runs the text watcher synchronously, so the flag must be raised before it
            // and lowered after it; the cursor is then put after the last character.
            fillingKeyword = true;
            etSearchContent.setText(text);
            etSearchContent.setSelection(text.length());
            fillingKeyword = false;
        }
        // The history is updated before the requests start, so the word is remembered even if the
        // search fails.
        historyAdapter.addHistory(text);
        showPanel(resultContainer);
        // hideLoading is the callback that dismisses this indicator.
        showLoading(true);
        allPresenter.loadAll(SearchParamBuilder.getInstance().buildKeywordParams(text, type, sellerType));
        adPresenter.loadSearchAd(text);
    }

    /** Shows one of: the start panel, the suggestions, the results. */
    private void showPanel(View panel) {
        // After each call exactly one panel is visible; passing any other view hides all three.
        svMainSearch.setVisibility(panel == svMainSearch ? View.VISIBLE : View.GONE);
        lvSuggestion.setVisibility(panel == lvSuggestion ? View.VISIBLE : View.GONE);
        resultContainer.setVisibility(panel == resultContainer ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_serach, R.id.btn_cancel, R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            // The search button commits the typed text as it is, without rewriting the field.
            case R.id.btn_serach:
                search(etSearchContent.getText().toString(), false);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_clear_history:
                historyAdapter.clearData();
                break;
        }
    }

    /** The history changed: it is saved, and its list and clear button show only when it has words. */
    public void refreshView() {
        // The whole list is written as one JSON string and committed at once, in the format
        // onCreate parses back.
        List<String> history = historyAdapter.getData();
        Prefs.putString(KEY_HISTORY, JSON.toJSONString(history));
        Prefs.commit();
        // An empty history hides the list and its clear button together.
        int visibility = history.isEmpty() ? View.GONE : View.VISIBLE;
        lvHistory.setVisibility(visibility);
        tvClearHistory.setVisibility(visibility);
    }

    /* ---------------- SearchKeywordView ---------------- */

    @Override
    public void showHistory(ArrayList<String> list) {
        historyAdapter.setData(list, true);
    }

    @Override
    public void showSuggestions(ArrayList<String> list) {
        // A late answer for a word already searched (or a field emptied since) changes nothing.
        String text = etSearchContent.getText().toString().trim();
        if (text.isEmpty() || text.equals(keyword)) {
            return;
        }
        suggestionAdapter.clear();
        suggestionAdapter.addAll(list);
        showPanel(lvSuggestion);
    }

    @Override
    public void onNoData() {
        // With no suggestions, the start panel returns only if the suggestion list was showing, so
        // an empty answer never hides results already on screen.
        if (lvSuggestion.getVisibility() == View.VISIBLE) {
            suggestionAdapter.clear();
            showPanel(svMainSearch);
        }
    }

    @Override
    public void onCancel(Call call) {
    }

    /* ---------------- SearchAllView ---------------- */

    @Override
    public void showResult(SearchAllResponse searchAllResponse) {
        // resp is read without a null check, so each response passed here must carry it.
        SearchAllResponse.SearchAll result = searchAllResponse.resp;
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Every section receives its list even when another tab is selected, so switching tabs
        // later needs no reload.
        productAdapter.setProductData(result.productList, SearchAllLayoutAdapter.PRODUCT_TYPE);
        sellerAdapter.setSellerData(result.sellerList, SearchAllLayoutAdapter.SELLER_TYPE);
        diaryAdapter.setDiaryData(result.diaryList, SearchAllLayoutAdapter.DIARY_TYPE);
        postAdapter.setPostData(result.postList, SearchAllLayoutAdapter.POST_TYPE);
        // A new result set always opens on the first tab. Selecting it triggers showSections
        // through the tab listener. When it is already selected, reselecting does nothing, so
        // showSections is called directly; this also covers a missing tab.
        TabLayout.Tab first = tabs.getTabAt(0);
        if (first != null && !first.isSelected()) {
            first.select();
        } else {
            showSections(0);
        }
    }

    @Override
    public void showEmpty() {
        // The empty state and the error state share the one text view, which takes the list's
        // place.
        recyclerView.setVisibility(View.GONE);
        emptyView.setText("没有找到相关结果");
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setText("网络异常，请稍后重试");
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /* ---------------- SearchAdView ---------------- */

    @Override
    public void showAd(GetSearchADResponse.SearchAdBean searchAdBean) {
        // The ad view is inflated once and kept in the container; later ads only rebind it.
        if (adHolder == null) {
            adHolder = new SearchHeaderAdHolder(this);
            headerAdContainer.addView(adHolder.inflateView());
        }
        adHolder.bindData(searchAdBean);
        // the holder hides its header when it inflates it: shown here with the container
        headerAdContainer.getChildAt(0).setVisibility(View.VISIBLE);
        headerAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoAd() {
        // Only the container is hidden; the held ad view is reused if a later search returns an
        // ad.
        headerAdContainer.setVisibility(View.GONE);
    }
}
