/*
 * Puts the page of evaluations in resp as an ArrayList of ArticleBase, next to the fields RootPojo
 * adds.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.pojo.RootPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of evaluations.
 */
public class AppraiseListResponse extends RootPojo {
    public ArrayList<ArticleBase> resp;
}
