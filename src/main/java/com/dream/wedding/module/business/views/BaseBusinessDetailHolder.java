/*
 * Base for the sections of a business detail screen. Each section shows a header with a name and
 * an optional description above a container of rows. bindData fills the header from three hooks
 * that subclasses implement, so a subclass must set whatever state those hooks read before calling
 * it.
 */
package com.dream.wedding.module.business.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseViewHolder;

public abstract class BaseBusinessDetailHolder extends BaseViewHolder{

    @BindView(R.id.tv_dir_name)
    TextView tvDirName;//目录名字

    @BindView(R.id.tv_dir_desc)
    TextView tvDirDesc;//目录描述

    @BindView(R.id.ll_content_container)
    LinearLayout mContainer;
    protected BaseFragmentActivity mContext;

    public BaseBusinessDetailHolder(View view) {
        super(view);
        // The view must be inflated with a BaseFragmentActivity context; any other context makes
        // this cast fail.
        mContext = (BaseFragmentActivity) view.getContext();
    }

    protected abstract String setDirName();//设置目录名称
    protected abstract String setDirDesc();//设置描述
    protected abstract int showDirDesc();//设置描述是否显示

    @Override
    public void bindData(int position, Object data) {
        tvDirName.setText(setDirName());
        tvDirDesc.setText(setDirDesc());
        // showDirDesc must return a View visibility constant such as VISIBLE or GONE.
        tvDirDesc.setVisibility(showDirDesc());
    }
}
