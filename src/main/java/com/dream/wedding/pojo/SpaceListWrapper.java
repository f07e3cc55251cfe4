/*
 * Response envelope with a list of case summaries and a count. Its nested SpaceList is a different
 * class from the one in SpaceListPojo.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class SpaceListWrapper extends RootPojo {
    public SpaceList resp;

    public static class SpaceList {
        public List<SimpleCasePojo> article_list;
        public int count;
    }
}
