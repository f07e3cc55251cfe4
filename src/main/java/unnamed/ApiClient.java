package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.response.AWSearchResponse;
import com.dream.wedding.bean.response.AdPopupResponse;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.bean.response.BindNumberResponse;
import com.dream.wedding.bean.response.ComboDetailResponse;
import com.dream.wedding.bean.response.EventSizeResponse;
import com.dream.wedding.bean.response.ExtFilterConfigResponse;
import com.dream.wedding.bean.response.GetSearchADResponse;
import com.dream.wedding.bean.response.HotSearchWordsResponse;
import com.dream.wedding.bean.response.IconConfigResponse;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.bean.response.LetterListResponse;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.bean.response.PlaceDetailResponse;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.bean.response.SearchAllResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.bean.response.SellerMsgQueListResponse;
import com.dream.wedding.bean.response.SingleProductDetailResponse;
import com.dream.wedding.bean.response.SugarListResponse;
import com.dream.wedding.bean.response.TopicListResponse;
import com.dream.wedding.bean.response.ThirdLoginResponse;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.dream.wedding.bean.response.VersionUpdateResponse;
import com.dream.wedding.bean.response.ArticleDetailResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of the current app to its server. Each one names its path (under the "severHost"
 * setting, see {@link ServerConfig}), puts its parameters and hands the reply, parsed into the
 * response class, to the callback through {@link RequestHelper}. Reads go as GET with the
 * parameters in the query; writes and calls that carry a page event as a JSON POST.
 */
public class ApiClient {

    private static final String CONFIG = "/app/api/config/";
    private static final String USER = "/app/api/user/";
    private static final String AD = "/app/api/ad/";
    private static final String SELLER = "/app/api/seller/";
    private static final String PRODUCT = "/app/api/product/";
    private static final String PACKAGE = "/app/api/package/";
    private static final String ARTICLE = "/app/api/article/";
    private static final String SEARCH = "/app/api/search/";
    private static final String APPOINT = "/app/api/appoint/";
    private static final String APPRAISE = "/app/api/appraise/";

    /** The request parameters, given as name, value, name, value ... */
    static HashMap<String, Object> params(Object... namesAndValues) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /** The public fields of a filter bean as request parameters. */
    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> paramsOf(Object bean) {
        HashMap<String, Object> params = new HashMap<>();
        if (bean != null) {
            params.putAll((Map<String, Object>) JSON.toJSON(bean));
        }
        return params;
    }

    static <T extends RootPojo> void get(String path, HashMap<String, Object> params, Class<T> type, NetCallBack<T> callback) {
        RequestHelper.create(path, params).execute(type, callback);
    }

    static <T extends RootPojo> void post(String path, HashMap<String, Object> params, Class<T> type, NetCallBack<T> callback) {
        RequestHelper.create(path, params).executePost(type, callback);
    }

    private static <T extends RootPojo> void post(String path, HashMap<String, Object> params, Class<T> type, NetCallBack<T> callback, HeaderEvent headerEvent) {
        RequestHelper.create(path, params).executeWithHeader(type, callback, headerEvent);
    }

    /* ---------------- config (start) ---------------- */

    public static void getIconConfig(NetCallBack<IconConfigResponse> callback) {
        get(CONFIG + "AppConfigAction_getPackageParamIcon", params(), IconConfigResponse.class, callback);
    }

    public static void getAppConfig(NetCallBack<AppConfigResponse> callback) {
        get(CONFIG + "AppConfigAction_appconfig", params(), AppConfigResponse.class, callback);
    }

    public static void getExtFilterConfig(NetCallBack<ExtFilterConfigResponse> callback) {
        get(CONFIG + "getExtPageFilter", params(), ExtFilterConfigResponse.class, callback);
    }

    public static void getSellerQuestions(NetCallBack<SellerMsgQueListResponse> callback) {
        get(SELLER + "sellerCategoryQuestion", params(), SellerMsgQueListResponse.class, callback);
    }

    public static void checkVersion(NetCallBack<VersionUpdateResponse> callback) {
        get(CONFIG + "AppConfigAction_checkVersion", params("platform", "android"), VersionUpdateResponse.class, callback);
    }

    public static void getHotKeywords(long locationId, NetCallBack<HotSearchWordsResponse> callback) {
        get(CONFIG + "getAllHotKeywordByLocationId", params("locationId", locationId), HotSearchWordsResponse.class, callback);
    }

    /** The city at a point, as the server's location item. */
    public static void getLocation(double longitude, double latitude, NetCallBack<LocationResponse> callback) {
        get(CONFIG + "LocationAction_getLocation", params("longitude", longitude, "latitude", latitude),
                LocationResponse.class, callback);
    }

    /** Like {@link #getLocation}, and the server also keeps the point for the logged-in user. */
    public static void uploadLocation(double longitude, double latitude, NetCallBack<LocationResponse> callback) {
        post(CONFIG + "LocationAction_uploadLocation", params("longitude", longitude, "latitude", latitude),
                LocationResponse.class, callback);
    }

    public static void getAdPopup(long locationId, NetCallBack<AdPopupResponse> callback) {
        get(AD + "AdAction_popupAdvert", params("locationId", locationId), AdPopupResponse.class, callback);
    }

    /* ---------------- user (start) ---------------- */

    /** Logs in again with the kept token (sent as the "token" header). */
    public static void autoLogin(NetCallBack<LoginResponse> callback) {
        post(USER + "UserInfoAction_autoLogin", params(), LoginResponse.class, callback);
    }

    public static void initUserInfo(NetCallBack<LoginResponse> callback) {
        post(USER + "UserInfoAction_initUserInfo", params(), LoginResponse.class, callback);
    }

    public static void getUserInfo(NetCallBack<LoginResponse> callback) {
        get(USER + "UserInfoAction_getUserInfo", params(), LoginResponse.class, callback);
    }

    public static void getUserHomePage(long userId, NetCallBack<UserHomePageResponse> callback) {
        get(USER + "UserInfoAction_userHomePage", params("userId", userId), UserHomePageResponse.class, callback);
    }

    public static void logout(NetCallBack<RootPojo> callback) {
        post(USER + "UserInfoAction_logout", params(), RootPojo.class, callback);
    }

    /** Asks the server to send an SMS code to {@code phone}; type 1 is for binding a phone. */
    public static void sendCaptcha(String phone, int type, NetCallBack<RootPojo> callback) {
        post(USER + "UserInfoAction_sendCaptcha", params("phone", phone, "type", type), RootPojo.class, callback);
    }

    /** Logs in with a third-party account, binding it to {@code phone} checked by its SMS code. */
    public static void thirdBindLogin(String phone, String captcha, String nickname, String accessToken, String openId,
                                      int loginType, NetCallBack<ThirdLoginResponse> callback, HeaderEvent headerEvent) {
        post(USER + "UserInfoAction_thirdBindLogin", params("phone", phone, "captcha", captcha, "nickname", nickname,
                "accessToken", accessToken, "openId", openId, "loginType", loginType), ThirdLoginResponse.class,
                callback, headerEvent);
    }

    /* ---------------- products, combos, places (start) ---------------- */

    public static void getProductList(int pageNum, SearchParam param, NetCallBack<ProductListResponse> callback) {
        HashMap<String, Object> params = paramsOf(param);
        params.put("pageNum", pageNum);
        post(PRODUCT + "ProductAction_productList", params, ProductListResponse.class, callback);
    }

    /** A seller's products of one type, optionally of one topic (0: any) and status. */
    public static void getProductList(int pageNum, long sellerId, int productType, int topicId, int status,
                                      NetCallBack<ProductListResponse> callback) {
        get(PRODUCT + "ProductAction_productList", params("pageNum", pageNum, "sellerId", sellerId,
                "productType", productType, "topicId", topicId, "status", status), ProductListResponse.class, callback);
    }

    public static void getFirstGuessList(int beanId, int pageNum, long locationId, NetCallBack<ProductListResponse> callback) {
        get(PRODUCT + "ProductAction_firstGuessList", params("beanId", beanId, "pageNum", pageNum,
                "locationId", locationId), ProductListResponse.class, callback);
    }

    public static void getSingleProductDetail(long productId, NetCallBack<SingleProductDetailResponse> callback, HeaderEvent headerEvent) {
        post(PRODUCT + "ProductAction_productDetail", params("productId", productId),
                SingleProductDetailResponse.class, callback, headerEvent);
    }

    public static void getProductDetail(long productId, NetCallBack<SingleProductDetailResponse> callback, HeaderEvent headerEvent) {
        getSingleProductDetail(productId, callback, headerEvent);
    }

    public static void getComboDetail(long comboId, NetCallBack<ComboDetailResponse> callback, HeaderEvent headerEvent) {
        post(PACKAGE + "ProductPackageAction_packageDetail", params("productId", comboId), ComboDetailResponse.class,
                callback, headerEvent);
    }

    public static void requestComboDetail(long comboId, NetCallBack<ComboDetailResponse> callback, HeaderEvent headerEvent) {
        getComboDetail(comboId, callback, headerEvent);
    }

    /** Cases (articles) made with a combo, a page at a time. */
    public static void getComboCaseList(long comboId, int pageNum, NetCallBack<SearchArticleListResponse> callback) {
        get(PACKAGE + "ProductPackageAction_caseList", params("productId", comboId, "pageNum", pageNum),
                SearchArticleListResponse.class, callback);
    }

    /** Products of sellers like this one. */
    public static void getSameLike(long sellerId, NetCallBack<SameLikeResponse> callback) {
        get(PRODUCT + "ProductAction_sameLike", params("sellerId", sellerId), SameLikeResponse.class, callback);
    }

    public static void getPlaceDetail(long sellerId, NetCallBack<PlaceDetailResponse> callback, HeaderEvent headerEvent) {
        post(SELLER + "SellerAction_placeDetailInfoV1", params("sellerId", sellerId), PlaceDetailResponse.class,
                callback, headerEvent);
    }

    /** Evaluations of a seller (or of one product/combo of it, when its id is not 0). */
    public static void getAppraiseList(int categoryFirstId, int productId, int onlyPicture, long sellerId, long pageNum,
                                       NetCallBack<AppraiseListResponse> callback) {
        get(APPRAISE + "AppraiseAction_appraiseList", params("sellerCategoryFirstId", categoryFirstId,
                "productId", productId, "onlyPicture", onlyPicture, "sellerId", sellerId, "pageNum", pageNum),
                AppraiseListResponse.class, callback);
    }

    /* ---------------- articles and search (start) ---------------- */

    public static void getArticleList(int pageNum, ArticleFilterParam param, NetCallBack<ArticleBaseListResponse> callback) {
        HashMap<String, Object> params = paramsOf(param);
        params.put("pageNum", pageNum);
        post(ARTICLE + "searchArticleList", params, ArticleBaseListResponse.class, callback);
    }

    /** Diaries of a category: {@code -1} as location means any place; {@code essence} only picked ones. */
    public static void requestArticles(long locationId, int pageNum, int viewType, boolean essence, int sort,
                                       NetCallBack<ArticleBaseListResponse> callback) {
        get(ARTICLE + "searchDiaryList", params("locationId", locationId, "pageNum", pageNum, "viewType", viewType,
                "essence", essence, "sort", sort), ArticleBaseListResponse.class, callback);
    }

    /** Suggestions for the typed keyword. */
    public static void getSearchWords(HashMap<String, Object> params, NetCallBack<AWSearchResponse> callback) {
        get(SEARCH + "HomeSearchAction_associateWord", params, AWSearchResponse.class, callback);
    }

    public static void searchAll(HashMap<String, Object> params, NetCallBack<SearchAllResponse> callback) {
        get(SEARCH + "HomeSearchAction_searchAll", params, SearchAllResponse.class, callback);
    }

    public static void getSearchAd(String keyword, NetCallBack<GetSearchADResponse> callback) {
        get(SEARCH + "HomeSearchAction_searchAd", params("keyword", keyword), GetSearchADResponse.class, callback);
    }

    /* ---------------- appointments, evaluations, messages (start) ---------------- */

    public static void appoint(HashMap<String, Object> params, NetCallBack<RootPojo> callback) {
        post(APPOINT + "AppointAction_appoint", params, RootPojo.class, callback);
    }

    public static void appoint(int sellerType, long sellerId, long productId, String phone, String comment,
                               NetCallBack<RootPojo> callback) {
        appoint(params("sellerType", sellerType, "sellerId", sellerId, "productId", productId, "phone", phone,
                "comment", comment), callback);
    }

    public static void activityAppoint(HashMap<String, Object> params, NetCallBack<RootPojo> callback) {
        post(APPOINT + "AppointAction_activityAppoint", params, RootPojo.class, callback);
    }

    /** An appointment made from an H5 page of an activity. */
    public static void appointSeller(int sellerType, Integer activityId, long sellerId, String token, String comment,
                                     NetCallBack<RootPojo> callback) {
        post(APPOINT + "AppointAction_appoint", params("sellerType", sellerType, "activityId", activityId,
                "sellerId", sellerId, "token", token, "comment", comment), RootPojo.class, callback);
    }

    /** Books every recommended seller at once. */
    public static void reserveSellers(int sellerType, List<Long> sellerIds, String phone, NetCallBack<RootPojo> callback) {
        post(APPOINT + "AppointAction_reserveSellers", params("sellerType", sellerType, "sellerIds", sellerIds,
                "phone", phone), RootPojo.class, callback);
    }

    /** The user turned the recommendation of a seller category down. */
    public static void refuseRecommend(long userId, int sellerCategoryFirstId, NetCallBack<RootPojo> callback) {
        post(SELLER + "SellerAction_refuseRecommend", params("userId", userId,
                "sellerCategoryFirstId", sellerCategoryFirstId), RootPojo.class, callback);
    }

    /** A privacy number that connects the user's phone to the seller's. */
    public static void bindNumber(long sellerId, String phone, String token, NetCallBack<BindNumberResponse> callback) {
        post(SELLER + "SellerAction_bindNumber", params("sellerId", sellerId, "phone", phone, "token", token),
                BindNumberResponse.class, callback);
    }

    public static void publishEvaluate(HashMap<String, Object> params, NetCallBack<RootPojo> callback) {
        post(APPRAISE + "AppraiseAction_publishAppraise", params, RootPojo.class, callback);
    }

    /** A message to the seller {@code sellerId}. */
    public static void sendMessage(long sellerId, String content, NetCallBack<RootPojo> callback) {
        post(USER + "MessageAction_sendMessage", params("sellerId", sellerId, "content", content), RootPojo.class, callback);
    }

    /** Page and click events, batched. */
    public static void uploadEvents(HashMap<String, Object> params, NetCallBack<EventSizeResponse> callback) {
        post("/app/api/event/EventAction_uploadEvents", params, EventSizeResponse.class, callback);
    }

    /** The user's action on a category, seller or article, as collected in {@link RequestParams}. */
    public static void post(HashMap<String, Object> params, NetCallBack<RootPojo> callback) {
        post("/app/api/event/EventAction_userAction", params, RootPojo.class, callback);
    }

    /* ---------------- content: detail, comments, publishing ---------------- */

    /** An article, diary, post, case or work with its body and latest comments. */
    public static void getArticleDetail(long articleId, NetCallBack<ArticleDetailResponse> callback) {
        get(ARTICLE + "ArticleAction_articleDetail", params("articleId", articleId), ArticleDetailResponse.class, callback);
    }

    public static void publishComment(long articleId, int type, String content, NetCallBack<RootPojo> callback) {
        post("/app/api/comment/CommentAction_publishComment", params("articleId", articleId, "type", type,
                "content", content), RootPojo.class, callback);
    }

    /** A post, video post or diary: category, title, content, topicId, pictureList, videoUrl. */
    public static void publishArticle(HashMap<String, Object> params, NetCallBack<RootPojo> callback) {
        post(ARTICLE + "ArticleAction_publishArticle", params, RootPojo.class, callback);
    }

    /* ---------------- main tabs: community, mall, messages ---------------- */

    /** The community's topics, those with the most content first. */
    public static void getTopicList(int pageNum, NetCallBack<TopicListResponse> callback) {
        get("/app/api/topic/TopicAction_topicList", params("pageNum", pageNum), TopicListResponse.class, callback);
    }

    /** The mall's categories. */
    public static void getMallBeans(NetCallBack<SugarListResponse> callback) {
        get(AD + "AdAction_mallBean", params(), SugarListResponse.class, callback);
    }

    /** The user's letters to sellers, one per seller, latest first. */
    public static void getLetterList(int pageNum, NetCallBack<LetterListResponse> callback) {
        get(USER + "MessageAction_letterList", params("pageNum", pageNum), LetterListResponse.class, callback);
    }
}
