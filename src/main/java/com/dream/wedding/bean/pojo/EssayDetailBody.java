package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The JSON body of an essay's content.
 */
public class EssayDetailBody implements Serializable {
    public String content;
}
