/*
 * Shared base for the "related" strips. It finds the strip title and the item container in the
 * given view and prepares one LayoutParams for the tiles: 150 dp square with 5 dp on each side.
 * Subclasses fill the container in bindData, take an id through setId, and use currentInfo as
 * page-jump context when a tile is tapped.
 */
package com.dream.wedding.module.space.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.statistics.PageJump;
import com.dream.wedding.tools.ToolBox;

import java.util.List;

public abstract class BaseSimilarityHolder extends BaseViewHolder<List<SimpleCasePojo>> {
    protected TextView title;
    protected LinearLayout.LayoutParams lp;
    protected LinearLayout mContainer;
    protected PageJump currentInfo;

    public BaseSimilarityHolder(View view){
        super(view);
        title = (TextView) view.findViewById(R.id.relate_title);
        mContainer = (LinearLayout)view.findViewById(R.id.item_container);
        // A single LayoutParams object is shared by every tile the subclasses add with it.
        lp = new LinearLayout.LayoutParams(ToolBox.dip2px(150), ToolBox.dip2px(150));
        lp.leftMargin = ToolBox.dip2px(5);
        lp.rightMargin = ToolBox.dip2px(5);
    }

    public abstract void setId(int id);

    /**
     * currentInfo is read only when a tile is tapped, so it must be set before then.
     */
    public void setCurrentPageInfo(PageJump currentInfo){
        this.currentInfo = currentInfo;
    }
}
