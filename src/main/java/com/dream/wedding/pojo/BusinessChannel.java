/*
 * One business category with its id, its name and the sellers listed under it.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;
import java.util.List;

public class BusinessChannel implements Serializable {
    public List<SimpleBusinessPojo> seller_list;
    public int category_id;
    public String category_name;
}
