/*
 * Response envelope whose resp holds the list of style tags.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class StyleTagDictListPojo extends RootPojo {
    public StyleTagDict resp;

    public static class StyleTagDict {
        public List<StyleTag> style_tag_list;
    }
}
