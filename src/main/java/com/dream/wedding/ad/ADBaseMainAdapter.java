package com.dream.wedding.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.RecItemRouter;

/**
 * The recommendation blocks of a channel page: each block shows its tiles' pictures one under
 * the other, and a tap on a tile opens what it links to.
 */
public class ADBaseMainAdapter extends BaseQuickAdapter<ADBase, WeddingBaseViewHolder> {
    /**
     * The jump city the channel response names for its blocks (null when it names none); the
     * tile routes do not take it.
     */
    private final Object jumpCity;

    public ADBaseMainAdapter(List<ADBase> data) {
        this(data, null);
    }

    public ADBaseMainAdapter(List<ADBase> data, Object jumpCity) {
        super(0, data);
        this.jumpCity = jumpCity;
    }

    @Override
    protected WeddingBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LinearLayout block = new LinearLayout(parent.getContext());
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WeddingBaseViewHolder(block);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, ADBase item) {
        LinearLayout block = (LinearLayout) helper.itemView;
        block.removeAllViews();
        if (item == null || CommonUtils.isEmpty(item.recItems)) {
            return;
        }
        for (final RecItem recItem : item.recItems) {
            ImageView tile = new ImageView(block.getContext());
            tile.setAdjustViewBounds(true);
            tile.setScaleType(ImageView.ScaleType.FIT_XY);
            tile.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoader.getInstance().load(recItem.image).into(tile);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragmentActivity activity = (BaseFragmentActivity) v.getContext();
                    RecItemRouter.route(activity, recItem, activity.getToPage());
                }
            });
            block.addView(tile);
        }
    }
}
