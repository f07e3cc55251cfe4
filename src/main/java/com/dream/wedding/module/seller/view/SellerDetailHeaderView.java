/*
 * Fills the top part of a seller detail page from one SellerDetail. Each section lives in its own
 * ViewStub and is inflated only when its list has content. The constructor binds the stubs against
 * a root view. bindSellerDetail then creates each section holder the first time it is needed and
 * calls setData on it with 0 and the whole SellerDetail. Holders are kept in fields so later binds
 * reuse them rather than inflating again, and releaseHolders unbinds the views and drops most of
 * those references.
 */
package com.dream.wedding.module.seller.view;

import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.holder.SellerDetailHeadActiveHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCaseHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeComboHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCommentHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCooperateHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDiaryHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDynamicHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeProductHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHbh;

import unnamed.CommonUtils;

public class SellerDetailHeaderView {

    /**
     * Comes from ButterKnife.bind in the constructor; releaseHolders calls unbind on it.
     */
    protected Unbinder unbinder;

    @BindView(R.id.vs_seller_header)
    ViewStub vsSellerHeader;
    @BindView(R.id.vs_hbh)
    ViewStub vsHbh;
    @BindView(R.id.combo_layout)
    ViewStub comboLayout;
    @BindView(R.id.product_layout)
    ViewStub productLayout;
    @BindView(R.id.case_layout)
    ViewStub caseLayout;
    @BindView(R.id.diary_layout)
    ViewStub diaryLayout;
    @BindView(R.id.comment_layout)
    ViewStub commentLayout;
    @BindView(R.id.dynamic_layout)
    ViewStub dynamicLayout;
    @BindView(R.id.cooperate_layout)
    ViewStub cooperateLayout;

    private SellerDetailHomeComboHolder comboHolder;
    private SellerDetailHomeProductHolder productHolder;
    private SellerDetailHomeCaseHolder caseHolder;
    private SellerDetailHomeDiaryHolder diaryHolder;
    private SellerDetailHomeCommentHolder commentHolder;
    private SellerDetailHomeDynamicHolder dynamicHolder;
    private SellerDetailHomeCooperateHolder cooperateHolder;
    private SellerDetailHbh hbhHolder;
    private SellerDetailHeadActiveHolder activeHolder;
    private View rootView;
    private SellerDetail sellerDetail;

    public View getRootView() {
        return rootView;
    }

    /**
     * Binding must happen here, before any bindSellerDetail call, because every stub field stays
     * null until ButterKnife fills it from rootView.
     */
    public SellerDetailHeaderView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        this.rootView = rootView;
    }

    /**
     * A null argument is ignored and leaves the current sections as they are. Nothing here hides
     * or clears a section that is already inflated, so if its list is empty on a later call it
     * keeps what an earlier call gave it.
     */
    public void bindSellerDetail(SellerDetail sellerDetail) {
        if (sellerDetail == null) return;
        this.sellerDetail = sellerDetail;

        // A ViewStub can be inflated only once because it replaces itself in its parent, so each
        // holder is built on first use and the null check stops later binds from inflating again.
        // This active header section is set on every non-null bind, whatever the lists hold.
        if (activeHolder == null) {
            activeHolder = new SellerDetailHeadActiveHolder(vsSellerHeader.inflate());
        }
        activeHolder.setData(0, sellerDetail);

        if (sellerDetail.platformProductList != null && sellerDetail.platformProductList.size() > 0) {
            if (hbhHolder == null) {
                hbhHolder = new SellerDetailHbh(vsHbh.inflate());
            }
            hbhHolder.setData(0, sellerDetail);
        }

        if (!CommonUtils.isEmpty(sellerDetail.comboList)) {
            if (comboHolder == null) {
                comboHolder = new SellerDetailHomeComboHolder(comboLayout.inflate());
            }
            comboHolder.setData(0, sellerDetail);
        }

        // The product and case sections exclude each other through sellerCategoryFirstId. When it
        // equals 9, only productList can show; otherwise only caseList can. For example, id 9 with
        // a non-empty caseList and an empty productList shows neither section.
        if (sellerDetail.sellerCategoryFirstId == 9 && !CommonUtils.isEmpty(sellerDetail.productList)) {
            if (productHolder == null) {
                productHolder = new SellerDetailHomeProductHolder(productLayout.inflate());
            }
            productHolder.setData(0, sellerDetail);
        }

        if (sellerDetail.sellerCategoryFirstId != 9 && !CommonUtils.isEmpty(sellerDetail.caseList)) {
            if (caseHolder == null) {
                caseHolder = new SellerDetailHomeCaseHolder(caseLayout.inflate());
            }
            caseHolder.setData(0, sellerDetail);
        }

        if (!CommonUtils.isEmpty(sellerDetail.diaryList)) {
            if (diaryHolder == null) {
                diaryHolder = new SellerDetailHomeDiaryHolder(diaryLayout.inflate());
            }
            diaryHolder.setData(0, sellerDetail);
        }

        // appraiseList feeds the comment section and essayList the dynamic section; both are
        // tested with null and size checks, which treat null and empty the same way.
        if (sellerDetail.appraiseList != null && sellerDetail.appraiseList.size() > 0) {
            if (commentHolder == null) {
                commentHolder = new SellerDetailHomeCommentHolder(commentLayout.inflate());
            }
            commentHolder.setData(0, sellerDetail);
        }

        if (sellerDetail.essayList != null && sellerDetail.essayList.size() > 0) {
            if (dynamicHolder == null) {
                dynamicHolder = new SellerDetailHomeDynamicHolder(dynamicLayout.inflate());
            }
            dynamicHolder.setData(0, sellerDetail);
        }

        if (!CommonUtils.isEmpty(sellerDetail.cooperateList)) {
            if (cooperateHolder == null) {
                cooperateHolder = new SellerDetailHomeCooperateHolder(cooperateLayout.inflate());
            }
            cooperateHolder.setData(0, sellerDetail);
        }
    }

    /**
     * Call this when the host view is torn down. After unbind the stub fields no longer point at
     * views, and the holder references set to null below can be collected.
     */
    public void releaseHolders() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (comboHolder != null) {
            comboHolder = null;
        }
        if (activeHolder != null) {
            activeHolder = null;
        }
        if (caseHolder != null) {
            caseHolder = null;
        }
        if (commentHolder != null) {
            commentHolder = null;
        }
        if (diaryHolder != null) {
            diaryHolder = null;
        }
        if (dynamicHolder != null) {
            dynamicHolder = null;
        }
        if (cooperateHolder != null) {
            cooperateHolder = null;
        }
    }
}
