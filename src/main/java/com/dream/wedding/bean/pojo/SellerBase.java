/*
 * Describes one seller with its location, contact data, counters, media, packages and products.
 * The BUSINESS_* constants name seller kinds, from 1 (plan) to 12 (global photography) plus 100
 * for all. equals and hashCode both depend only on sellerId, so hash sets and maps treat two
 * records with the same id as one seller.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SellerBase implements Serializable {
    // seller类型
    public static final int BUSINESS_ALL = 100;
    public static final int BUSINESS_PLAN = 1;
    /**
     * BusinessMainAdapter compares sellerCategoryFirstId with this value to choose the place
     * layout.
     */
    public static final int BUSINESS_PLACE = 2;
    public static final int BUSINESS_HOST = 3;
    public static final int BUSINESS_PHOTO = 4;
    public static final int BUSINESS_CAMERA = 5;
    public static final int BUSINESS_FLOWER = 6;
    public static final int BUSINESS_SWEET = 7;
    public static final int BUSINESS_MAKEUP = 8;
    public static final int BUSINESS_DRESS = 9;
    public static final int BUSINESS_DRESS_PHOTO = 10;
    public static final int BUSINESS_OVERSEAS_WEDDING = 11;
    public static final int BUSINESS_GLOBAL_PHOTOGRAPHY = 12;


    public long sellerId;
    public int categoryId;
    public int productCount;
    public String sellerName;
    public int countryId;
    public long userId;
    public String coverImg;
    public String coverImage;
    public String headImage;
    public int readCount;
    public String cityName;
    public String area;
    public int cityId;
    public int provinceId;
    public int districtId;
    public String address;
    public String districtName;
    public String provinceName;
    public String countryName;
    public String detailAddress;
    public List<String> recommendWords; //推荐标签
    /**
     * Read as a range, e.g. tableMin 10 and tableMax 30 span 10 to 30 tables.
     */
    public int tableMin; //桌数 (婚庆)or人数(花店)
    public int tableMax; //桌数 (婚庆)or人数(花店)
    public List<String> sellerDesc; //商家简介
    public List<Channel> lightLabels; //彩色标签

    public String desc;

    public int isFocused;

    public List<FilterItemBean> evaluateFilterList;


    public List<Picture> pictures;

    public int caseCount;


    public int appointCount;
    public int appointTotalCount;
    public int appraiseCount; //评价数量
    public float appraiseScore; // 评价分数

    public String phone;

    public float myScore;

    public int isPraised;
    public int praisedCount;
    public int commentCount;

    public String distances;

    public int cooperateCount; // 合作人数
    public int collectedCount;
    public int focusedCount;


    public List<Picture> storePictures;
    public List<Picture> videoList;
    public int videoCount;

    public boolean isFirstGuessLike;

    public String email;
    public String landLineNumber;

    public int diaryCount;
    public int sellerMentionDiaryCount;
    /**
     * Boxed Double rather than double, so a missing coordinate stays null instead of becoming 0.0;
     * callers must check for null before unboxing.
     */
    public Double longitude;
    public Double latitude;
    /**
     * priceMax is a long while priceMin is an int, so the two ends of the range have different
     * widths.
     */
    public long priceMax;
    public int priceMin;

    public List<SellerActive> sellerActiveList;
    public int isCollected;
    public ArrayList<MenuBaseData> menuList;
    public int isExpro;
    //服务保障
    public List<ServiceProtection> sellerServiceDict;

    public ProductBase productInfo;
    public List<ProductBase> comboList;
    public String nickName;
    public int inland;
    public int comboPrice;//最低套餐价格
    public int  comboCount;

    public List<PlatformActive> platformActiveList;
    public int menuCount;

    public List<ProductBase> productList;

    public List<String> features;
    public int averagePrice;

    /**
     * Two sellers are equal when their sellerId matches; anything that is not a SellerBase is unequal.
     */
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof SellerBase)) {
            return false;
        }
        SellerBase base = (SellerBase) obj;
        return base.sellerId == sellerId;
    }

    /**
     * Folds the 64-bit sellerId into 32 bits by XOR-ing its high and low halves, the same result
     * as Long.hashCode. For example, sellerId 0x100000002 gives 1 ^ 2 = 3. Because it uses only
     * sellerId, sellers that equals treats as equal always share a hash code.
     */
    @Override
    public int hashCode() {
        return (int) (sellerId ^ (sellerId >>> 32));
    }
    /**
     * The first-level category id; BusinessMainAdapter.getItemType routes a seller to the place
     * layout when this equals BUSINESS_PLACE (2).
     */
    public int sellerCategoryFirstId;
    public String sellerCategoryFirstName;
    public int sellerCategorySecondId;
    public String sellerCategorySecondName;
}
