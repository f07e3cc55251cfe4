/*
 * Renders one section of a combined search results page as a single row inside a vlayout
 * DelegateAdapter: products, diaries, posts or sellers, chosen by the viewType field. A caller
 * fills one list through its setter, and that setter also fixes which section the instance shows.
 * getItemCount reports one row, and onBindViewHolder routes that row to the matching bind method.
 * Each bind method either hides the row when its list is null or empty, or sets the title, builds
 * a fresh nested list adapter and wires the "more" link to select a tab of the shared TabLayout.
 * Item taps open a detail screen chosen from the item's category.
 */
package com.dream.wedding.adapter.other;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.CaseItemDecoration;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.CommonUtils;

public class SearchAllLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Section codes compared against viewType in onBindViewHolder; they are public and not final,
     * so reassigning one changes which section a bound row shows.
     */
    public static int PRODUCT_TYPE = 1;
    public static int DIARY_TYPE = 2;
    public static int POST_TYPE = 3;
    public static int SELLER_TYPE = 4;

    /**
     * Cast from the constructor's Context; its getToPage() value is passed to every nested adapter
     * and detail screen as the page source.
     */
    private BaseFragmentActivity activity;
    /**
     * Its tabs are addressed by fixed index from the "more" handlers: 1 products, 2 sellers, 3
     * diaries, 4 posts, so the tab order must match these indexes.
     */
    private final TabLayout tabLayout;
    private List<ProductBase> productList;
    private List<ArticleBase> diaryList;
    private List<ArticleBase> postList;
    private List<SellerBase> sellerList;

    /**
     * Holds the code passed to whichever data setter ran last, so one instance shows one section;
     * calling two setters on the same instance leaves only the last section bound.
     */
    private int viewType;
    /**
     * Returned unchanged by onCreateLayoutHelper, so the parent DelegateAdapter places this single
     * row with it.
     */
    private LayoutHelper layoutHelper;

    public SearchAllLayoutAdapter(Context context, LayoutHelper layoutHelper, TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // Throws ClassCastException unless the context is a BaseFragmentActivity.
        this.activity = (BaseFragmentActivity) context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not used: every section inflates the same search_all layout and
        // differs only in what the bind step puts into it.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_all, parent, false);
        return new SearchAllViewHolder(layoutView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchAllViewHolder searchAllViewHolder = (SearchAllViewHolder) holder;
        TextView titleTv = searchAllViewHolder.titleView;
        TextView moreTv = searchAllViewHolder.moreView;
        RecyclerView recyclerView = searchAllViewHolder.recyclerView;
        LinearLayout rootView = searchAllViewHolder.rootView;

        // Nested scrolling is turned off so the inner list does not scroll apart from the outer
        // page; fixed size tells RecyclerView that adapter changes do not resize the inner list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Any viewType outside the four codes, including the default 0 before a setter runs, binds
        // nothing and leaves the row as inflated.
        if (viewType == PRODUCT_TYPE) {
            bindProducts(moreTv, titleTv, recyclerView, rootView);
        } else if (viewType == DIARY_TYPE) {//日记
            bindDiaries(moreTv, titleTv, recyclerView, rootView);
        } else if (viewType == POST_TYPE) {//帖子
            bindPosts(moreTv, titleTv, recyclerView, rootView);
        } else if (viewType == SELLER_TYPE) {//商家
            bindSellers(moreTv, titleTv, recyclerView, rootView);
        }
    }

    /**
     * Looks up the title, "more" link, inner list and root once per inflated row so binds reuse
     * them.
     */
    class SearchAllViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView moreView;
        public RecyclerView recyclerView;
        public LinearLayout rootView;

        public SearchAllViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            moreView = itemView.findViewById(R.id.tv_more);
            recyclerView = itemView.findViewById(R.id.search_all_rv);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }

    /**
     * A new ProductBaseAdapter with layout style 4 is built on every bind, given the click
     * handler, and handed productList through setNewData; a null or empty list sets the whole row
     * GONE instead.
     */
    private void bindProducts(TextView moreTv, TextView titleTv, RecyclerView recyclerView,
                              LinearLayout rootView) {
        if (productList != null && productList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            moreTv.setOnClickListener(this::selectProductTab);
            titleTv.setText("商品");
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            ProductBaseAdapter productBaseAdapter = new ProductBaseAdapter.Builder(activity.getToPage())
                    .setLayoutStyle(4)
                    .build();
            recyclerView.setAdapter(productBaseAdapter);
            productBaseAdapter.setOnItemClickListener(this::onProductItemClick);
            productBaseAdapter.setNewData(productList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void selectProductTab(View v) {
        tabLayout.getTabAt(1).select();
    }

    /**
     * Category 1 opens the combo detail screen and 2 the single-product screen; a null item or any
     * other category does nothing. For example, an item with category 2 and product id 17 starts
     * ProductDetailActivity with 17.
     */
    private void onProductItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ProductBase productBase = (ProductBase) baseQuickAdapter.getItem(position);
        if (productBase != null && productBase.getCategory() == 1) {
            ComboDetailActivity.start(activity, activity.getToPage(), productBase.getProductId());
        } else if (productBase != null && productBase.getCategory() == 2) {
            ProductDetailActivity.start(activity, activity.getToPage(), productBase.getProductId());
        }
    }

    /**
     * Diaries use style 1 in diary mode, and no item click handler is attached to the nested
     * adapter here.
     */
    private void bindDiaries(TextView moreTv, TextView titleTv, RecyclerView recyclerView,
                             LinearLayout rootView) {
        if (diaryList != null && diaryList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            moreTv.setOnClickListener(this::selectDiaryTab);
            titleTv.setText("日记");
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            ArticleBaseAdapter articlePostsAdapter = new ArticleBaseAdapter.Builder(activity.getToPage())
                    .setDiaryMode(true)
                    .setLayoutStyle(1)
                    .build();
            recyclerView.setAdapter(articlePostsAdapter);
            articlePostsAdapter.setNewData(diaryList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void selectDiaryTab(View v) {
        tabLayout.getTabAt(3).select();
    }

    private void bindPosts(TextView moreTv, TextView titleTv, RecyclerView recyclerView,
                           LinearLayout rootView) {
        if (postList != null && postList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            moreTv.setOnClickListener(this::selectPostTab);
            titleTv.setText("帖子");

            // Posts are laid out two per row, unlike the single-column lists of the other
            // sections.
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
            // The cast requires the RecyclerView's parent in search_all to be a RelativeLayout;
            // the 15dp side margins are written into the existing params and stay on the view
            // across rebinds.
            RelativeLayout.LayoutParams tparam = (RelativeLayout.LayoutParams) recyclerView
                    .getLayoutParams();
            tparam.leftMargin = CommonUtils.dp2px(15);
            tparam.rightMargin = CommonUtils.dp2px(15);
            // The spacing decoration is added only on the first bind; without this check every
            // rebind of the row would stack one more decoration and widen the gaps.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new CaseItemDecoration(0,
                        0, CommonUtils.dp2px(5), CommonUtils.dp2px(2)));
            }
            recyclerView.setLayoutManager(gridLayoutManager);

            ArticleBaseAdapter articlePostsAdapter = new ArticleBaseAdapter.Builder(activity.getToPage())
                    .setGridMode(true)
                    .setPostMode(true)
                    .build();
            recyclerView.setAdapter(articlePostsAdapter);
            articlePostsAdapter.setOnItemClickListener(this::onPostItemClick);
            // The same params object is fetched again to add a 10dp bottom margin below the grid.
            tparam = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            tparam.bottomMargin = CommonUtils.dp2px(10);
            articlePostsAdapter.setNewData(postList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void selectPostTab(View v) {
        tabLayout.getTabAt(4).select();
    }

    private void onPostItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The item is read straight from the adapter's data list and passed on without a null
        // check, unlike the other click handlers.
        ArticleBase articleBase = (ArticleBase) baseQuickAdapter.getData().get(position);
        ArticleNavigator.open(articleBase, activity,activity.getToPage());
    }

    private void bindSellers(TextView moreTv, TextView titleTv, RecyclerView recyclerView,
                             LinearLayout rootView) {
        // Sellers use MyLayoutManager and a SellerBaseAdapter in search mode.
        if (sellerList != null && sellerList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            moreTv.setOnClickListener(this::selectSellerTab);
            titleTv.setText("商家");
            recyclerView.setLayoutManager(new MyLayoutManager(activity, RecyclerView.VERTICAL, false));
            SellerBaseAdapter sellerBaseAdapter = new SellerBaseAdapter.Builder(activity.getToPage())
                    .setSearchMode(true)
                    .build();
            recyclerView.setAdapter(sellerBaseAdapter);
            sellerBaseAdapter.setOnItemClickListener(this::onSellerItemClick);
            sellerBaseAdapter.setNewData(sellerList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void selectSellerTab(View v) {
        tabLayout.getTabAt(2).select();
    }

    private void onSellerItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SellerBase sellerBase = (SellerBase) baseQuickAdapter.getItem(position);
        // A seller whose first category id is 2 opens the place screen; any other non-null seller
        // opens the general seller screen, both by sellerId.
        if (sellerBase != null && sellerBase.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.start(activity, activity.getToPage(), sellerBase.sellerId);
        } else if (sellerBase != null) {
            SellerDetailActivity.start(activity, activity.getToPage(), sellerBase.sellerId);
        }
    }

    /**
     * Each setter stores the list by reference and overwrites viewType; none calls a notify
     * method, so new data shows only after something triggers a rebind.
     */
    public void setProductData(List<ProductBase> dataList, int type) {
        this.productList = dataList;
        this.viewType = type;
    }

    public void setDiaryData(List<ArticleBase> dataList, int type) {
        this.diaryList = dataList;
        this.viewType = type;
    }

    public void setPostData(List<ArticleBase> dataList, int type) {
        this.postList = dataList;
        this.viewType = type;
    }

    public void setSellerData(List<SellerBase> dataList, int type) {
        this.sellerList = dataList;
        this.viewType = type;
    }

    @Override
    public int getItemCount() {
        // Always one row: the whole section, with its items inside the nested RecyclerView.
        return 1;
    }
}
