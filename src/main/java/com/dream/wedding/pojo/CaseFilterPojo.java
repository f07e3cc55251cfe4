/*
 * Case summary with the wedding date, size and total team cost, all as text.
 */
package com.dream.wedding.pojo;

public class CaseFilterPojo extends SimpleCasePojo {
    public String case_wedding_info_date;
    public String case_wedding_info_size;
    public String case_team_fee_all_cost;
}
