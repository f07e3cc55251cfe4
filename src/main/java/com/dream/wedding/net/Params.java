/*
 * Keeps the request parameter names sent to the server as string constants. RespKey holds the
 * response field names and the numeric retcode values compared against replies. Each constant is
 * only the key or code; values are supplied by the callers.
 */
package com.dream.wedding.net;

public class Params {

    public static final String CASE_MODULE_3_ID = "case_module_3_id";
    public static final String COUNT = "count";
    public static final String CATEGORY = "category";
    public static final String PID = "pid";
    public static final String CHANNEL_ID = "channel_id";
    public static final String PAGE = "page";
    public static final String PLATFORM = "platform";
    public static final String APP_VERSION = "app_version";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String TOKEN =  "token";
    /**
     * Seller-favorite changes are sent as two lists under separate keys, one for additions and one
     * for removals.
     */
    public static final String ADD_SELLER_ID_LIST = "add_seller_id_list";
    public static final String DEL_SELLER_ID_LIST = "del_seller_id_list";
    /**
     * The key text is the full word, not the abbreviation in the constant name.
     */
    public static final String V_CODE = "verification_code";
    public static final String PHONE = "phone";
    /**
     * FAV_ADD and FAV_DEL are plain values rather than keys.
     */
    public static final String FAV_ADD =  "add";
    public static final String FAV_DEL =  "del";

    /*****
     * summary 我的收藏 article_info_list 对象数组 [{
     * article_id 文章id
     * collect_time 收藏时间
     * }，{...}]
     */
    public static final String ARTICLE_INFO_LIST = "article_info_list";
    /**
     * SCREEN_WIDTH and SCREEN_HEIGHT are sent as separate keys.
     */
    public static final String SCREEN_WIDTH = "screen_width";
    public static final String SCREEN_HEIGHT = "screen_height";
    public static final String IMAGE_LIST = "image_list";
    /**
     * The key is spelled "staticstic_list", and the server must receive exactly that spelling.
     */
    public static final String STATICSTIC_LIST = "staticstic_list";
    /**
     * Sent as "channel", which is distinct from the "channel_id" key of CHANNEL_ID.
     */
    public static final String UM_CHANNEL = "channel";
    public static final String LOGIN_TYPE = "login_type";
    public static final String OPEN_ID = "open_id";
    public static final String NICKNAME = "nickname";
    public static final String HEAD_IMAGE = "head_image";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String LAST_ORDER_NUM = "last_order_num";
    public static final String ORDER_NUM =  "order_num";
    /**
     * "collection_time" and COLLECT_TIME's "collect_time" are different keys, and they cannot be
     * swapped.
     */
    public static final String COLLECTION_TIME =  "collection_time";
    public static final String SEARCH_TYPE =  "search_type";
    public static final String TYPE =  "type";
    public static final String SEARCH_VALUE =  "search_value";

    public static final String CONTENT =  "content";
    public static final String TAG_IDS =  "tag_ids";
    public static final String IDENTITY_ID = "identity_id";
    public static final String TAG_ID =  "tag_id";
    public static final String ARTICLE_ID =  "article_id";
    public static final String SPACE_ID =  "space_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String COMMENT_ID = "comment_id";
    public static final String CREATE_TIME = "create_time";
    public static final String PAGE_SIZE =  "page_size";

    /**
     * Article-favorite changes are split into add and delete lists under separate keys, as seller
     * favorites are.
     */
    public static final String ADD_ARTICLE_ID_LIST = "add_article_id_list";
    public static final String DEL_ARTICLE_ID_LIST = "del_article_id_list";
    public static final String COLLECT_TIME = "collect_time";
    public static final String VIDEO_ID = "video_id";

    /**
     * Field names and codes read from server responses. RETCODE holds the number to compare with
     * these constants.
     */
    public static class RespKey{
        public static final String RESP = "resp";
        public static final String MSG = "msg";
        public static final String RETCODE = "retcode";
        /**
         * Zero is the only success code; every other constant here is nonzero.
         */
        public static final int RETCODE_SUCCESS = 0;
        /**
         * The 102xx values belong to the constants named for user, verification-code, login and
         * phone results, continuing at 10207 below.
         */
        public static final int RETCODE_USER_NO_EXIST = 10201;
        public static final int RETCODE_VCODE_NO_EXIST = 10202;
        public static final int RETCODE_VCODE_TIMEOUT = 10203;
        public static final int RETCODE_VCODE_ERROR = 10204;
        public static final int RETCODE_LOGIN_FAIL = 10205;
        public static final int RETCODE_UNBIND = 10206;
        /**
         * 10101 is the only 101xx value and is named for a missing article.
         */
        public static final int RETCODE_ARTICLE_NO_EXIST = 10101;
        /**
         * 10301 is the only 103xx value and belongs to favorites.
         */
        public static final int RETCODE_ADD_FAV = 10301;   //不能重复收藏

        public static final int RETCODE_PHONE_HAS_BINDED = 10207;
        public static final int RETCODE_PHONE_NUM_ERROR = 10208;
        public static final int RETCODE_BIND_PHONE_FAIL = 10209;
        public static final int RETCODE_USER_ADD_FAIL = 10210;
        public static final int RETCODE_USER_UPDATE_FAIL = 10211;
        public static final int RETCODE_NO_LOGIN = 10212;
        public static final int RETCODE_NULL_HEADER = 10213;
    }
}
