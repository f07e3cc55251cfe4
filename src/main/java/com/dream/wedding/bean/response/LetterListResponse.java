package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Letter;
import com.dream.wedding.pojo.RootPojo;

import java.util.List;

/**
 * A page of the user's letters, one per seller.
 */
public class LetterListResponse extends RootPojo {
    public List<Letter> resp;
}
