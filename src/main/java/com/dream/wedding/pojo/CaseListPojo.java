/*
 * Response envelope whose resp is a CaseList of case summaries.
 */
package com.dream.wedding.pojo;

public class CaseListPojo extends RootPojo {
    public CaseList resp;
}
