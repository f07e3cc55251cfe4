/*
 * Adds a full case and a list of similar case summaries to the data inherited from
 * ThirdWeddingCaseDetail.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class CaseModule3Detail extends ThirdWeddingCaseDetail {
    public CasePojo article;
    public List<SimpleCasePojo> similarity_article_list;
}
