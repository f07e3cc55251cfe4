package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The profile a user completes or edits: name, head image, sex, dates, place and preparation matters.
 */
public class MatterRequestParam implements Serializable {
    public String nickName;
    public String headImage;
    public int sex;
    public long birthDay;
    public long marryDate;
    public long countryId;
    public long provinceId;
    public long cityId;
    public long districtId;
    public List<MatterItem> prepareMatters;
}
