/*
 * Fills the related strip with one image tile per case, under the related-space title. Tapping a
 * tile logs an "area_similar_click" event with the case's article id. It then opens
 * SpaceDetailActivity for that article within the module given to setId, forwarding currentInfo.
 */
package com.dream.wedding.module.space.views;

import android.view.View;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.space.SpaceDetailActivity;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.statistics.MHLStat;

import java.util.HashMap;
import java.util.List;

public class RelateModuleHolder extends BaseSimilarityHolder {

    private int mModuleId;

    @Override
    public void setId(int id) {
        mModuleId = id;
    }

    public RelateModuleHolder(View view){
        super(view);
    }

    /**
     * This function use to bind data to every viewHolder.
     */
    @Override
    public void bindData(int position, List<SimpleCasePojo> data) {
        title.setText(R.string.relate_space);
        // Clearing first keeps rebinding from stacking tiles, e.g. binding 3 cases twice still
        // leaves 3 tiles.
        mContainer.removeAllViews();
        // The size is read once before the loop; data must not be null.
        for (int i = 0, l = data.size(); i < l; i++) {
            final SimpleCasePojo casePojo = data.get(i);
            final ImageView iv = new ImageView(mRootView.getContext());
            // CENTER scaling does not resize the image to fit the 150 dp tile.
            iv.setScaleType(ImageView.ScaleType.CENTER);
            GlideImageLoader.displayImage(iv, casePojo.img_url);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("article_id", "" + casePojo.article_id);
                    MHLStat.onEvent("area_similar_click", hm);
                    // The view's context is cast to BaseFragmentActivity, so this holder must sit
                    // in such an activity or the tap throws ClassCastException. mModuleId is read
                    // at tap time, so a later setId changes where existing tiles lead.
                    SpaceDetailActivity.openActivityFromModule((BaseFragmentActivity) mRootView.getContext(),
                            mModuleId,casePojo.article_id, currentInfo);
                }
            });
            mContainer.addView(iv,lp);
        }
    }
}
