/*
 * Builds a related-items strip of exactly four tiles, each inflated from a single-item layout and
 * filled with the same fixed cover image and name; the bound data is not read. Tiles are 150 dp
 * wide, wrap their height and have 5 dp side margins, and all share one LayoutParams.
 */
package com.dream.wedding.module.space.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.tools.ToolBox;

public class RelateSingleHolder extends BaseViewHolder{

    private TextView title;
    private LayoutInflater inflater;
    private LinearLayout mContainer;
    private LinearLayout.LayoutParams lp;

    public RelateSingleHolder(View view){
        super(view);
        title = (TextView) view.findViewById(R.id.relate_title);
        mContainer = (LinearLayout)view.findViewById(R.id.item_container);
        inflater = ToolBox.getLayoutInflater();
        lp = new LinearLayout.LayoutParams(ToolBox.dip2px(150),LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ToolBox.dip2px(5);
        lp.rightMargin = ToolBox.dip2px(5);
    }

    @Override
    public void bindData(int position, Object data) {
        title.setText(R.string.relate_single);
        // Removing old tiles keeps the count at four across repeated binds.
        mContainer.removeAllViews();
        for(int i=0;i<4;i++) {
            mContainer.addView(getItemView(),lp);
        }
    }

    private View getItemView(){
        // Inflating against mContainer without attaching gives the tile layout params for a
        // LinearLayout parent; addView then replaces them with lp.
        View view = inflater.inflate(R.layout.view_item_relate_single, mContainer, false);
        ImageView ivCover = (ImageView) view.findViewById(R.id.iv_single_cover);
        TextView tvName = (TextView) view.findViewById(R.id.tv_single_name);
        GlideImageLoader.displayImage(ivCover,"http://img.example/2017-02/1487162329423_7.jpg");
        tvName.setText("周大福名贵珠宝故宫系列");
        return view;
    }
}
