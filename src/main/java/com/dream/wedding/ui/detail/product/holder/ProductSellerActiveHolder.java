/*
 * Shows the first of a seller's activities as a one-line summary and, on tap, opens either that
 * activity's page or a dialog listing all of them. bindData reorders the list by type, fills the
 * hint and description from its first entry, and installs the click listener. An empty list hides
 * the layout.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.tools.dialog.ActiveChooseDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.CommonUtils;
import unnamed.BaseHolder;

public class ProductSellerActiveHolder extends BaseHolder<List<SellerActive>> {
    @BindView(R.id.seller_actice_hint_tv)
    TextView sellerActiceHintTv;
    @BindView(R.id.seller_active_desc_tv)
    TextView sellerActiveDescTv;
    @BindView(R.id.seller_active_more_iv)
    ImageView sellerActiveMoreIv;


    private PageRecord pageRecord;
    private BaseFragmentActivity activity;
    @BindView(R.id.seller_active_layout)
    RelativeLayout sellerActiveLayout;

    public ProductSellerActiveHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        pageRecord = activity.getToPage();
    }

    @Override
    public void bindData(final List<SellerActive> sellerActives) {
        if (!CommonUtils.isEmpty(sellerActives)) {

            // sortedList is the same list object as sellerActives, reordered. Entries whose type
            // is not 0, 1 or 2 are removed, so the result can be empty even when the input was
            // not.
            final List<SellerActive> sortedList = sortByType(sellerActives);
            if (sortedList.isEmpty()) {
                sellerActiveLayout.setVisibility(View.GONE);
                return;
            }

            // After sorting, the first entry is type 0 if one exists, else type 2, else type 1.
            SellerActive seller = sortedList.get(0);
            if (!CommonUtils.isEmpty(seller.typeName)) {
                sellerActiceHintTv.setText(seller.typeName);
            } else {
                sellerActiceHintTv.setText("");
            }
            if (!CommonUtils.isEmpty(seller.desc)) {
                sellerActiveDescTv.setText(seller.desc);
            } else {
                sellerActiveDescTv.setText("");
            }
            sellerActiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!CommonUtils.isEmpty(sortedList)) {
                        SellerActive firstActive = sortedList.get(0);
                        // Goes straight to the activity page only when exactly one activity
                        // remains, it is type 2 and it has a URL. Any other case, such as two type
                        // 0 entries, opens the chooser dialog with the whole sorted list.
                        if (sortedList.size() == 1 && firstActive.type == 2 && !CommonUtils.isEmpty(firstActive.activeUrl)) {
                            PlatformActiveActivity.start(activity, firstActive.activeUrl, firstActive.name, firstActive.desc, "", activity.getToPage());
                        } else {
                            ActiveChooseDialog dialog = new ActiveChooseDialog(activity);
                            dialog.setData(sortedList);
                            dialog.show();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            sellerActiveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mutates the caller's list and returns it. Entries of any other type match none of the three
     * checks, so clear drops them.
     */
    private List<SellerActive> sortByType(List<SellerActive> sellerActives) {
        // Reorders the list in place: type 0 first, then type 2, then type 1
        List<SellerActive> couponList = new ArrayList<>();
        List<SellerActive> packetList = new ArrayList<>();
        List<SellerActive> hideList = new ArrayList<>();
        for (SellerActive sa : sellerActives) {
            if (sa.type == 0) couponList.add(sa);
            if (sa.type == 1) hideList.add(sa);
            if (sa.type == 2) packetList.add(sa);
        }
        sellerActives.clear();
        sellerActives.addAll(couponList);
        sellerActives.addAll(packetList);
        sellerActives.addAll(hideList);
        return sellerActives;
    }

}
