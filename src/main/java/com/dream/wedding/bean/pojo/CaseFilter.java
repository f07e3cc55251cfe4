/*
 * Holds six lists of FilterTag choices, one per case filter: style, place, colour and three kinds
 * of cost.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The case filters of the channel pages.
 */
public class CaseFilter implements Serializable {
    public List<FilterTag> styleTags;
    public List<FilterTag> placeTags;
    public List<FilterTag> colorTags;
    public List<FilterTag> costTags;
    public List<FilterTag> photoComboCostTags;
    public List<FilterTag> leaseCostTags;
}
