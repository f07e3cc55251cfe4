/*
 * Response envelope whose resp exposes its articles list through RootListData.getList, which
 * returns that same list object.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class ArticleListPojo extends RootPojo {

    public ArticleList resp;

    public static class ArticleList implements RootListData<ArticlePojo> {
        public List<ArticlePojo> articles;

        @Override
        public List<ArticlePojo> getList() {
            return articles;
        }
    }
}
