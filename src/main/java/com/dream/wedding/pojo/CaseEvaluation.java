/*
 * Evaluations for a case, with the bride's evaluation separate from the list of the others.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class CaseEvaluation {
    public Evaluation bride_evaluation;
    public List<Evaluation> other_evaluation;
}
