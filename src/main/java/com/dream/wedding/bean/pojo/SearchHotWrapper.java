/*
 * Holds one SearchHot per page in public fields with no accessors or defaults. Every field starts
 * null and stays null unless it is filled. allKeywords sits beside the per-page fields as a
 * separate entry.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * Hot search words of each page.
 */
public class SearchHotWrapper implements Serializable {
    public SearchHot allKeywords;
    public SearchHot homeKeywords;
    public SearchHot communityKeywords;
    public SearchHot storeKeywords;
    public SearchHot weddingPlaceKeywords;
    public SearchHot planCaseKeywords;
    public SearchHot photoKeywords;
    public SearchHot weddingPhotosKeywords;
    public SearchHot travelPhotoKeywords;
    public SearchHot weddingDressKeywords;
    public SearchHot hostKeywords;
    public SearchHot makeupKeywords;
    public SearchHot overseaKeywords;
    public SearchHot videoKeywords;
}
