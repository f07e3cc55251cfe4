/*
 * Response envelope whose resp wraps a single BusinessDetail under seller.
 */
package com.dream.wedding.pojo;

public class BusinessDetailPojo extends RootPojo {
    public BusinessDetailWrapper resp;

    public static class BusinessDetailWrapper {
        public BusinessDetail seller;
    }
}
