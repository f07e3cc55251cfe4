package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The case filters of the candy pages, kept locally.
 */
public class LocalSugarFilter implements Serializable {
    public SugarFilter weddingPlanning;
    public SugarFilter overseasWedding;
    public SugarFilter weddingPhoto;
    public SugarFilter globalPhotography;

    public static class SugarFilter implements Serializable {
        public CandyFilterItem caseFilter;
    }
}
