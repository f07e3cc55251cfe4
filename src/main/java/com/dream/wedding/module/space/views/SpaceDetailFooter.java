/*
 * Footer for space detail pages that lazily builds a RelateSpaceHolder from relate_space on the
 * first non-empty list. On each bind it passes the holder the page info, the stored space id and
 * the cases.
 */
package com.dream.wedding.module.space.views;

import android.view.View;

import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.tools.ToolBox;

import java.util.List;

public class SpaceDetailFooter extends BaseSpaceDetailFooterView {

    private int mSpaceId;

    public SpaceDetailFooter(View view) {
        super(view);
    }

    @Override
    public void setId(int id) {
        mSpaceId = id;
    }

    @Override
    public void bindData(int position, List<SimpleCasePojo> data) {
        // An empty list skips binding entirely, leaving any earlier tiles as they were.
        if(ToolBox.isEmpty(data))
            return;
        // The holder is created once and reused, so relate_space.inflate() runs only on the first
        // non-empty bind.
        if(similarityHolder == null){
            similarityHolder = new RelateSpaceHolder(relate_space.inflate());
        }
        similarityHolder.setCurrentPageInfo(currentInfo);
        similarityHolder.setId(mSpaceId);
        similarityHolder.bindData(position, data);
    }
}
