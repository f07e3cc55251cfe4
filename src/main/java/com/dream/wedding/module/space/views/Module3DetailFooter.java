/*
 * Footer for module detail pages that, once it has related cases, lazily creates a
 * RelateModuleHolder from relate_space. On every bind it passes that holder the page info, the
 * stored module id and the list.
 */
package com.dream.wedding.module.space.views;

import android.view.View;

import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.tools.ToolBox;

import java.util.List;

public class Module3DetailFooter extends BaseSpaceDetailFooterView {

    private int mModuleId;

    public Module3DetailFooter(View view) {
        super(view);
    }

    @Override
    public void setId(int id) {
        mModuleId = id;
    }

    @Override
    public void bindData(int position, List<SimpleCasePojo> data) {
        // An empty list returns early, so no holder is created and any tiles from an earlier bind
        // remain.
        if(ToolBox.isEmpty(data))
            return;
        if(similarityHolder == null){
            similarityHolder = new RelateModuleHolder(relate_space.inflate());
        }
        // Page info and id are pushed on every bind because the holder reads both when a tile is
        // tapped.
        similarityHolder.setCurrentPageInfo(currentInfo);
        similarityHolder.setId(mModuleId);
        similarityHolder.bindData(position, data);
    }
}
