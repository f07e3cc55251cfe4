/*
 * Lists the sellers passed in by the caller and opens a detail page for the one tapped. start puts
 * the list into the intent, and onCreate reads it back before the adapter is built on it. Each tap
 * picks the place page or the general seller page by the entry's first category.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.adapter.SellerCardListAdapter;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.io.Serializable;
import java.util.List;

import unnamed.PageJump;

public class SellerCardListActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.seller_list_view)
    RecyclerView recyclerView;
    private List<SellerBase> sellerList;
    private SellerCardListAdapter adapter;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_seller_list_item;
    }
    public static void start(BaseFragmentActivity starter, PageJump pageJump, List<SellerBase> sellerList){
        Intent intent = new Intent(starter,SellerCardListActivity.class);
        // The cast needs the caller's list to be a Serializable implementation such as ArrayList,
        // or it throws ClassCastException.
        intent.putExtra("SellerListData", (Serializable) sellerList);
        intent.putExtra("intent_page_jump", pageJump);
        starter.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initRecyclerView, since the adapter and the click handler both use
        // sellerList.
        initData();
        initTitle();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SellerCardListAdapter(sellerList);
        adapter.setOnItemClickListener(new SellerCardListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Null entries and ids of 0 or below are ignored. First category 2 opens
                // PlaceDetailActivity and any other value opens SellerDetailActivity, both passed
                // getPageJump().
                if (sellerList.get(position) != null && sellerList.get(position).sellerId > 0) {
                    if(sellerList.get(position).sellerCategoryFirstId==2){
                        PlaceDetailActivity.start(SellerCardListActivity.this,getPageJump(),sellerList.get(position).sellerId);
                    }else{
                        SellerDetailActivity.start(SellerCardListActivity.this,getPageJump(),sellerList.get(position).sellerId);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        sellerList = (List<SellerBase>) getIntent().getSerializableExtra("SellerListData");
    }

    private void initTitle() {
        titleView.setStyle(TitleView.STYLE_NORMAL);
        titleView.setTitle("他提到的商家");
    }
}
