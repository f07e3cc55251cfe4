package com.dream.wedding.bean.eventbus;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

/**
 * A fresh list of evaluations, for the summaries that show the first one.
 */
public class EvalutateEventHolder {
    public List<ArticleBase> resp;

    public EvalutateEventHolder(List<ArticleBase> resp) {
        this.resp = resp;
    }
}
