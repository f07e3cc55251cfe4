/*
 * Text style runs grouped by kind (links, typefaces, foreground colours, sizes); each run pairs
 * one value string with a list of range strings.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class TextStylePojo {

    public List<TextStyle> links;
    public List<TextStyle> typefaces;
    public List<TextStyle> fg_colors;
    public List<TextStyle> text_sizes;


    public static class TextStyle {

        public List<String> ranges;
        public String value;
    }
}
