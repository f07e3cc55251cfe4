/*
 * Collects the string keys shared across the app, mostly camelCase names whose value matches the
 * field name, plus three int values in the nested Limits class. Every field is a compile-time
 * constant, so the compiler copies its value into each class that reads it; a changed value
 * reaches those classes only once they are recompiled. Several fields hold the same string, and
 * because equal literals are interned, such fields refer to one String object and even compare
 * equal with ==.
 */
package unnamed;

public class Constants {


    /**
     * The two video keys reuse their field names as values, the pattern most fields here follow.
     */
    public static final String videoTitle = "videoTitle";
    public static final String videoCover = "videoCover";

    public static final String sellerList = "sellerList";
    /**
     * publicFlag is the field in this group whose value, "public", differs from its name.
     */
    public static final String publicFlag = "public";
    public static final String worksId = "worksId";
    public static final String requestCode = "requestCode";
    public static final String position = "position";

    /**
     * The value is snake_case, unlike the camelCase keys around it; sellerCategoryFirstKey below
     * holds the same string, so either name yields the same key.
     */
    public static final String sellerCategoryFirstName = "seller_category_first";
    public static final String sellerCategorySecond = "seller_category_second";
    public static final String province = "province";
    public static final String city = "city";
    /**
     * cityIdAlt further down holds the same "cityId" string.
     */
    public static final String cityId = "cityId";
    public static final String priceTagIds = "priceTagIds";
    /**
     * priceTypeAlt below repeats this value, as tableRangesKey and tableRangesAlt repeat
     * tableRanges and priceRangesKey and priceRangesAlt repeat priceRanges.
     */
    public static final String priceType = "priceType";
    public static final String tableRanges = "tableRanges";
    public static final String priceRanges = "priceRanges";
    /**
     * placeTypesKey below holds the same "placeTypes" string.
     */
    public static final String placeTypes = "placeTypes";
    public static final String sellerCategoryFirstKey = "seller_category_first";
    public static final String sellerCategoryFirstId = "sellerCategoryFirstId";
    public static final String cooperateSellerType = "cooperateSellerType";

    public static final String channelPageId = "channelPageId";
    public static final String channelId = "channelId";
    public static final String userId = "userId";
    public static final String sellerUserId = "sellerUserId";
    public static final String sendType = "sendType";
    public static final String phone = "phone";
    public static final String deviceId = "deviceId";
    public static final String platform = "platform";
    public static final String token = "token";
    public static final String appVersion = "appVersion";
    public static final String channel = "channel";
    public static final String phoneType = "phoneType";
    public static final String osVersion = "osVersion";
    public static final String tagId = "tagId";
    public static final String tagType = "tagType";
    /**
     * tagIds maps to "tag_ids", so the key differs from the field name in both spelling and case
     * style.
     */
    public static final String tagIds = "tag_ids";

    public static final String spaceId = "spaceId";
    public static final String createTime = "createTime";

    public static final String pageSize = "pageSize";
    public static final String diaryStageTopicId = "diaryStageTopicId";
    public static final String pageNum = "pageNum";
    public static final String actionType = "actionType";
    public static final String articleId = "articleId";
    public static final String articleType = "articleType";
    public static final String category = "category";
    public static final String videoId = "videoId";
    public static final String aliVideoId = "aliVideoId";
    public static final String pid = "pid";
    public static final String content = "content";
    public static final String pictures = "pictures";
    public static final String categoryId = "categoryId";
    public static final String videoPath = "videoPath";

    public static final String reportList = "reportList";
    public static final String caseModule3Id = "caseModule3Id";
    public static final String sellerId = "sellerId";
    public static final String sellerPlaceId = "sellerPlaceId";
    public static final String name = "name";
    public static final String screenWidth = "screenWidth";
    public static final String screenHeight = "screenHeight";
    /**
     * keyword and keyWord differ only in the case of W, so they are two distinct keys; a map
     * lookup with one will not find an entry stored under the other.
     */
    public static final String keyword = "keyword";
    public static final String keyWord = "keyWord";
    public static final String placeCalendar = "placeCalendar";
    public static final String month = "month";
    public static final String year = "year";
    public static final String nickName = "nickName";
    /**
     * idField holds "_id", with a leading underscore the field name does not show.
     */
    public static final String idField = "_id";
    public static final String guid = "guid";
    public static final String productIds = "productIds";
    public static final String fromUserId = "fromUserId";
    public static final String toUserId = "toUserId";
    public static final String location = "location";
    public static final String address = "address";
    public static final String orderType = "orderType";
    public static final String topicId = "topicId";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";

    public static final String locationId = "locationId";
    public static final String date = "date";
    public static final String title = "title";
    public static final String appointPhone ="appointPhone";
    public static final String objectId = "objectId";
    public static final String objectType = "objectType";
    public static final String activityType="activityType";
    public static final String dinnerDateList = "dinnerDateList";
    public static final String lunchDateList = "lunchDateList";
    public static final String code="code";
    public static final String url="url";
    public static final String openId="openId";
    public static final String codeType="codeType";
    public static final String loginType = "loginType";
    public static final String type = "type";
    public static final String locationType = "locationType";
    public static final String essenceStatus = "essenceStatus";
    public static final String appointType = "appointType";
    public static final String messageType = "messageType";
    public static final String focusType = "focusType";
    public static final String focusObject = "focusObject";
    public static final String focusCategory = "focusCategory";

    /**
     * nickNameAlt equals nickName, while nickNameLower is "nickname" in lower case, a separate key
     * for any case-sensitive lookup.
     */
    public static final String nickNameAlt = "nickName";
    public static final String headImage = "headImage";
    public static final String deviceToken = "deviceToken";
    public static final String nickNameLower = "nickname";
    /**
     * accessToken maps to the snake_case string "access_token".
     */
    public static final String accessToken = "access_token";
    public static final String events = "events";
    public static final String searchText = "searchText";
    /**
     * secondValue holds the bare word "second" rather than a key name, as firstValue, bigValue and
     * smallValue do with "first", "big" and "small".
     */
    public static final String secondValue = "second";
    public static final String priceRangesKey = "priceRanges";
    public static final String placeTypesKey = "placeTypes";
    public static final String tableRangesKey = "tableRanges";
    public static final String productId = "productId";
    /**
     * typeKey equals type, and defaultKey and defaultAlt below both hold "default".
     */
    public static final String typeKey = "type";
    public static final String priceTypeAlt = "priceType";
    public static final String featureTopics = "featureTopics";
    public static final String placeTopics = "placeTopics";
    public static final String comboId = "comboId";
    public static final String isGroup = "isGroup";
    public static final String defaultKey = "default";
    public static final String filter = "filter";
    public static final String filters = "filters";
    public static final String applyType = "applyType";
    public static final String applyReason = "applyReason";
    public static final String imei = "imei";
    public static final String meid = "meid";
    public static final String network = "network";
    public static final String itemId = "itemId";
    public static final String itemType = "itemType";
    public static final String userPhone = "userPhone";
    public static final String sex = "sex";
    public static final String marryDate = "marryDate";
    public static final String prepareMatters = "prepareMatters";
    public static final String sort = "sort";
    /**
     * priceRangesAlt and tableRangesAlt are third names for strings that already have two fields
     * above.
     */
    public static final String priceRangesAlt = "priceRanges";
    public static final String tableRangesAlt = "tableRanges";
    public static final String defaultAlt = "default";
    public static final String diaryBookId = "diaryBookId";
    public static final String topics = "topics";
    /**
     * topic1 to topic4 are four separate numbered keys; topicsAlt below holds the same "topics"
     * string as topics.
     */
    public static final String topic1 = "topic1";
    public static final String topic2 = "topic2";
    public static final String topic3 = "topic3";
    public static final String topic4 = "topic4";
    public static final String extTopics = "extTopics";
    /**
     * placeSellerTopic maps to the snake_case "place_seller_topic".
     */
    public static final String placeSellerTopic = "place_seller_topic";
    public static final String channelTopics = "channelTopics";
    public static final String topicName = "topicName";
    public static final String showDiary = "showDiary";
    public static final String bigValue = "big";
    public static final String smallValue = "small";
    public static final String style = "style";
    public static final String scene = "scene";
    public static final String color = "color";
    public static final String price = "price";
    public static final String topicsAlt = "topics";
    /**
     * sortAlt holds the same "sort" string as sort.
     */
    public static final String sortAlt = "sort";
    public static final String leasePrice = "leasePrice";
    public static final String comboPrice = "comboPrice";
    public static final String firstValue = "first";
    public static final String supplyStatus = "supplyStatus";
    public static final String birthDay = "birthDay";
    public static final String districtId = "districtId";
    public static final String countryId = "countryId";
    public static final String provinceId = "provinceId";
    /**
     * cityIdAlt is the second field whose value is "cityId".
     */
    public static final String cityIdAlt = "cityId";
    /**
     * These three values are snake_case while their field names are camelCase, so the Java name is
     * not the key.
     */
    public static final String phoneDensityScale = "phone_density_scale";
    public static final String adPopupsPublishTime = "ad_popups_publish_time";
    public static final String adPopupsShowTime = "ad_popups_show_time";

    public static final String dressModel = "dressModel";
    public static final String groupGrade = "groupGrade";
    public static final String valueService = "valueService";
    //Android 设备的唯一标识
    public static final String androidUniqueId = "androidUniqueId";
    public static final String locationData = "locationData";

    /**
     * The three bean keys keep their field names as values.
     */
    public static final String beanId = "beanId";
    public static final String beanType = "beanType";
    public static final String beanSecondId = "beanSecondId";

    public static final String eventReportSize = "eventReportSize";

    /**
     * siteId maps to "siteID" with a capital ID, so the string is not the field name.
     */
    public static final String siteId = "siteID";
    public static final String sid = "sid";

    /**
     * Limits holds the class's only int constants, which are inlined into reading code just like
     * the strings.
     */
    public static class Limits {
        public static final int SUCCESS = 0;
        public static final int ERROR_NOT_LOGGED_IN = -2;
        /**
         * BUFFER_SIZE is 1024, that is 2 to the power 10.
         */
        public static final int BUFFER_SIZE = 1024;
    }

}
