/*
 * Shared string and number constants: a standard screen width for layout scaling, file path
 * pieces, SharedPreferences keys, Intent extra keys and social-login result codes. Most are
 * compile-time constants; the DCIM paths are computed when Paths is first loaded, and two Intent
 * keys are mutable statics.
 */
package com.dream.wedding.tools;

import android.os.Environment;

import java.io.File;

/**
 * 普通常量
 * 
 */
public class Constans {

    // 标准宽度，适配屏幕宽度
    public static final float STANDARDWIDTH = 720.00f;

    /**
     * File extension used to tell GIF files apart by name.
     */
    public static final String GIF_END = ".gif";

    public static class Paths {

        /**
         * Folder name shared by PATH_SAVE_IMAGE and SHOW_SAVE_IMAGE_PATH, so changing it moves
         * both.
         */
        public static final String M_HUNLI = "mhunli";

        // 程序保存图片地址
        public static final String CACHE_PICS = File.separator + "picture";
        // 缓存接口文件夹
        public static final String CACHE_INTERFACE = File.separator + "cache";
        // 缓存下载文件夹
        public static final String CACHE_DOWNLOAD = File.separator + "download";

        /**
         * Read once from Environment, as the absolute path of the public DCIM directory, when
         * Paths is first initialized.
         */
        public static final String DCIM = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath();

        // 保存图片地址
        public static final String PATH_SAVE_IMAGE = DCIM + File.separator + M_HUNLI;

        /**
         * Relative form for display. It begins and ends with a separator, for example
         * /DCIM/mhunli/ where the separator is a slash.
         */
        public static final String SHOW_SAVE_IMAGE_PATH = File.separator + "DCIM" + File.separator + M_HUNLI
                + File.separator;
    }

    // SharedPreferences
    public static class SP {
        public static final String APP_CHANEL = "app_chanel";
        public static final String APP_VERSION_INFO = "app_version_info";
        public static final String SHOW_GUIDE = "show_guide";
        /**
         * The stored key keeps this exact spelling, so renaming the string would orphan values
         * that are already saved.
         */
        public static final String Android_id = "Android_id";
        public static final String Sim_Serial_Number = "Sim_Serial_Number";
        public static final String SP_CURRENT_LOCATION_CITYNAME = "current_location_cityname";
        public static final String SP_DEVICE_ID = "device_id";
        public static final String USER_ID = "user_id";
        public static final String USER_NICKNAME = "user_nickname";
        public static final String USER_HEADPIC = "user_headpic";
        public static final String USER_PHONE = "user_phone";
        public static final String USER_TOKEN = "user_token";
        // 用户喜欢操作缓存
        public static final String USER_FAV_ACTION = "user_fav_sync";
        public static final String SPACE_DIRT = "space_dirt";
        // 搜索历史
        public static final String SEARCH_HISTORY = "search_history";
        public static final String COMMENT_CACHE = "comment_cache";
        public static final String HOT_SEARCH = "hot_search";
        public static final String FILTER_DETAIL = "filter_detail";
    }
    /**
     * Holds article_id, while INTENT_ARTICLE_ID below holds id. Sender and receiver must use the
     * same constant or the extra will not be found.
     */
    public static final String ARTICLE_ID = "article_id";
    public static final String INTENT_TITLE = "intent_title";
    public static final String INTENT_URL = "intent_url";
    public static final String INTENT_COVER_PIC = "video_pic";
    public static final String INTENT_CASE_ID = "intent_case_id";
    public static final String INTENT_VIDEO_ID = "video_id";
    public static final String INTENT_SELLER_ID = "intent_seller_id";
    public static final String INTENT_NICKNAME = "intent_nick_name";
    public static final String INTENT_SPACE_ID = "intent_space_id";
    public static final String INTENT_SPACE_NAME = "intent_space_name";
    public static final String INTENT_STYLE_NAME = "intent_style_name";
    public static final String INTENT_MODULE_ID = "intent_module_id";
    public static final String INTENT_BUSINESS_TYPE = "intent_business_type";
    public static final String INTENT_BUSINESS_TYPE_NAME = "intent_business_type_name";
    public static final String INTENT_STYLE_ID = "intent_style_id";
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    public static final String INTENT_CHANNEL_NAME = "intent_channel_name";

    /**
     * Not final, so code can reassign it at run time, and every reader sees the current value.
     */
    public static String INTENT_CATEGORY_ID = "intent_category_id";
    public static final String INTENT_ARTICLE_LABEL_ID = "intent_article_label_id";
    public static final String INTENT_ARTICLE_LABEL_NAME = "intent_article_label";
    public static final String INTENT_COLLECTION_ID = "intent_collection_id";
    public static final String INTENT_EVENTKEY = "intent_eventkey";
    /**
     * Also not final. Its value can change at run time, just like INTENT_CATEGORY_ID.
     */
    public static String INTENT_PAGE_JUMP = "intent_page_jump";
    public static final String INTENT_COLLECTION_TITLE = "intent_collection_title";
    public static final String INTENT_SCAN_PICS = "intent_scan_pics";
    public static final String INTENT_SCAN_INDEX = "intent_scan_index";
    public static final String INTENT_SCAN_DELETE = "intent_scan_delete";

    public static final String INTENT_OPEN_FROM = "open_from";
    public static final String INTENT_DOWNLOAD_URL = "intent_download_url";

    public static final String OPEN_FROM_PUSH = "from_push";
    public static final String OPEN_FROM_WEB = "from_webview";
    public static final String OPEN_FROM_APP = "from_app";

    /**
     * The constant's name does not match its key, which is bucket_id.
     */
    public static final String INTENT_LOADER_PHOTOS_BUCKETS="bucket_id";

    //是否添加水印标识
    public static final String INTENT_NEED_MARK = "intent_need_mark";
    //头像裁剪后返回的图片
    public static final String INTENT_HEADIMG_CLIP_RESULT = "intent_headimg_clip_result";

    public static final String INTENT_ARTICLE_ID = "id";

    // 友盟登录回调码
    public static class UMAuthCode {


        public static final int CODE_UNINSTALL_WX = 1001;// 未安装微信APP
        public static final int CODE_UNINSTALL_QQ = 1002;// 未安装QQ APP
        /**
         * Result code that differs from both the WeChat and QQ codes.
         */
        public static final int CODE_DEFAULT = 0;// 默认回调码
    }
}
