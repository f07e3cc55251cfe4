/*
 * Shows a seller's leading active in one row of the seller detail page and opens it on tap.
 * bindData sorts the actives platform-first, shows the first one and decides whether the see-more
 * label appears. onViewClicked then opens a single platform active directly, or the chooser dialog
 * for two or more. activeList, written by bindData and read on click, is the state both share.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.tools.dialog.ActiveChooseDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.Logger;

public class SellerDetailHomeActiveHolder extends BaseHolder<SellerDetail> {

    @BindView(R.id.active_layout)
    LinearLayout activeLayout;

    @BindView(R.id.active_name)
    TextView activeName;

    @BindView(R.id.active_icon)
    ImageView activeIcon;

    @BindView(R.id.active_desc)
    TextView activeDesc;

    @BindView(R.id.see_more_active)
    TextView seeMoreActive;

    /**
     * Null after a bind with no actives, which makes a tap on the row do nothing.
     */
    private List<SellerActive> activeList;
    private BaseFragmentActivity activity;
    /**
     * The see-more label's text as first read from the layout, kept so it can be restored after a
     * single platform active blanked it.
     */
    private CharSequence seeMoreText;

    private ActiveChooseDialog activeChooseDialog;

    public SellerDetailHomeActiveHolder(final View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
    }


    @Override
    public void bindData(int position, SellerDetail sellerDetail) {

        // With no actives the method clears the row and activeList and returns early.
        if (CommonUtils.isEmpty(sellerDetail.sellerActiveList)) {
            this.activeList = null;
            activeName.setText("");
            activeDesc.setText("");
            seeMoreActive.setVisibility(View.GONE);
            return;
        }
        // Read only on the first bind with actives, before any setText below, so it captures the
        // layout's own text rather than a blanked one.
        if (seeMoreText == null) seeMoreText = seeMoreActive.getText();
        // The sort reorders the seller's list in place, so the size check below uses the same
        // list.
        this.activeList = sortActivesByType(sellerDetail.sellerActiveList);
        SellerActive active = activeList.get(0);
        // One active: the label appears, without text, only for a platform active with a URL;
        // several actives: the label returns with the saved text.
        if (sellerDetail.sellerActiveList.size() == 1) {
            if (active.type == 2 && !CommonUtils.isEmpty(active.activeUrl)) {
                seeMoreActive.setText("");
                seeMoreActive.setVisibility(View.VISIBLE);
            } else {
                seeMoreActive.setVisibility(View.GONE);
            }
        } else {
            seeMoreActive.setText(seeMoreText);
            seeMoreActive.setVisibility(View.VISIBLE);
        }


        if (!CommonUtils.isEmpty(active.typeName)) {
            if (active.type == 2) {
                activeIcon.setVisibility(View.GONE);
            } else {
                activeIcon.setVisibility(View.GONE);
            }

            activeName.setText(active.typeName);
        } else {
            activeName.setText("");
        }

        if (!CommonUtils.isEmpty(active.desc)) {
            activeDesc.setText(active.desc);
        } else {
            activeDesc.setText("");
        }
    }

    @OnClick(R.id.active_layout)
    public void onViewClicked() {
        // Same rule as the label: a single platform active with a URL opens
        // PlatformActiveActivity, any other non-empty list goes to the chooser.
        if (!CommonUtils.isEmpty(activeList)) {
            SellerActive active = activeList.get(0);
            if (activeList.size() == 1 && active.type == 2 && !CommonUtils.isEmpty(active.activeUrl)) {
                PlatformActiveActivity.launch(activity, active.activeUrl, active.name, active.desc, "", activity.getPageRef());
            } else {
                showActiveChooseDialog(activeList);
            }
        }
    }

    /*将平台活动和商家活动排序，平台活动在前*/
    private List<SellerActive> sortActivesByType(List<SellerActive> list) {
        // Same ordering as the header holder, e.g. types [0,2,1] become [2,1,0]; lists of zero or
        // one entry are returned untouched.
        if (CommonUtils.isEmpty(list) || list.size() < 2)
            return list;
        List<SellerActive> platformActives = new ArrayList<>();
        List<SellerActive> smsActives = new ArrayList<>();
        List<SellerActive> commodityActives = new ArrayList<>();
        for (SellerActive sellerActive : list) {
            if (sellerActive.type == 0) commodityActives.add(sellerActive);
            if (sellerActive.type == 1) smsActives.add(sellerActive);
            if (sellerActive.type == 2) platformActives.add(sellerActive);
        }
        list.clear();
        list.addAll(platformActives);
        list.addAll(smsActives);
        list.addAll(commodityActives);
        return list;
    }

    // 多个活动时弹出选择框
    private void showActiveChooseDialog(List<SellerActive> sellerActives) {
        // A single active never opens the chooser, so a lone non-platform active ignores taps.
        if (CommonUtils.isEmpty(sellerActives) || sellerActives.size() < 2)
            return;

        // Created once on first use and given the current list on every show.
        if (activeChooseDialog == null)
            activeChooseDialog = new ActiveChooseDialog(activity);
        activeChooseDialog.setActives(sellerActives);
        try {
            activeChooseDialog.show();
        } catch (Exception e) {
            Logger.e("=Exception=", e.toString());
        }
    }

}
