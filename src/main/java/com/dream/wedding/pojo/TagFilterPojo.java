/*
 * Response envelope with four tag lists, for cost, style, color and place.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class TagFilterPojo extends RootPojo {
    public TagFilter resp;

    public static class TagFilter {
        public List<TagPojo> cost_tags;
        public List<TagPojo> style_tags;
        public List<TagPojo> color_tags;
        public List<TagPojo> place_tags;
    }
}
