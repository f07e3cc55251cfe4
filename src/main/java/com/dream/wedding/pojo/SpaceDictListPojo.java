/*
 * Response envelope listing spaces as id and name pairs under space_list.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class SpaceDictListPojo extends RootPojo {
    public SpaceDictList resp;

    public static class SpaceDictItem {
        public int id;
        public String name;
    }

    public static class SpaceDictList {
        public List<SpaceDictItem> space_list;
    }
}
