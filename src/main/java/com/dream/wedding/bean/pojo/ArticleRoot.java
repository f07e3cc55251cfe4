/*
 * Holds one article or package record as shown in feeds and detail pages, with its author, seller
 * links, media, counters, prices and audit state. Its int constants name the codes stored in
 * baseType, category and articleType. equals makes two records with the same articleId count as
 * the same article, so list lookups such as contains or indexOf match by id.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ArticleRoot extends ADBase implements Serializable {
    /**
     * The identity key; equals compares only this field.
     */
    public long articleId;
    // 文章类型，文章、套餐
    public int baseType;
    // 文章分类
    public int category;
    // 内容
    public String summarize;
    // 描述
    public String recommendation;
    // 文章内容
    public String content;
    // 创建时间
    public long createTime;
    public long cost;  // 预算
    public long auditFailedTime; //审核未通过时间
    public float score; //评分
    public String address;//地址
    public SellerRelationParam sellerRelation; //seller相关对象
    public List<SellerBase> relatedMerchant;//关联seller list
    public List<SellerBase> sellerList;
    public Topic phaseTopic;

    /**
     * Codes for articleType; the values 1–5 and 8–10 are the same numbers that SellerBase uses for
     * its BUSINESS_* seller kinds.
     */
    public static final int ARTICLE_TYPE_NONE = 0;
    public static final int ARTICLE_TYPE_WEDDING_PLAN_CASE = 1;
    public static final int ARTICLE_TYPE_WEDDING_PLACE = 2;
    public static final int ARTICLE_TYPE_WEDDING_HOSTER = 3;
    public static final int ARTICLE_TYPE_WEDDING_PHOTOGRAPHY = 4;
    public static final int ARTICLE_TYPE_WEDDING_CAMERA = 5;
    /**
     * Codes for the category field; numbering has gaps, e.g. 4, 6 and 7 are used but 5 is not.
     */
    public static final int CATEGORY_CASE = 4;
    public static final int CATEGORY_WORK = 6;
    public static final int CATEGORY_DIARY = 7;
    public static final int CATEGORY_ESSAY = 8;
    public static final int CATEGORY_LONG_ARTICLE = 9;
    public static final int CATEGORY_REC_AD = 11;
    public static final int CATEGORY_REC_DIARYBOOK_AD = 21;
    /**
     * These two share the numbering of the category codes, continuing after
     * CATEGORY_REC_DIARYBOOK_AD (21).
     */
    public static final int VIEW_TYPE_CATEGORY_REC_COMMDITY_AD = 22;
    public static final int VIEW_TYPE_CATEGORY_REC_SELLER_AD = 23;
    /**
     * Codes for baseType: 1 for an article and 2 for goods, matching the article/package split
     * noted on that field.
     */
    public static final int BASE_TYPE_GOODS = 2;
    public static final int BASE_TYPE_ARTICLE = 1;
    public static final int ARTICLE_TYPE_WEDDING_MAKEUP = 8;
    public static final int ARTICLE_TYPE_WEDDING_DRESS = 9;
    public static final int ARTICLE_TYPE_WEDDING_DRESS_PHOTO = 10;
    public static final int ARTICLE_TYPE_WEDDING_VIDEO = 802;

    public List<Picture> pictures;
    public String author;
    public User user;
    public String nickName;
    public String headImage;
    public int readCount;
    public int commentCount;
    public int collectedCount;
    public int praisedCount;
    public int isIncludeVideo;
    public int pictureCount;
    public int isPraised;
    public int price;
    public List<TextStylePojo.TextStyle> links;
    public  int  caseSize;
    public  int  diaryCount;
    public  List<Topic> diaryTopicsList;
    public  String diaryFirstRow;
    public  List<Picture> diaryCoverImageList;
    public String aliVideoId;
    public String videoUrl;
    public String videoCover;
    public TopicContent topic;
    public String topicContent;
    public String videoId;
    public int status;
    public int comboPrice;  //套餐价格
    public int rentPrice; //内景租赁价格
    public int mealFeesType;
    /**
     * Held as a double while the other price fields are ints, so fractional meal fees survive.
     */
    public double mealFees;
    public int costType;
    public List<ProductParam> paramsList; //面议选项
    public int buyingPrice; //采购价
    public int articleType;
    public String description;
    public List<Topic> topics;
    public int isCollected;
    public String diaryTips;
    public String articleTypeName;
    public LocationItem cityLocation;
    public ComboBase belongCombo;

    public ProductBase articleProduct;

    public String auditFailedText;
    public int auditStatus;
    public String essenceFailedText;
    public long essenceFailedTime;
    public int essenceStatus;
    public int isFocused;

    /**
     * Compares only articleId when the other object is an ArticleRoot, e.g. two records with
     * articleId 42 are equal even if their content differs; any other object falls back to
     * ADBase's equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ArticleRoot) {
            ArticleRoot detailRoot = (ArticleRoot) obj;
            return this.articleId == detailRoot.articleId;
        } else {
            return super.equals(obj);
        }
    }

}
