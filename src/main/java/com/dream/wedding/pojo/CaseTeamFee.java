/*
 * One team's entry in a case's costs, with team and seller ids and names, a logo, the cost as text
 * and descriptions.
 */
package com.dream.wedding.pojo;

public class CaseTeamFee {
    public String team_name;
    public int seller_id;
    public String seller_name;
    public String logo;
    public String cost;
    public String description;
    public String seller_description;
    public int team_id;
}
