/*
 * Serializable holder for a list of case summaries.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;
import java.util.List;

public class CaseList implements Serializable {
    public List<SimpleCasePojo> article_list;
}
