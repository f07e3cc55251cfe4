/*
 * Lets the user pick a place search keyword, either by typing it and pressing an IME action key or
 * by tapping one of three groups of server-supplied keywords. Both paths end in submitKeyword. It
 * stores the keyword in the shared FilterState, posts FilterEvent code 3 on EventBus and finishes
 * the activity, so the result reaches its listeners through the event bus rather than an activity
 * result. The keyword groups load asynchronously once the views are set up in onCreate.
 */
package com.dream.wedding.module.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.bean.pojo.SearchPlaceKeywordResponse;

import de.greenrobot.event.EventBus;

import unnamed.ChannelSearchApi;
import unnamed.FilterEvent;
import unnamed.FilterState;
import unnamed.KeywordGroupView;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.PageJump;
import unnamed.CommonUtils;

public class SearchPlaceKeywordActivity extends BaseFragmentActivity implements KeywordGroupView.OnKeywordListener {

    @BindView(R.id.et_search_content)
    FontSsEdittext etSearchContent;
    @BindView(R.id.hot_place_container)
    LinearLayout hotPlaceContainer;
    @BindView(R.id.ceremony_container)
    LinearLayout ceremonyContainer;
    @BindView(R.id.style_container)
    LinearLayout styleContainer;
    @BindView(R.id.back_btn)
    ImageView btnCancel;

    private KeywordGroupView hotPlaceAdapter, ceremonyAdapter, styleAdapter;

    public static void start(BaseFragmentActivity activity, PageJump jumpParam) {
        Intent intent = new Intent(activity, SearchPlaceKeywordActivity.class);
        // The jump parameter travels under the key "intent_page_jump"; the code shown here never
        // reads it.
        intent.putExtra("intent_page_jump", jumpParam);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_place_keyword;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be set up before loadKeywords, because the response callback writes into
        // the three keyword groups.
        initViews();
        loadKeywords();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    private void initViews() {
        // Each KeywordGroupView renders one keyword group into its own container.
        hotPlaceAdapter = new KeywordGroupView(hotPlaceContainer, mContext);
        ceremonyAdapter = new KeywordGroupView(ceremonyContainer, mContext);
        styleAdapter = new KeywordGroupView(styleContainer, mContext);

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        // The four listed IME actions submit the trimmed text, even when it is
                        // empty, and consume the event. Any other action returns false and falls
                        // through to default handling.
                        String srtQuery = etSearchContent.getText().toString().trim();
                        submitKeyword(srtQuery);
                        return true;
                }
                return false;
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadKeywords() {
        ChannelSearchApi.getPlaceKeywords(new NetCallBack() {
            @Override
            public void onResponse(Object o, String msg, int errorCode) {
                handleResponse((SearchPlaceKeywordResponse) o, msg, errorCode);
            }

            public void handleResponse(SearchPlaceKeywordResponse response, String msg, int errorCode) {
                // A null response, or one without resp, leaves every container as the layout
                // defined it.
                if (response != null && response.resp != null) {
                    // Each group is shown and gets this activity as its click listener only when
                    // its list is non-empty; otherwise its container is hidden.
                    if (!CommonUtils.isEmptyList(response.resp.placeNameList)) {
                        hotPlaceContainer.setVisibility(View.VISIBLE);
                        hotPlaceAdapter.setData("热门场地", response.resp.placeNameList);
                        hotPlaceAdapter.setOnKeywordListener(SearchPlaceKeywordActivity.this);
                    } else {
                        hotPlaceContainer.setVisibility(View.GONE);
                    }

                    if (!CommonUtils.isEmptyList(response.resp.placeSceneList)) {
                        ceremonyContainer.setVisibility(View.VISIBLE);
                        ceremonyAdapter.setData("仪式场景", response.resp.placeSceneList);
                        ceremonyAdapter.setOnKeywordListener(SearchPlaceKeywordActivity.this);
                    } else {
                        ceremonyContainer.setVisibility(View.GONE);
                    }

                    if (!CommonUtils.isEmptyList(response.resp.placeStyleList)) {
                        styleContainer.setVisibility(View.VISIBLE);
                        styleAdapter.setData("承办风格", response.resp.placeStyleList);
                        styleAdapter.setOnKeywordListener(SearchPlaceKeywordActivity.this);
                    } else {
                        styleContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void onKeywordClick(String keyword) {
        submitKeyword(keyword);
    }

    private void submitKeyword(String keyword) {
        // The keyword is stored under the "default" param and in the static keyword field. Code 3
        // marks the event as a keyword change, alongside the tab bar's code 0 for place and code 1
        // for table range.
        FilterState.getInstance().params.put("default", keyword);
        FilterState.keyword = keyword;
        EventBus.getDefault().post(new FilterEvent(3, keyword));
        finish();
    }
}
