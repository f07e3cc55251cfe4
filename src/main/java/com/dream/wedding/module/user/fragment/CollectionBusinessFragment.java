/*
 * Shows the user's collected sellers in a grid, or an empty-state text when there are none. When
 * the user is logged in, loadData asks the server for the list and falls back to the local
 * collection database on failure or error. When the user is not logged in, it reads the local
 * database directly. Every load ends in setEmptyView, which switches between the grid and the
 * empty text. Bus events reload or clear the list, and a tap on an item records a statistics event
 * and opens that seller's detail page.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.FontPFTextView;
import com.dream.wedding.controller.CaseController;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.module.business.adapter.BusinessListAdapter;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.CollectListPojo;
import com.dream.wedding.pojo.SimpleBusinessPojo;
import com.dream.wedding.pojo.eventbus.LoginEvent;
import com.dream.wedding.pojo.eventbus.UpdateCollectionEvent;
import com.dream.wedding.statistics.MHLStat;
import unnamed.UserSession;
import com.dream.wedding.tools.db.favoutite.CollectionHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class CollectionBusinessFragment extends BaseFragment {
    @BindView(R.id.collection_list)
    GridView collectionList;
    @BindView(R.id.view_empty)
    FontPFTextView viewEmpty;
    /**
     * Created in initViews; loadData, useLocalData and the event handlers all use it, so they must
     * not run before initViews.
     */
    private BusinessListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_business;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData();
    }

    @Override
    protected String getPageName() {
        return CollectionBusinessFragment.class.getName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while the
        // view is gone; the handlers then touch mAdapter and the bound views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        if (UserSession.isLoggedIn()) {
            CaseController.GetSellerCollectList(new NetCallBack<CollectListPojo>(manager) {
                @Override
                public void onFailure(Throwable e) {
                    // A network failure shows the locally stored collection instead of leaving the
                    // grid empty.
                    useLocalData();
                }

                @Override
                public void onError(CollectListPojo obj, String msg, int status) {
                    // The base class handles the error first, and then the local list is shown.
                    super.onError(obj, msg, status);
                    useLocalData();
                }

                @Override
                public void onResponse(CollectListPojo obj, String msg, int status) {
                    // A null body or null resp leaves the current list and its visibility
                    // unchanged, with no fallback to local data.
                    if (obj != null && obj.resp != null) {
                        // The list is cleared and then replaced, so the server list fully takes
                        // the place of whatever was shown before.
                        mAdapter.clear();
                        mAdapter.setData(obj.resp.getSimpleBusinessListPojo(), true);
                        setEmptyView();
                    }

                }
            });
        } else {
           useLocalData();
        }
    }
    private void useLocalData() {
        // Reads every locally stored collected seller; this path is used both for logged-out users
        // and whenever the server request fails.
        List<SimpleBusinessPojo> businessPojos = CollectionHelper.queryAllBusiness();
        mAdapter.setData(businessPojos, true);
        setEmptyView();
    }

    private void setEmptyView() {
        // A count of 0 hides the grid and shows the empty text; any other count does the reverse.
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
        mAdapter = new BusinessListAdapter(mContext);
        collectionList.setAdapter(mAdapter);
        collectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is ignored, so nothing is logged or opened for it.
                SimpleBusinessPojo item = mAdapter.getItem(position);
                if (item != null) {
                    HashMap<String, String> statHm = new HashMap<>();
                    // The seller id is converted to a string because the statistics map only holds
                    // string values.
                    statHm.put("seller_id", "" + item.seller_id);
                    MHLStat.onEvent("my_collection_seller_click", statHm);
                    SellerDetailActivity.start(mContext, mContext.getToPage(), item.seller_id);
                }
            }
        });
    }

    public void onEvent(UpdateCollectionEvent event) {
        // A type of 2 reloads the list and a type of 3 clears it. These two checks are separate,
        // and any other type is ignored.
        if (event.type == 2) {
            loadData();
        }

        if (event.type == 3) {
            mAdapter.clear();
            setEmptyView();
        }
    }

    public void onEvent(LoginEvent event) {
        // Only a login event triggers a reload; a logout does not clear the grid here.
        if (event.isLogin) {
            loadData();
        }
    }
}
