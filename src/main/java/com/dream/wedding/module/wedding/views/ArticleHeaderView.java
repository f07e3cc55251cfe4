/*
 * Contract for the article and video detail headers: supply the header view, fill it from an
 * ArticlePojo, and release what it holds.
 */
package com.dream.wedding.module.wedding.views;

import android.view.View;

import com.dream.wedding.pojo.ArticlePojo;

public abstract class ArticleHeaderView {

    /**
     * 获取文章头部信息显示view
     *
     * @return
     */
    public abstract View getHeaderView();

    /**
     * 设置头部数据
     *
     * @param data
     */
    public abstract void setData(ArticlePojo data);

    /**
     * 销毁数据
     */
    public abstract void recycle();
}
