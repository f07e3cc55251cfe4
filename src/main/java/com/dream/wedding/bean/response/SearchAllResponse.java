package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a search over all kinds.
 */
public class SearchAllResponse extends RootPojo {
    public SearchAll resp;

    /**
     * What a search found, per kind.
     */
    public static class SearchAll implements Serializable {
        public List<SellerBase> sellerList;
        public List<ArticleBase> postList;
        public List<ArticleBase> diaryList;
        public List<ProductBase> productList;
    }
}
