/*
 * Nests the combos one level down: resp holds a ComboList, and its comboList field holds the
 * ProductBase entries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * Hot combos.
 */
public class OldComboListResponse extends RootPojo {
    public ComboList resp;

    public static class ComboList implements Serializable {
        public List<ProductBase> comboList;
    }
}
