/*
 * Detail-page fragment built on BaseDetailFragment that supplies its own footer layout and a title
 * bar with a centered space-detail title and a share icon on the right. create builds an instance
 * with the given name stored under the "intent_space_name" argument key, so the name travels in
 * the fragment's arguments bundle.
 */
package com.dream.wedding.module.space.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.pojo.CasePojo;
import com.dream.wedding.pojo.SimpleCasePojo;
import com.dream.wedding.tools.ToolBox;

import java.util.List;

public class SingleDetailFragment extends BaseDetailFragment {

    @Override
    protected void loadNetData() {

    }

    @Override
    protected View initFooterView(ViewGroup parent) {
        // Inflated with attachToRoot false, so the base class decides where the footer is added.
        View footerView = ToolBox.getLayoutInflater().inflate(R.layout.view_single_detail_footer,parent,false);
        return footerView;
    }

    @Override
    protected void initTitle(TitleView titleView) {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        titleView.setCenterTitleTxt(getString(R.string.space_detail));
        titleView.setRightImgResource(R.drawable.ico_share_nor);
        titleView.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void setFooterData(CasePojo data, List<SimpleCasePojo> similarityList) {

    }

    /**
     * Returns the base type so callers can treat it like any other detail fragment.
     */
    public static BaseDetailFragment create(String title){
        SingleDetailFragment fragment = new SingleDetailFragment();
        Bundle b = new Bundle();
        b.putString("intent_space_name",title);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected String getPageName() {
        // Uses the fully qualified class name as the page identifier.
        return SingleDetailFragment.class.getName();
    }
}
