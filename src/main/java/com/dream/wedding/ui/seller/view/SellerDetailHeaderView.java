/*
 * Builds the seller detail header from ViewStubs bound on rootView. bindData inflates only the
 * sections the SellerDetail has data for, creates each section's holder, and binds the data into
 * it. Some of those section views are collected in views for the caller. bindLikeSeller adds the
 * similar-sellers section later, from a separate response. release unbinds the ButterKnife fields
 * and nulls most holder references. The sections added to views are the hbh block, llCommodity,
 * comment, diary and case. Product, combo, dynamic, cooperate and like-seller views are not added
 * to that list.
 */
package com.dream.wedding.ui.seller.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.ui.seller.holder.SellerDetailHbh;
import com.dream.wedding.ui.seller.holder.SellerDetailHeadActiveHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCaseHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeComboHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCommentHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCooperateHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDiaryHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeDynamicHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeLikeSellerHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeProductHolder;

import java.util.ArrayList;

import unnamed.CommonUtils;

public class SellerDetailHeaderView {
    @BindView(R.id.vs_hbh)
    ViewStub vsHbh;
    @BindView(R.id.vs_seller_header)
    ViewStub vsSellerHeader;
    @BindView(R.id.product_layout)
    ViewStub productLayout;
    @BindView(R.id.combo_layout)
    ViewStub comboLayout;
    @BindView(R.id.ll_commodity)
    LinearLayout llCommodity;
    @BindView(R.id.comment_layout)
    ViewStub commentLayout;
    @BindView(R.id.diary_layout)
    ViewStub diaryLayout;
    @BindView(R.id.case_layout)
    ViewStub caseLayout;
    @BindView(R.id.dynamic_layout)
    ViewStub dynamicLayout;
    @BindView(R.id.cooperate_layout)
    ViewStub cooperateLayout;
    @BindView(R.id.likeSeller_layout)
    ViewStub likeSellerLayout;

    /**
     * Returned by ButterKnife.bind in the constructor; release calls unbind on it.
     */
    protected Unbinder unbinder;

    private SellerDetailHomeProductHolder productHolder;//商品
    private SellerDetailHomeComboHolder comboHolder;//套餐
    private SellerDetailHeadActiveHolder activeHolder;//头部
    private SellerDetailHomeCaseHolder caseHolder;//案例
    private SellerDetailHomeCommentHolder commentHolder;//评论
    private SellerDetailHomeDiaryHolder diaryHolder;//日记
    private SellerDetailHomeDynamicHolder dynamicHolder;//动态
    private SellerDetailHomeCooperateHolder cooperateHolder;//合作
    private View headView;
    private SellerDetailHbh hbhHolder;

    /**
     * Filled during bindData and handed out by getViews. It is never cleared here, so each
     * bindData call appends to what is already there.
     */
    private ArrayList<View> views;
    private View rootView;
    private SellerDetailHomeLikeSellerHolder likeSellerHolder;

    public SellerDetailHeaderView(View rootView) {
        this.unbinder = ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        views = new ArrayList<>();
    }

    public void bindData(SellerDetail data) {
        // With null data nothing is inflated, and views stays as it was.
        if (data == null) return;

        // A ViewStub can be inflated only once; a second inflate throws IllegalStateException.
        // Tying the inflate to the holder's null check keeps later calls to a rebind of the
        // existing holder.
        if (activeHolder == null) {
            headView = vsSellerHeader.inflate();
            activeHolder = new SellerDetailHeadActiveHolder(headView);
        }
        activeHolder.bindData(0, data);
        // The hbh section appears when any one of the three platform or seller lists has entries.
        if (!CommonUtils.isEmpty(data.platformProductList) || !CommonUtils.isEmpty(data.platformActiveList) || !CommonUtils.isEmpty(data.sellerActiveList)) {
            View hbhView = vsHbh.inflate();
            if (hbhHolder == null) {
                hbhHolder = new SellerDetailHbh(hbhView);
            }
            hbhHolder.bindData(0, data);
            views.add(hbhView);
        }

        // Only category 9 sellers get the product section. Its stub is inflated even when
        // productList is empty, but no holder is created or bound in that case.
        if (data.sellerCategoryFirstId == 9) {
            View pView = productLayout.inflate();
            if (!CommonUtils.isEmpty(data.productList)) {
                if (productHolder == null) {
                    productHolder = new SellerDetailHomeProductHolder(pView);
                }
                productHolder.bindData(0, data);
            }
        }

        // The combo section depends only on comboList, for any category.
        if (!CommonUtils.isEmpty(data.comboList)) {
            View cView = comboLayout.inflate();
            if (comboHolder == null) {
                comboHolder = new SellerDetailHomeComboHolder(cView);
            }
            comboHolder.bindData(0, data);
        }

        // llCommodity is added once when either list has entries; the product and combo views are
        // not added on their own.
        if (!CommonUtils.isEmpty(data.comboList)|| !CommonUtils.isEmpty(data.productList)){
            views.add(llCommodity);
        }
        // The comment section is inflated, bound and added on every call, whatever the data
        // contains.
        View coView = commentLayout.inflate();
        if (commentHolder == null) {
            commentHolder = new SellerDetailHomeCommentHolder(coView);
        }
        commentHolder.bindData(0, data);
        views.add(coView);

        if (!CommonUtils.isEmpty(data.diaryList)) {
            View dView = diaryLayout.inflate();
            if (diaryHolder == null) {
                diaryHolder = new SellerDetailHomeDiaryHolder(dView);
            }
            diaryHolder.bindData(0, data);
            views.add(dView);
        }

        // Cases are shown only outside category 9, the opposite of the product section above.
        if (data.sellerCategoryFirstId != 9) {
            if (!CommonUtils.isEmpty(data.caseList)) {
                View caseView = caseLayout.inflate();
                if (caseHolder == null) {
                    caseHolder = new SellerDetailHomeCaseHolder(caseView);
                }
                caseHolder.bindData(0, data);
                views.add(caseView);
            }
        }

        // Dynamic and cooperate sections inflate inside the null check, so repeat calls only
        // rebind them; neither view is added to views.
        if( data.essayList != null && data.essayList.size()>0){
            if(dynamicHolder == null){
                View dynamicView = dynamicLayout.inflate();
                dynamicHolder = new SellerDetailHomeDynamicHolder(dynamicView);
            }
            dynamicHolder.bindData(0,data);
        }

        if (!CommonUtils.isEmpty(data.cooperateList)) {
            if(cooperateHolder==null){
                View view = cooperateLayout.inflate();
                cooperateHolder = new SellerDetailHomeCooperateHolder(view);
            }
            cooperateHolder.bindData(0,data);
        }




    }
    /**
     * Nulling these holders frees them and their views. rootView and the views list are still
     * kept.
     */
    public void release(){
        if(unbinder!=null){
            unbinder.unbind();
        }
        if(comboHolder!=null){
            comboHolder = null;
        }
        if(activeHolder!=null){
            activeHolder = null;
        }
        if(caseHolder!=null){
            caseHolder = null;
        }
        if(commentHolder!=null){
            commentHolder = null;
        }
        if(diaryHolder!=null){
            diaryHolder = null;
        }
        if(dynamicHolder!=null){
            dynamicHolder = null;
        }
        if(cooperateHolder!=null){
            cooperateHolder = null;
        }
        if(hbhHolder!=null){
            hbhHolder = null;
        }
        if(likeSellerHolder!=null){
            likeSellerHolder = null;
        }
    }

    public SellerDetailHeadActiveHolder getActiveHolder() {
        return activeHolder;
    }

    public View getHeadView() {
        return headView;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect this object.
     */
    public ArrayList<View> getViews() {
        return views;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The seller id and category id become the holder's sourceId and sourceType. When
     * sameSellerList is empty nothing is inflated or bound.
     */
    public void bindLikeSeller(SameLikeResponse.SameLikeBean data, long sellerId, int sellerCategoryFirstId) {
        if(!CommonUtils.isEmpty(data.sameSellerList)){
            if(likeSellerHolder==null){
                View likeView = likeSellerLayout.inflate();
                likeSellerHolder = new SellerDetailHomeLikeSellerHolder(likeView,sellerId,sellerCategoryFirstId);
            }
            // The first argument is the total sameSellerCount, passed in the slot other callers
            // use for an adapter position.
            likeSellerHolder.bindData(data.sameSellerCount,data);
        }
    }
}
