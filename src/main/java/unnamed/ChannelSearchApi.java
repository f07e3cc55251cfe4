/*
 * Wraps each server endpoint these screens use in a static method. Each method names the path,
 * packs the arguments, and hands them with the response class and the callback to ApiClient's get
 * or post. Single lookups go out with get and params built from key-value pairs. Searches go out
 * with post, and the maps callers pass in are copied first. Several methods are plain aliases of
 * another. Nothing is cached or retried here; results arrive only through the callback.
 */
package unnamed;

import com.dream.wedding.bean.pojo.PlaceCalendar;
import com.dream.wedding.bean.pojo.SearchPlaceKeywordResponse;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.bean.pojo.WeddingDressRecResponse;
import com.dream.wedding.bean.pojo.WeddingPhotoRecResponse;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.bean.response.CandyAdDataResponse;
import com.dream.wedding.bean.response.ChannelBaseResponse;
import com.dream.wedding.bean.response.ComboListResponse;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.bean.response.MenuDetailResponse;
import com.dream.wedding.bean.response.OldComboListResponse;
import com.dream.wedding.bean.response.PlaceCalendarResponse;
import com.dream.wedding.bean.response.PlaceDetailResponse;
import com.dream.wedding.bean.response.PlaceItemResponse;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.bean.response.SellerDetailResponse;
import com.dream.wedding.bean.response.WeddingPlaceResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static unnamed.ApiClient.get;
import static unnamed.ApiClient.params;
import static unnamed.ApiClient.post;

/**
 * The server calls of the channel, seller, place and catalogue screens: channels and their
 * searches, seller and place details, place calendars and bookings. Same host and delivery as
 * {@link ApiClient} (through {@link RequestHelper}).
 */
public class ChannelSearchApi {

    /**
     * Path prefixes for each server area; each is joined with an action name, such as SEARCH plus
     * HomeSearchAction_searchArticleList.
     */
    private static final String CHANNEL = "/app/api/channel/";
    private static final String SEARCH = "/app/api/search/";
    private static final String SELLER = "/app/api/seller/";
    private static final String PLACE = "/app/api/place/";
    private static final String PRODUCT = "/app/api/product/";
    private static final String PACKAGE = "/app/api/package/";
    private static final String APPOINT = "/app/api/appoint/";

    /**
     * Null input gives an empty map, and the copy keeps the caller's map free of keys added later,
     * such as viewType in getComboList.
     */
    private static HashMap<String, Object> copy(Map<String, Object> from) {
        HashMap<String, Object> params = new HashMap<>();
        if (from != null) {
            params.putAll(from);
        }
        return params;
    }

    /* ---------------- channels and their lists (start) ---------------- */

    /** A channel: its header, tabs and filter items. */
    public static void getChannel(long channelId, NetCallBack<ChannelBaseResponse> callback) {
        get(CHANNEL + "ChannelAction_channel", params("channelId", channelId), ChannelBaseResponse.class, callback);
    }

    /**
     * requestChannel and requestChannelInfo both just call getChannel, so all three send the same
     * request.
     */
    public static void requestChannel(long channelId, NetCallBack<ChannelBaseResponse> callback) {
        getChannel(channelId, callback);
    }

    public static void requestChannelInfo(long channelId, NetCallBack<ChannelBaseResponse> callback) {
        getChannel(channelId, callback);
    }

    /**
     * The caller's map supplies every search key, including any page number; a null map sends no
     * keys.
     */
    public static void searchArticleList(Map<String, Object> params, NetCallBack<SearchArticleListResponse> callback) {
        post(SEARCH + "HomeSearchAction_searchArticleList", copy(params), SearchArticleListResponse.class, callback);
    }

    /**
     * searchArticles and requestSearch are aliases of searchArticleList.
     */
    public static void searchArticles(Map<String, Object> params, NetCallBack<SearchArticleListResponse> callback) {
        searchArticleList(params, callback);
    }

    public static void requestSearch(Map<String, Object> params, NetCallBack<SearchArticleListResponse> callback) {
        searchArticleList(params, callback);
    }

    /**
     * Product search, copied the same way as articles and parsed as ProductListResponse.
     */
    public static void searchProducts(Map<String, Object> params, NetCallBack<ProductListResponse> callback) {
        post(SEARCH + "HomeSearchAction_searchProductList", copy(params), ProductListResponse.class, callback);
    }

    /**
     * Alias of searchProducts.
     */
    public static void fetchProducts(Map<String, Object> params, NetCallBack<ProductListResponse> callback) {
        searchProducts(params, callback);
    }

    /** Products and combos a user has had (the services of a diary's author). */
    public static void getUserServiceList(int pageNum, long userId, NetCallBack<ProductListResponse> callback) {
        get(PRODUCT + "ProductAction_userServiceList", params("pageNum", pageNum, "userId", userId),
                ProductListResponse.class, callback);
    }

    /** The ads and recommendations above a category's lists. */
    public static void getCandyAd(int viewType, NetCallBack<CandyAdDataResponse> callback) {
        get("/app/api/ad/AdAction_candyAdvert", params("viewType", viewType), CandyAdDataResponse.class, callback);
    }

    /**
     * Puts viewType into the copied map, overwriting any viewType the caller set; the caller's own
     * map stays unchanged.
     */
    public static void getComboList(int viewType, HashMap<String, Object> params, NetCallBack<ComboListResponse> callback) {
        HashMap<String, Object> all = copy(params);
        all.put("viewType", viewType);
        post(PACKAGE + "ProductPackageAction_comboList", all, ComboListResponse.class, callback);
    }

    /**
     * Same name but a different endpoint and response type: this overload reads wedding-photo
     * combos as OldComboListResponse, while the viewType overload returns ComboListResponse.
     */
    public static void getComboList(Map<String, Object> params, NetCallBack<OldComboListResponse> callback) {
        post(PACKAGE + "ProductPackageAction_weddingPhotoComboList", copy(params), OldComboListResponse.class, callback);
    }

    public static void getHotComboList(NetCallBack<OldComboListResponse> callback) {
        get(PACKAGE + "ProductPackageAction_hotComboList", params(), OldComboListResponse.class, callback);
    }

    /**
     * This call and getWeddingPhotoRec take no arguments and pass params() with no pairs.
     */
    public static void fetchDressRecommendations(NetCallBack<WeddingDressRecResponse> callback) {
        get(PRODUCT + "ProductAction_weddingDressRec", params(), WeddingDressRecResponse.class, callback);
    }

    public static void getWeddingPhotoRec(NetCallBack<WeddingPhotoRecResponse> callback) {
        get(PRODUCT + "ProductAction_weddingPhotoRec", params(), WeddingPhotoRecResponse.class, callback);
    }

    /* ---------------- sellers (start) ---------------- */

    public static void getSellerList(Map<String, Object> params, NetCallBack<SellerListResponse> callback) {
        // The three seller-list methods share SellerListResponse and differ only in the action
        // name.
        post(SELLER + "SellerAction_businessSellerList", copy(params), SellerListResponse.class, callback);
    }

    public static void getCategorySellerList(Map<String, Object> params, NetCallBack<SellerListResponse> callback) {
        post(SELLER + "SellerAction_categorySellerList", copy(params), SellerListResponse.class, callback);
    }

    public static void requestPlaceSellerList(Map<String, Object> params, NetCallBack<SellerListResponse> callback) {
        post(SELLER + "SellerAction_placeSellerList", copy(params), SellerListResponse.class, callback);
    }

    /**
     * Details of a business seller; places use getPlaceDetail, which asks for
     * SellerAction_placeDetailInfoV1 instead.
     */
    public static void getSellerDetail(long sellerId, NetCallBack<SellerDetailResponse> callback) {
        get(SELLER + "SellerAction_businessDetailInfoV1", params("sellerId", sellerId), SellerDetailResponse.class, callback);
    }

    /**
     * pageNum is a long here, while getUserServiceList takes an int.
     */
    public static void getSellerAppraiseList(long sellerId, long pageNum, NetCallBack<AppraiseListResponse> callback) {
        get("/app/api/appraise/AppraiseAction_appraiseList", params("sellerId", sellerId, "pageNum", pageNum),
                AppraiseListResponse.class, callback);
    }

    /** Asks a seller to get in touch: type 1 from its detail page. */
    public static void bookSeller(int type, long sellerId, long productId, long userId, String sellerName, NetCallBack<RootPojo> callback) {
        // Uses the same action as submitOrder, but identifies the user by userId and sends no
        // phone.
        post(APPOINT + "AppointAction_appoint", params("sellerType", type, "sellerId", sellerId,
                "productId", productId, "userId", userId, "sellerName", sellerName), RootPojo.class, callback);
    }

    /** An order for a place's menu or hall, with the user's phone. */
    public static void submitOrder(int type, long sellerId, long productId, String phone, String sellerName, NetCallBack<RootPojo> callback) {
        // Uses the same AppointAction_appoint as bookSeller, but carries phone in place of userId.
        post(APPOINT + "AppointAction_appoint", params("sellerType", type, "sellerId", sellerId,
                "productId", productId, "phone", phone, "sellerName", sellerName), RootPojo.class, callback);
    }

    /* ---------------- places (start) ---------------- */

    public static void getWeddingPlaceHome(NetCallBack<WeddingPlaceResponse> callback) {
        get(PLACE + "PlaceAction_placeHome", params(), WeddingPlaceResponse.class, callback);
    }

    public static void getPlaceKeywords(NetCallBack<SearchPlaceKeywordResponse> callback) {
        get(PLACE + "PlaceAction_placeKeywords", params(), SearchPlaceKeywordResponse.class, callback);
    }

    /**
     * Longitude comes first both in the signature and in the parameters.
     */
    public static void getLocationInfo(double longitude, double latitude, NetCallBack<LocationResponse> callback) {
        get("/app/api/config/LocationAction_getLocation", params("longitude", longitude, "latitude", latitude),
                LocationResponse.class, callback);
    }

    /**
     * This one-id overload gives the place as a whole; the two-id overload below asks for one hall
     * through another action.
     */
    public static void getPlaceDetail(long sellerId, NetCallBack<PlaceDetailResponse> callback) {
        get(SELLER + "SellerAction_placeDetailInfoV1", params("sellerId", sellerId), PlaceDetailResponse.class, callback);
    }

    /** One hall ({@code placeId}) of a place. */
    public static void getPlaceDetail(long sellerId, long placeId, NetCallBack<PlaceItemResponse> callback) {
        get(PLACE + "PlaceAction_placeItem", params("sellerId", sellerId, "placeId", placeId),
                PlaceItemResponse.class, callback);
    }

    /**
     * menuId is a String here, unlike the long ids elsewhere.
     */
    public static void getMenuDetail(String menuId, NetCallBack<MenuDetailResponse> callback) {
        get(PLACE + "PlaceAction_menuDetail", params("menuId", menuId), MenuDetailResponse.class, callback);
    }

    /** Booked lunch and dinner days of a month, for one hall. */
    public static void getPlaceCalendar(long sellerId, long placeId, int year, int month, NetCallBack<PlaceCalendarResponse> callback) {
        get(PLACE + "PlaceAction_placeCalendar", params("sellerId", sellerId, "placeId", placeId, "year", year,
                "month", month), PlaceCalendarResponse.class, callback);
    }

    /** Booked lunch and dinner days of a month, over all halls of the place. */
    public static void getPlaceCalendar(long sellerId, int year, int month, NetCallBack<PlaceCalendarResponse> callback) {
        // Reuses the hall call with placeId 0.
        getPlaceCalendar(sellerId, 0, year, month, callback);
    }

    /** Books a hall for the chosen lunch and dinner days (times in ms). */
    public static void appointPlace(long sellerId, long placeId, String placeName, long userId, List<Long> lunchTimes,
                                    List<Long> dinnerTimes, NetCallBack<RootPojo> callback) {
        // The two day lists go in as parameter values under separate keys, lunchTimes and
        // dinnerTimes, with the times as given.
        post(APPOINT + "AppointAction_appointPlace", params("sellerId", sellerId, "placeId", placeId,
                "placeName", placeName, "userId", userId, "lunchTimes", lunchTimes, "dinnerTimes", dinnerTimes),
                RootPojo.class, callback);
    }

    /**
     * Alias of appointPlace.
     */
    public static void submitAppointment(long sellerId, long placeId, String placeName, long userId, List<Long> lunchTimes,
                                         List<Long> dinnerTimes, NetCallBack<RootPojo> callback) {
        appointPlace(sellerId, placeId, placeName, userId, lunchTimes, dinnerTimes, callback);
    }

    /** Asks the places for their free days, with the user's phone. */
    public static void submitCalendar(String phone, List<Long> sellerIds, List<PlaceCalendar> calendars, NetCallBack<RootPojo> callback) {
        // The calendars list is sent under the key calendarList.
        post(APPOINT + "AppointAction_queryCalendar", params("phone", phone, "sellerIds", sellerIds,
                "calendarList", calendars), RootPojo.class, callback);
    }
}
