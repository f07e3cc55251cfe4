/*
 * Response envelope whose resp is one CaseModule3Detail.
 */
package com.dream.wedding.pojo;

public class CaseModulePojo extends RootPojo {
    public CaseModule3Detail resp;
}
