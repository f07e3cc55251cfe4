/*
 * Full case record built on the case summary. It adds the wedding date, place, size and seller id,
 * tags, a style tag, per-team fees with a total cost, and four WeddingCaseDetail sections.
 */
package com.dream.wedding.pojo;

import java.io.Serializable;
import java.util.List;

public class CasePojo extends SimpleCasePojo implements Serializable {
    public String case_wedding_info_date;
    public String case_wedding_info_place;
    public String case_wedding_info_size;
    public int case_wedding_info_seller_id;
    public List<TagPojo> tag_vo_list;
    public List<CaseTeamFee> case_team_fee_list;
    public String case_team_fee_all_cost;
    public TagPojo style_tag_vo;
    public WeddingCaseDetail wedding_details;
    public WeddingCaseDetail planner_said;
    public WeddingCaseDetail wedding_around;
    public WeddingCaseDetail new_people_story;
}
