/*
 * Response envelope with one subject summary and the list of articles under it.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class SubjectDetailPojo extends RootPojo {
    public SubjectDetail resp;

    public static class SubjectDetail {
        public SimpleSubjectPojo subject;
        public List<SubjectItemPojo> article_list;
    }
}
