/*
 * Shows the mall's categories in a four-column grid above a product list that is hosted in a child
 * fragment. onActivityCreated sets up the grid, adds the product fragment only if none is present
 * yet, and then calls loadBeans. loadBeans fetches the categories and stores them in beans before
 * handing them to the adapter. The same beans list is read by each row's click handler, which
 * passes the whole list on to MallCandyActivity. The search icon opens SearchActivity.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.bean.response.SugarListResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.ui.candy.MallCandyActivity;
import com.dream.wedding.ui.candy.fragment.MallCandyFragment;
import com.dream.wedding.ui.search.SearchActivity;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.EventReporter;
import unnamed.ImageLoader;

/**
 * 商城 tab: the mall's categories in a grid (each opens its category page, whose title switches
 * between them) above the products of every category.
 */
public class TabMallFragment extends BaseFragment {

    @BindView(R.id.mall_bean_list)
    RecyclerView beanList;

    /**
     * Created in onActivityCreated before loadBeans runs, so the network callback always finds it
     * set.
     */
    private MallBeanAdapter beanAdapter;
    /**
     * Null until the first usable response. Grid rows only exist after it is set, so a row click
     * never passes a null list.
     */
    private ArrayList<SugarItem> beans;

    @Override
    protected int getLayoutId() {
        return R.layout.main_tab_mall_fragment;
    }

    @Override
    protected String getPageName() {
        return "homeSeller";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        beanList.setLayoutManager(new GridLayoutManager(mContext, 4));
        beanAdapter = new MallBeanAdapter();
        beanList.setAdapter(beanAdapter);
        // A restored fragment manager brings the product list back by itself.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // commitAllowingStateLoss avoids the exception a plain commit throws after the state
            // has been saved, at the cost that the add can be lost in that case.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, MallCandyFragment.newInstance(100))
                    .commitAllowingStateLoss();
        }
        // Runs on every onActivityCreated, so a recreated fragment requests the categories again.
        loadBeans();
    }

    private void loadBeans() {
        ApiClient.getMallBeans(new NetCallBack<SugarListResponse>(manager) {
            @Override
            public void onResponse(SugarListResponse response, String msg, int code) {
                // A null response or null resp leaves the grid as it was. onFailure does nothing
                // either, so after a failure the grid stays empty until the next load.
                if (response != null && response.resp != null) {
                    beans = response.resp;
                    beanAdapter.setNewData(beans);
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    @OnClick(R.id.search_icon)
    public void onSearchClick(View view) {
        SearchActivity.start(mContext, mContext.getToPage(), 105, 0);
    }

    /**
     * The category grid; a category opens MallCandyActivity with the whole list for its switcher.
     */
    class MallBeanAdapter extends BaseQuickAdapter<SugarItem, WeddingBaseViewHolder> {
        MallBeanAdapter() {
            super(R.layout.mall_candy_item_select);
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, final SugarItem item) {
            holder.setText(R.id.text_item, item.beanName == null ? "" : item.beanName);
            ImageLoader.load((ImageView) holder.getView(R.id.image_item), item.beanImgUrl);
            // A listener is set on each bind, replacing the one from the holder's earlier item, so
            // a recycled row opens the category it shows now.
            holder.getView(R.id.mall_item_root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.newEvent().addFromPage("homeSeller").addToPage("mailBean")
                            .addInfo("beanType", item.beanId).addEvent("mailBeanClick").onClick();
                    // Passes the category id together with the full list, so the opened page can
                    // switch between every category.
                    MallCandyActivity.start(TabMallFragment.this.mContext, TabMallFragment.this.mContext.getToPage(), item.beanId, beans);
                }
            });
        }
    }
}
