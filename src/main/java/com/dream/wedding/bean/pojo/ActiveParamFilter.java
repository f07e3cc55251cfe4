package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The list filter an activity or a link opens a list with (JSON from the link or the activity params).
 */
public class ActiveParamFilter implements Serializable {
    /**
     * -1 leaves the sort unset.
     */
    public int sort = -1;
    public int pageSize;
    /**
     * -999 marks an unset location.
     */
    public int province = -999;
    public int city = -999;
    public int sellerCategoryFirst;
    public int sellerCategorySecond;
    public Topics topics;
    public List<MaxOrMin> priceRanges;
    public List<MaxOrMin> tableRanges;
    public List<Integer> placeTypes;
    public List<MaxOrMin> leasePrice;
    public List<MaxOrMin> comboPrice;

    /**
     * Tag ids to filter by, per group.
     */
    public static class Topics implements Serializable {
        public List<Integer> color;
        public List<Integer> style;
        public List<Integer> scene;
        public List<Integer> price;
        public List<Integer> first;
        public List<Integer> second;
    }
}
