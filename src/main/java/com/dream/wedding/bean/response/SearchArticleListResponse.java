package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.pojo.RootPojo;

import java.util.List;

/**
 * A page of articles found by a search.
 */
public class SearchArticleListResponse extends RootPojo {
    public List<ArticleBase> resp;
}
