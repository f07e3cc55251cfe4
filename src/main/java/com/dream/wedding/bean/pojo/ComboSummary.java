/*
 * Pairs a summary category label with the values under it; each SummaryItem carries one value
 * string.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A group of the combo summary.
 */
public class ComboSummary implements Serializable {
    public String summaryCategory;
    public List<SummaryItem> summaryItems;

    public static class SummaryItem implements Serializable {
        public String summaryValue;
    }
}
