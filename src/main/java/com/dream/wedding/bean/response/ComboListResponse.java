/*
 * Response wrapper whose resp field carries a plain list of ProductBase entries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.pojo.RootPojo;

import java.util.List;

public class ComboListResponse extends RootPojo {
    public List<ProductBase> resp;
}
