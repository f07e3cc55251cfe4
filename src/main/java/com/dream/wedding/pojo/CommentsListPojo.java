/*
 * Response envelope with a list of comments and a comment count.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class CommentsListPojo extends RootPojo {
    public CommentsList resp;

    public static class CommentsList {
        public List<CommentPojo> comments;
        public int comment_count;
    }
}
