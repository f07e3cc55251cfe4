/*
 * Pairs one case article with its evaluations, with the bride's evaluation kept apart from the
 * others.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;

public class CaseDetailPojo implements Serializable {
    public CasePojo article;
    public CaseEvaluation evaluation_list;
}
