/*
 * Response envelope listing a seller's interviews as simple article records, plus a count.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class BusinessInterviewListPojo extends RootPojo {
    public BusinessInterviewList resp;

    public static class BusinessInterviewList {
        public int interview_count;
        public List<SimpleArticlePojo> interview_list;
    }
}
