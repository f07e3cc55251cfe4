/*
 * Basic case summary with an image, title, description, article id, category and order number.
 * Summaries are compared by article_id.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;

public class SimpleCasePojo implements Serializable {
    public String img_url;
    public String title;
    public String description;
    public int article_id;
    public int category;
    public long order_num;

    /**
     * Any SimpleCasePojo or subclass equals another with the same article_id, so a CasePojo and a
     * SimpleCasePojo that both have id 5 are equal. A null argument fails instanceof and reaches
     * Object.equals, which returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SimpleCasePojo) {
            SimpleCasePojo obj = (SimpleCasePojo) o;
            return obj.article_id == this.article_id;
        }
        return super.equals(o);
    }
}
