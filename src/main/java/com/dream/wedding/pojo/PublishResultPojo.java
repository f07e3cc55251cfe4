/*
 * Response envelope whose resp holds the latest evaluation in the field lastest_evaluation.
 */
package com.dream.wedding.pojo;

public class PublishResultPojo extends RootPojo{
    public PublishResult resp;

    public static class PublishResult{
        public Evaluation lastest_evaluation;
    }
}
