/*
 * Response envelope whose resp is a list of filtered case results, with no wrapper object.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class CaseFilterListPojo extends RootPojo {
    public List<CaseFilterPojo> resp;
}
