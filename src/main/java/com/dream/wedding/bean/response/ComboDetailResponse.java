/*
 * Carries one ComboDetail in resp, next to the fields RootPojo adds.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ComboDetail;
import com.dream.wedding.pojo.RootPojo;

/**
 * A combo's detail page.
 */
public class ComboDetailResponse extends RootPojo {
    public ComboDetail resp;
}
