/*
 * Response envelope with a list of evaluations and their count.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class EvaluationListPojo extends RootPojo {
    public EvaluationList resp;

    public static class EvaluationList {
        public int evaluation_count;
        public List<Evaluation> evaluation_list;
    }
}
