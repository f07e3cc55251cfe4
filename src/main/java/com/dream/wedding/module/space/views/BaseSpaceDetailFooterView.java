package com.dream.wedding.module.space.views;

import android.view.View;
import android.view.ViewStub;

import com.dream.wedding.base.BaseViewHolder;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.statistics.PageJump;

import java.util.List;

/**
 * Footer of a space or module detail page: a stub that is inflated into a row of related items
 * the first time there are some.
 */
public abstract class BaseSpaceDetailFooterView extends BaseViewHolder<List<SimpleCasePojo>> {
    /**
     * The stub for the related row, the view with id relate_space in the footer layout.
     */
    protected ViewStub relate_space;
    /**
     * The related row, made from relate_space when first needed.
     */
    protected BaseSimilarityHolder similarityHolder;
    /**
     * This page's record, handed to the related items when tapped.
     */
    protected PageJump currentInfo;

    public BaseSpaceDetailFooterView(View view) {
        super(view);
        int stubId = view.getResources().getIdentifier("relate_space", "id", view.getContext().getPackageName());
        relate_space = (ViewStub) view.findViewById(stubId);
    }

    /**
     * Id of the space or module the page shows.
     */
    public abstract void setId(int id);
}
