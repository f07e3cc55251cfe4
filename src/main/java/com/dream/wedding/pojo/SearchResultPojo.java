/*
 * Search response holding the matching sellers and cases, plus separate lists of hot recommended
 * sellers and cases. All four lists use the filter-style records.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class SearchResultPojo extends RootPojo {
    public SearchResult resp;

    public static class SearchResult {
        public List<SellerFilterPojo> seller_list;
        public List<CaseFilterPojo> article_list;
        public List<SellerFilterPojo> hot_recommend_seller_vo_list;
        public List<CaseFilterPojo> hot_recommend_case_vo_list;
    }
}
