/*
 * Full seller profile built on the simple seller fields, adding an album, an interview,
 * evaluations, case articles, fee, years, category, type and contact and location data. The count
 * fields are separate values and are not computed from the lists here.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;
import java.util.List;

public class BusinessDetail extends SimpleBusinessPojo implements Serializable {
    public BusinessAlbum album;
    public Interview interview;
    public List<Evaluation> evaluation;
    public List<BusinessCases> case_article;
    public String fee;
    public int album_count;
    public int interview_count;
    public int evaluation_count;
    public int case_article_count;
    public String years;
    public String category;
    public int type;

    /**
     * 地址
     */
    public String address;
    /**
     * 经纬度
     */
    public String map_url;
    public String phone;
}
