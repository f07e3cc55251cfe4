package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.pojo.RootPojo;

import java.io.Serializable;

/**
 * The ad of the search page.
 */
public class GetSearchADResponse extends RootPojo {
    public SearchAdBean resp;

    /**
     * A recommendation tile or a seller advertised in the search.
     */
    public static class SearchAdBean implements Serializable {
        public RecItem recItem;
        public SellerBase seller;
    }
}
