/*
 * One space with its name, description, id, a count and a list of case summaries.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;
import java.util.List;

public class SpaceListItem implements Serializable {
    public List<SimpleCasePojo> article_list;
    public String space_name;
    public String space_description;
    public int count;
    public int space_id;
}
