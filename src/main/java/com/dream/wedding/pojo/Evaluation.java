/*
 * One evaluation with the author's name, identity, head image, text, attached images and creation
 * time.
 */
package com.dream.wedding.pojo;

import java.util.List;

public class Evaluation {
    public long create_time;
    public String identity_name;
    public String name;
    public String head_image;
    public List<String> images;
    public int evaluation_id;
    public String content;
    public int identity_id;
}
