/*
 * Holds a user as public fields with no accessors. Each id, for the seller category and for every
 * place level, has its name stored beside it, so a name can be shown without a lookup. phoneList
 * sits beside the single phone.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server sends it (author, login result); UserSession keeps the logged-in one.
 */
public class User implements Serializable {
    public long userId;
    public long guid;
    /**
     * LoginResponse.LoginBean carries a token of its own next to this user, so both values can be
     * present.
     */
    public String token;
    public String nickName;
    public String headImage;
    public String phone;
    public List<String> phoneList;
    public int sex;
    public long birthday;
    public long marryDate;
    public int userType;
    public int certificateStatus;
    public int isFocused;
    public long sellerId;
    public int sellerCategoryFirstId;
    public String sellerCategoryFirstName;
    public long countryId;
    public String countryName;
    public long provinceId;
    public String provinceName;
    public long cityId;
    public String cityName;
    public long districtId;
    public String districtName;
    public List<MatterItem> prepareMatters;
}
