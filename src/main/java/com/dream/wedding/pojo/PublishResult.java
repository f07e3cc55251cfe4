/*
 * Response envelope carrying the comment_id of a published comment.
 */
package com.dream.wedding.pojo;

public class PublishResult extends RootPojo {
    public PublishRes resp;

    public static class PublishRes {
        public int comment_id;
    }
}
