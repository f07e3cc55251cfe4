/*
 * Bundles what a single-product detail page shows: the product, its related diary books and two
 * lists of similar products.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class SingleProductDetail implements Serializable {
    public ProductBase productDetail;
    public int diaryBookCount;
    public List<ArticleBase> diaryBookList;
    public String frontLetter;
    //同类商品列表
    public List<ProductBase> similarList;
    public List<ProductBase> similarProductList;
}
