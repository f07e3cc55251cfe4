package com.dream.wedding.pojo;

import java.util.List;

/**
 * Response envelope whose resp holds a list of case summaries.
 */
public class SubjectListPojo extends RootPojo {
    public SubjectList resp;

    public static class SubjectList {
        public List<SimpleCasePojo> article_list;
    }
}
