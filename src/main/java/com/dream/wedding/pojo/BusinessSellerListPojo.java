/*
 * Response envelope whose resp holds a flat list of simple seller records.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class BusinessSellerListPojo extends RootPojo {
    public BusinessSellerList resp;

    public static class BusinessSellerList {
        public List<SimpleBusinessPojo> seller_list;
    }
}
