/*
 * Shows a business's description as the 简介 section. The constructor empties the base container and
 * adds one TextView inflated from a layout, and bindData runs the base binding and then copies the
 * detail's description into that view.
 */
package com.dream.wedding.module.business.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.pojo.BusinessDetail;
import com.dream.wedding.tools.ToolBox;

public class BusinessDescHolder extends BaseBusinessDetailHolder {
    private TextView tvContent;
    /**
     * Each holder has its own params object; the constructor sets its 28dp left and 15dp right
     * margins before the text view is added.
     */
    private LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public BusinessDescHolder(View view) {
        super(view);
        lp.leftMargin = ToolBox.dip2px(28);
        lp.rightMargin = ToolBox.dip2px(15);
        mContainer.removeAllViews();
        tvContent = (TextView) ToolBox.getLayoutInflater().inflate(R.layout.view_textnode, mContainer, false);
        mContainer.addView(tvContent, lp);
    }

    public void bindData(int position, BusinessDetail data) {
        super.bindData(position, data);
        tvContent.setText(data.description);
    }

    /**
     * 设置字典的名称
     */
    @Override
    protected String setDirName() {
        return "简介";
    }

    /**
     * 设置字典的描述信息
     */
    @Override
    protected String setDirDesc() {
        return "";
    }

    /**
     * 字典右边内容的是否显示, 0代表显示，8是不显示
     */
    @Override
    protected int showDirDesc() {
        return View.GONE;
    }
}
