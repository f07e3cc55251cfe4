/*
 * Shows the cooperating sellers of a place as a horizontal list with a title and a "more" link.
 * The constructor wires the RecyclerView, adapter and more link once. bindData then updates the
 * title and the more link's visibility from its position argument, treating it as a count, and
 * hands the data's cooperate list to the adapter.
 */
package com.dream.wedding.module.homepage.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.CooperateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.module.business.CooperateSellerListActivity;

import unnamed.BaseHolder;
import unnamed.CommonUtils;

public class PlaceFooterSellerHolder extends BaseHolder<PlaceDetailInfo> {

    /**
     * These fields are filled through PlaceFooterSellerHolder_ViewBinding, and the constructor
     * uses them right after super(itemView), so binding must be done by then.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recRecView;
    @BindView(R.id.title)
    TextView recommendTitle;
    @BindView(R.id.more)
    TextView tvMore;

    private CooperateAdapter adapter;
    private BaseFragmentActivity activity;

    public PlaceFooterSellerHolder(View itemView, long placeId) {
        super(itemView);
        // The item view's context must be a BaseFragmentActivity, since the adapter and the more
        // link both need it.
        activity = (BaseFragmentActivity) itemView.getContext();
        recRecView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new CooperateAdapter(R.layout.seller_detail_home_cooperate_item, activity);
        recRecView.setAdapter(adapter);
        // The lambda captures placeId, so every tap opens the seller list for the place the holder
        // was created with.
        tvMore.setOnClickListener(view -> CooperateSellerListActivity.start(activity, activity.getPageJump(), placeId, 1));
    }


    @Override
    public void bindData(int position, PlaceDetailInfo data) {
        // Example: position 8 gives "合作策划商家（8）" with more shown, and 3 gives "（3）" with more
        // hidden. Position 0 shows the plain title and leaves more's visibility as it was.
        if (position > 0) {
            String title = String.format("合作策划商家（%s）", position);
            recommendTitle.setText(title);
            if (position > 6) {
                tvMore.setVisibility(View.VISIBLE);
            } else {
                tvMore.setVisibility(View.GONE);
            }
        } else {
            recommendTitle.setText("合作策划商家");
        }
        // An empty or null list leaves the adapter's previous sellers in place.
        if (!CommonUtils.isEmpty(data.cooperateList)) {
            adapter.setNewData(data.cooperateList);
        }
    }
}
