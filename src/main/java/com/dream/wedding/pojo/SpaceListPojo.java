/*
 * Response envelope whose resp holds a list of SpaceListItem entries.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class SpaceListPojo extends RootPojo {
    public SpaceList resp;

    public static class SpaceList {
        public List<SpaceListItem> space_list;
    }
}
