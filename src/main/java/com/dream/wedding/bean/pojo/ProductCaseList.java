/*
 * Wraps a combo's cases in one field, which can be read directly or through its getter.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The cases of a combo.
 */
public class ProductCaseList implements Serializable {
    public List<ArticleBase> packageCaseRespList;

    /**
     * Returns the field's own list, not a copy.
     */
    public List<ArticleBase> getPackageCaseRespList() {
        return packageCaseRespList;
    }
}
