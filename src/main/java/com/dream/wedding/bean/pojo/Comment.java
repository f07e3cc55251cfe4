/*
 * Holds one comment: its id, text, author nickname and creation time.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A comment.
 */
public class Comment implements Serializable {
    public long commentId;
    public String content;
    public String nickName;
    public long createTime;
}
