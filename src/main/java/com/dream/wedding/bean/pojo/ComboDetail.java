/*
 * Bundles what a package detail page shows: the package itself, its single items and cases,
 * related diary books, and similar packages and products.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ComboDetail implements Serializable {
    public ProductBase comboDetail;
    public String frontLetter;
    public ProductComboList comboSingleItemList;
    public ProductCaseList comboCaseList;
    public int diaryBookCount;
    public List<ArticleBase> diaryBookList;
    public List<ProductBase> similarComboList;
    public List<ProductBase> similarProductList;
}
