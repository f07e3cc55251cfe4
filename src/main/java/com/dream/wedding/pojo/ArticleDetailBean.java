/*
 * Response envelope for an article detail: resp holds the article, its comments, related items and
 * seller info.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class ArticleDetailBean extends RootPojo {

    public ArticleDetail resp;

    public static class ArticleDetail {
        public ArticlePojo article;
        public List<CommentPojo> comments;
        public List<RelateNewsPojo> relatives;
        public SellerPojo sell;
    }
}
