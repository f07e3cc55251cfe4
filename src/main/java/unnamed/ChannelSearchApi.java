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

/**
 * The server calls of the channel, seller, place and catalogue screens: channels and their
 * searches, seller and place details, place calendars and bookings. Same host and delivery as
 * {@link ApiClient} (through {@link RequestHelper}).
 */
public class ChannelSearchApi {

    private static final String CHANNEL = "/app/api/channel/";
    private static final String SEARCH = "/app/api/search/";
    private static final String SELLER = "/app/api/seller/";
    private static final String PLACE = "/app/api/place/";
    private static final String PRODUCT = "/app/api/product/";
    private static final String PACKAGE = "/app/api/package/";
    private static final String APPOINT = "/app/api/appoint/";

    private static HashMap<String, Object> params(Map<String, Object> from) {
        HashMap<String, Object> params = new HashMap<>();
        if (from != null) {
            params.putAll(from);
        }
        return params;
    }

    private static <T extends RootPojo> void get(String path, HashMap<String, Object> params, Class<T> type, NetCallBack<T> callback) {
        RequestHelper.create(path, params).execute(type, callback);
    }

    private static <T extends RootPojo> void post(String path, HashMap<String, Object> params, Class<T> type, NetCallBack<T> callback) {
        RequestHelper.create(path, params).executePost(type, callback);
    }

    /* ---------------- channels and their lists (start) ---------------- */

    /** A channel: its header, tabs and filter items. */
    public static void getChannel(long channelId, NetCallBack<ChannelBaseResponse> callback) {
        HashMap<String, Object> params = params(null);
        params.put("channelId", channelId);
        get(CHANNEL + "ChannelAction_channel", params, ChannelBaseResponse.class, callback);
    }

    public static void requestChannel(long channelId, NetCallBack<ChannelBaseResponse> callback) {
        getChannel(channelId, callback);
    }

    public static void requestChannelInfo(long channelId, NetCallBack<ChannelBaseResponse> callback) {
        getChannel(channelId, callback);
    }

    public static void searchArticleList(Map<String, Object> params, NetCallBack<SearchArticleListResponse> callback) {
        post(SEARCH + "HomeSearchAction_searchArticleList", params(params), SearchArticleListResponse.class, callback);
    }

    public static void searchArticles(Map<String, Object> params, NetCallBack<SearchArticleListResponse> callback) {
        searchArticleList(params, callback);
    }

    public static void requestSearch(Map<String, Object> params, NetCallBack<SearchArticleListResponse> callback) {
        searchArticleList(params, callback);
    }

    public static void searchProducts(Map<String, Object> params, NetCallBack<ProductListResponse> callback) {
        post(SEARCH + "HomeSearchAction_searchProductList", params(params), ProductListResponse.class, callback);
    }

    public static void fetchProducts(Map<String, Object> params, NetCallBack<ProductListResponse> callback) {
        searchProducts(params, callback);
    }

    /** Products and combos a user has had (the services of a diary's author). */
    public static void getUserServiceList(int pageNum, long userId, NetCallBack<ProductListResponse> callback) {
        HashMap<String, Object> params = params(null);
        params.put("pageNum", pageNum);
        params.put("userId", userId);
        get(PRODUCT + "ProductAction_userServiceList", params, ProductListResponse.class, callback);
    }

    /** The ads and recommendations above a category's lists. */
    public static void getCandyAd(int viewType, NetCallBack<CandyAdDataResponse> callback) {
        HashMap<String, Object> params = params(null);
        params.put("viewType", viewType);
        get("/app/api/ad/AdAction_candyAdvert", params, CandyAdDataResponse.class, callback);
    }

    public static void getComboList(int viewType, HashMap<String, Object> params, NetCallBack<ComboListResponse> callback) {
        HashMap<String, Object> all = params(params);
        all.put("viewType", viewType);
        post(PACKAGE + "ProductPackageAction_comboList", all, ComboListResponse.class, callback);
    }

    public static void getComboList(Map<String, Object> params, NetCallBack<OldComboListResponse> callback) {
        post(PACKAGE + "ProductPackageAction_weddingPhotoComboList", params(params), OldComboListResponse.class, callback);
    }

    public static void getHotComboList(NetCallBack<OldComboListResponse> callback) {
        get(PACKAGE + "ProductPackageAction_hotComboList", params(null), OldComboListResponse.class, callback);
    }

    public static void fetchDressRecommendations(NetCallBack<WeddingDressRecResponse> callback) {
        get(PRODUCT + "ProductAction_weddingDressRec", params(null), WeddingDressRecResponse.class, callback);
    }

    public static void getWeddingPhotoRec(NetCallBack<WeddingPhotoRecResponse> callback) {
        get(PRODUCT + "ProductAction_weddingPhotoRec", params(null), WeddingPhotoRecResponse.class, callback);
    }

    /* ---------------- sellers (start) ---------------- */

    public static void getSellerList(Map<String, Object> params, NetCallBack<SellerListResponse> callback) {
        post(SELLER + "SellerAction_businessSellerList", params(params), SellerListResponse.class, callback);
    }

    public static void getCategorySellerList(Map<String, Object> params, NetCallBack<SellerListResponse> callback) {
        post(SELLER + "SellerAction_categorySellerList", params(params), SellerListResponse.class, callback);
    }

    public static void requestPlaceSellerList(Map<String, Object> params, NetCallBack<SellerListResponse> callback) {
        post(SELLER + "SellerAction_placeSellerList", params(params), SellerListResponse.class, callback);
    }

    public static void getSellerDetail(long sellerId, NetCallBack<SellerDetailResponse> callback) {
        HashMap<String, Object> params = params(null);
        params.put("sellerId", sellerId);
        get(SELLER + "SellerAction_businessDetailInfoV1", params, SellerDetailResponse.class, callback);
    }

    public static void getSellerAppraiseList(long sellerId, long pageNum, NetCallBack<AppraiseListResponse> callback) {
        HashMap<String, Object> params = params(null);
        params.put("sellerId", sellerId);
        params.put("pageNum", pageNum);
        get("/app/api/appraise/AppraiseAction_appraiseList", params, AppraiseListResponse.class, callback);
    }

    /** Asks a seller to get in touch: type 1 from its detail page. */
    public static void bookSeller(int type, long sellerId, long productId, long userId, String sellerName, NetCallBack<RootPojo> callback) {
        HashMap<String, Object> params = params(null);
        params.put("sellerType", type);
        params.put("sellerId", sellerId);
        params.put("productId", productId);
        params.put("userId", userId);
        params.put("sellerName", sellerName);
        post(APPOINT + "AppointAction_appoint", params, RootPojo.class, callback);
    }

    /** An order for a place's menu or hall, with the user's phone. */
    public static void submitOrder(int type, long sellerId, long productId, String phone, String sellerName, NetCallBack<RootPojo> callback) {
        HashMap<String, Object> params = params(null);
        params.put("sellerType", type);
        params.put("sellerId", sellerId);
        params.put("productId", productId);
        params.put("phone", phone);
        params.put("sellerName", sellerName);
        post(APPOINT + "AppointAction_appoint", params, RootPojo.class, callback);
    }

    /* ---------------- places (start) ---------------- */

    public static void getWeddingPlaceHome(NetCallBack<WeddingPlaceResponse> callback) {
        get(PLACE + "PlaceAction_placeHome", params(null), WeddingPlaceResponse.class, callback);
    }

    public static void getPlaceKeywords(NetCallBack<SearchPlaceKeywordResponse> callback) {
        get(PLACE + "PlaceAction_placeKeywords", params(null), SearchPlaceKeywordResponse.class, callback);
    }

    public static void getLocationInfo(double longitude, double latitude, NetCallBack<LocationResponse> callback) {
        HashMap<String, Object> params = params(null);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        get("/app/api/config/LocationAction_getLocation", params, LocationResponse.class, callback);
    }

    public static void getPlaceDetail(long sellerId, NetCallBack<PlaceDetailResponse> callback) {
        HashMap<String, Object> params = params(null);
        params.put("sellerId", sellerId);
        get(SELLER + "SellerAction_placeDetailInfoV1", params, PlaceDetailResponse.class, callback);
    }

    /** One hall ({@code placeId}) of a place. */
    public static void getPlaceDetail(long sellerId, long placeId, NetCallBack<PlaceItemResponse> callback) {
        HashMap<String, Object> params = params(null);
        params.put("sellerId", sellerId);
        params.put("placeId", placeId);
        get(PLACE + "PlaceAction_placeItem", params, PlaceItemResponse.class, callback);
    }

    public static void getMenuDetail(String menuId, NetCallBack<MenuDetailResponse> callback) {
        HashMap<String, Object> params = params(null);
        params.put("menuId", menuId);
        get(PLACE + "PlaceAction_menuDetail", params, MenuDetailResponse.class, callback);
    }

    /** Booked lunch and dinner days of a month, for one hall. */
    public static void getPlaceCalendar(long sellerId, long placeId, int year, int month, NetCallBack<PlaceCalendarResponse> callback) {
        HashMap<String, Object> params = params(null);
        params.put("sellerId", sellerId);
        params.put("placeId", placeId);
        params.put("year", year);
        params.put("month", month);
        get(PLACE + "PlaceAction_placeCalendar", params, PlaceCalendarResponse.class, callback);
    }

    /** Booked lunch and dinner days of a month, over all halls of the place. */
    public static void getPlaceCalendar(long sellerId, int year, int month, NetCallBack<PlaceCalendarResponse> callback) {
        getPlaceCalendar(sellerId, 0, year, month, callback);
    }

    /** Books a hall for the chosen lunch and dinner days (times in ms). */
    public static void appointPlace(long sellerId, long placeId, String placeName, long userId, List<Long> lunchTimes,
                                    List<Long> dinnerTimes, NetCallBack<RootPojo> callback) {
        HashMap<String, Object> params = params(null);
        params.put("sellerId", sellerId);
        params.put("placeId", placeId);
        params.put("placeName", placeName);
        params.put("userId", userId);
        params.put("lunchTimes", lunchTimes);
        params.put("dinnerTimes", dinnerTimes);
        post(APPOINT + "AppointAction_appointPlace", params, RootPojo.class, callback);
    }

    public static void submitAppointment(long sellerId, long placeId, String placeName, long userId, List<Long> lunchTimes,
                                         List<Long> dinnerTimes, NetCallBack<RootPojo> callback) {
        appointPlace(sellerId, placeId, placeName, userId, lunchTimes, dinnerTimes, callback);
    }

    /** Asks the places for their free days, with the user's phone. */
    public static void submitCalendar(String phone, List<Long> sellerIds, List<PlaceCalendar> calendars, NetCallBack<RootPojo> callback) {
        HashMap<String, Object> params = params(null);
        params.put("phone", phone);
        params.put("sellerIds", sellerIds);
        params.put("calendarList", calendars);
        post(APPOINT + "AppointAction_queryCalendar", params, RootPojo.class, callback);
    }
}
