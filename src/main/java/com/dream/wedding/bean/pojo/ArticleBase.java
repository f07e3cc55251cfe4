package com.dream.wedding.bean.pojo;

/**
 * An article, diary, case, post or evaluation as lists and details show it: the fields of
 * ArticleRoot plus its title.
 */
public class ArticleBase extends ArticleRoot {
    public String title;
}
