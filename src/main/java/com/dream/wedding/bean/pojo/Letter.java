package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The user's conversation with a seller: the seller, its IM account (userId) and the latest
 * message.
 */
public class Letter implements Serializable {
    public long sellerId;
    public long userId;
    public String name;
    public String headImage;
    public String content;
    public long createTime;
}
