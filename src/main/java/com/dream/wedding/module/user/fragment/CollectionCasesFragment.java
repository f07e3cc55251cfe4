/*
 * Lists the user's collected cases, or shows an empty-state text when there are none. loadData
 * fetches the list from the server when the user is logged in and reads the local collection
 * database otherwise. Server failure or error also falls back to local data. Every path ends in
 * setEmptyView, which switches between the list and the empty text. Bus events reload or clear the
 * list, and a tap on an item records a statistics event and opens that case's detail page.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.FontPFTextView;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.wedding.adapter.StyleListAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.CollectListPojo;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.pojo.eventbus.LoginEvent;
import com.dream.wedding.pojo.eventbus.UpdateCollectionEvent;
import com.dream.wedding.statistics.MHLStat;
import unnamed.Logger;
import unnamed.UserSession;
import com.dream.wedding.tools.db.favoutite.CollectionHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class CollectionCasesFragment extends BaseFragment {
    @BindView(R.id.collection_list)
    ListView collectionList;
    @BindView(R.id.view_empty)
    FontPFTextView viewEmpty;
    /**
     * Created in initViews and used by every load and event path, so initViews must come first.
     */
    private StyleListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_cases;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here: the load callbacks fill mAdapter, which initViews creates.
        initViews();
        loadData();
    }

    @Override
    protected String getPageName() {
        return CollectionCasesFragment.class.getName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered until onDestroy, so bus events can reach it after its view
        // is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only writes a debug log line; no data is loaded on resume.
        Logger.d("dev","CollectionCasesFragment onResume");
    }

    private void loadData() {
        if (UserSession.isLoggedIn()) {
            CaseController.GetArticleCollectList(new NetCallBack<CollectListPojo>(manager) {
                @Override
                public void onFailure(Throwable e) {
                    // A network failure falls back to the locally stored cases.
                    useLocalData();
                }

                @Override
                public void onError(CollectListPojo obj, String msg, int status) {
                    // The base class handles the server error, and then the local list is shown.
                    super.onError(obj, msg, status);
                    useLocalData();
                }
                @Override
                public void onResponse(CollectListPojo obj, String msg, int status) {
                    // A null body or null resp keeps whatever is already shown and does not fall
                    // back to local data.
                    if (obj != null && obj.resp != null) {
                        // The list is cleared before the server list is set, so nothing from the
                        // earlier source is left.
                        mAdapter.clear();
                        mAdapter.setData(obj.resp.getSimpleCaseListPojo(), true);
                        setEmptyView();
                    }
                }
            });
        } else {
            useLocalData();
        }
    }

    private void useLocalData() {
        // Reads every case kept in the local collection database; this serves both logged-out
        // users and failed requests.
        List<SimpleCasePojo> casePojos = CollectionHelper.queryAllCase();
        mAdapter.setData(casePojos, true);
        setEmptyView();
    }

    private void setEmptyView() {
        // A count of 0 hides the list and shows the empty text; any other count does the reverse.
        int count = mAdapter.getCount();
        if (count == 0) {
            collectionList.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            collectionList.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        mAdapter = new StyleListAdapter(mContext);
        collectionList.setAdapter(mAdapter);
        collectionList.setAdapter(mAdapter);
        collectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions include header rows, so the header count is subtracted; with one
                // header, a tap at position 1 gives item 0.
                SimpleCasePojo item = mAdapter.getItem(position - collectionList.getHeaderViewsCount());
                if (item != null) {
                    HashMap<String, String> statHm = new HashMap<>();
                    // The article id is converted to a string for the string-only statistics map.
                    statHm.put("article_id", "" + item.article_id);
                    MHLStat.onEvent("my_collection_case_click", statHm);
                    CaseDetailActivity.start(mContext, item.article_id, mContext.getToPage());
                }
            }
        });
    }

    public void onEvent(UpdateCollectionEvent event) {
        // A type of 1 reloads the cases and a type of 3 clears them; any other type is ignored.
        if (event.type == 1) {
            loadData();
        }

        if (event.type == 3) {
            mAdapter.clear();
            setEmptyView();

        }
    }

    public void onEvent(LoginEvent event) {
        // Only a login reloads the list; a logout does not change it here.
        if (event.isLogin) {
            loadData();
        }
    }
}
