/*
 * Third-level case section: its name, its id and its list of content nodes.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class ThirdWeddingCaseDetail {

    public String case_module_3_name;
    public int case_module_3_id;
    public List<ContentNodePojo> case_content_nodes;
}
