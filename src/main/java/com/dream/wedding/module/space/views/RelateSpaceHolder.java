/*
 * Works like the module strip but is tied to a space: one image tile per case. Tapping a tile logs
 * "area_similar_click" with the article id. It then opens SpaceDetailActivity through
 * openActivitySpace with the space id from setId, the case's article id and title, and
 * currentInfo.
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

public class RelateSpaceHolder extends BaseSimilarityHolder {

    private int mSpaceId;

    @Override
    public void setId(int id) {
        mSpaceId = id;
    }

    public RelateSpaceHolder(View view){
        super(view);
    }

    /**
     * This function use to bind data to every viewHolder.
     */
    @Override
    public void bindData(int position, List<SimpleCasePojo> data) {
        title.setText(R.string.relate_space);
        // Clearing first keeps repeated binds from adding duplicate tiles.
        mContainer.removeAllViews();
        for (int i = 0, l = data.size(); i < l; i++) {
            final SimpleCasePojo casePojo = data.get(i);
            // Each tile is a plain ImageView created from the root view's context and sized by the
            // shared lp.
            final ImageView iv = new ImageView(mRootView.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER);
            GlideImageLoader.displayImage(iv, casePojo.img_url);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> hm = new HashMap<>();
                    hm.put("article_id", "" + casePojo.article_id);
                    MHLStat.onEvent("area_similar_click", hm);
                    // The context cast requires a BaseFragmentActivity host. mSpaceId is read at
                    // tap time, so the latest setId value decides the target.
                    SpaceDetailActivity.openActivitySpace((BaseFragmentActivity) mRootView.getContext(),
                            1, mSpaceId, casePojo.article_id,casePojo.title,currentInfo);
                }
            });
            mContainer.addView(iv,lp);
        }
    }
}
