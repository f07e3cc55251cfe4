package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Styles of article text.
 */
public class TextStylePojo implements Serializable {

    /**
     * One style value (e.g. a link target) with the text ranges it applies to; same format as
     * the old pojo.TextStylePojo.TextStyle.
     */
    public static class TextStyle implements Serializable {
        public List<String> ranges;
        public String value;
    }
}
