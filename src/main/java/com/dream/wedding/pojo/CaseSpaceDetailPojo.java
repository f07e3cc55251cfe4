/*
 * Response envelope for a case shown within a space: the case itself, similar case summaries and a
 * list of ThirdWeddingCaseDetail modules.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class CaseSpaceDetailPojo extends RootPojo {

    public CaseSpaceDetail resp;

    public static class CaseSpaceDetail {
        public CasePojo article;
        public List<SimpleCasePojo> similarity_article_list;
        public List<ThirdWeddingCaseDetail> case_module_3_list;
    }

}
