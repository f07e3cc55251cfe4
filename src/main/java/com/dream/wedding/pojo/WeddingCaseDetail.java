/*
 * Top of a three-level case tree: a first-level module holds second-level modules, and each of
 * those holds a list of ThirdWeddingCaseDetail sections. The first two levels implement
 * Serializable; a second-level module also carries a space_id and an int is_show_orther_space
 * flag.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;
import java.util.List;

public class WeddingCaseDetail implements Serializable {

    public String case_module_1_name;
    public int case_module_1_id;

    public List<SecondWeddingCaseDetail> case_module_2_list;

    public static class SecondWeddingCaseDetail implements Serializable {
        public String case_module_2_name;
        public int case_module_2_id;
        public int is_show_orther_space;
        public int space_id;

        public List<ThirdWeddingCaseDetail> case_module_3_list;

    }
}
