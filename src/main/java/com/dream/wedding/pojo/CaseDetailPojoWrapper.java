/*
 * Response envelope whose resp is a CaseDetailPojo holding the case and its evaluations.
 */
package com.dream.wedding.pojo;

public class CaseDetailPojoWrapper extends RootPojo {
    public CaseDetailPojo resp;
}
