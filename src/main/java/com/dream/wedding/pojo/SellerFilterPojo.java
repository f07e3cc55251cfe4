/*
 * Seller summary extended with years, an image, evaluation and case counts, a category and a fee.
 */
package com.dream.wedding.pojo;

public class SellerFilterPojo extends SimpleBusinessPojo {
    public String years;
    public String img_url;
    public int evaluation_count;
    public int case_article_count;
    public String category;
    public String fee;
}
