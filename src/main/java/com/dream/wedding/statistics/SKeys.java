/*
 * String constants for statistics: keys naming data fields (page names, times, content ids, tag,
 * video, platform, space, keyword, seller and module ids) and values naming the pages being
 * reported, grouped under the section comments. All are compile-time constants, so code that uses
 * them holds its own copy of each value and must be recompiled when a value changes.
 */
package com.dream.wedding.statistics;

public class SKeys {
    /**
     * Each key's value is its constant name in lower case, e.g. PREVIOUS_PAGE_NAME is
     * previous_page_name; keep that rule when adding keys.
     */
    public static final String PREVIOUS_PAGE_NAME = "previous_page_name";
    public static final String CURRENT_PAGE_NAME = "current_page_name";
    public static final String PREVIOUS_TIME = "previous_time";
    public static final String CURRENT_TIME = "current_time";
    public static final String GLOBAL_PAGE_FROME_TO = "global_page_frome_to";
    public static final String SUBJECT_NAME = "subject_name";

    /**
     * Keys for content fields: category, title, article id, tag id and name, video id and time.
     */
    public static final String CATEGORY = "category";
    public static final String TITLE = "title";
    public static final String ARTICLE_ID = "article_id";
    public static final String TAG_ID = "tag_id";
    public static final String TAG_NAME = "tag_name";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_TIME = "video_time";

    public static final String PLAT_NAME = "plat_name";
    public static final String SPACE_ID = "space_id";

    public static final String KEYWORD = "keyword";

    public static final String SELLER_ID = "seller_id";

    public static final String MODULE_3_ID = "module_3_id";
    //******************************************统计发送页跳转列表************************************************//
    //首页—点击【婚礼案例】页面
    public static final String CATEGORY_PAGE_HOME_CASE = "home_case";
    //首页—点击【找商家】页面
    public static final String CATEGORY_PAGE_HOME_SELLER = "home_seller";
    //首页—点击【婚礼专辑】页面
    public static final String CATEGORY_PAGE_HOME_COLLECTION = "home_collection";
    //首页—点击【婚礼风格】页面
    public static final String CATEGORY_PAGE_HOME_STYLE = "home_style";
    //首页—点击【地方风情】页面
    public static final String CATEGORY_PAGE_HOME_AREA = "home_area";
    //首页-点击【我的】页面
    public static final String CATEGORY_PAGE_HOME_ME = "home_me";
    //----------婚礼案例-----------//
    //案例列表页
    public static final String CATEGORY_PAGE_CASE_LABLE = "case_lable";
    /**
     * Page values drop the CATEGORY_PAGE_ prefix and lower-case the rest, e.g.
     * CATEGORY_PAGE_CASE_3RD_TITLE gives case_3rd_title.
     */
    public static final String CATEGORY_PAGE_CASE_3RD_TITLE = "case_3rd_title";
    //案例详情页
    public static final String CATEGORY_PAGE_CASE_DETAIL = "case_detail";
    /**
     * The case detail page has its own third-title and comment values beside case_detail.
     */
    public static final String CATEGORY_PAGE_CASE_DETAIL_3RD_TITLE = "case_detail_3rd_title";
    public static final String CATEGORY_PAGE_CASE_DETAIL_COMMENT = "case_detail_comment";
    //添加案例评论
    public static final String CATEGORY_PAGE_CASE_DETAIL_COMMENT_PUBLISH = "case_detail_comment_publish";

    //----------商家-----------//
    //商家页
    public static final String CATEGORY_PAGE_SELLER_DETAIL = "seller_detail";
    /**
     * Seller album, album photo and comment values share the seller_ prefix with seller_detail.
     */
    public static final String CATEGORY_PAGE_SELLER_ALBUM = "seller_album";
    public static final String CATEGORY_PAGE_SELLER_ALBUM_PHOTO = "seller_album_photo";
    public static final String CATEGORY_PAGE_SELLER_COMMENT = "seller_comment";
    //添加商家评论
    public static final String CATEGORY_PAGE_SELLER_COMMENT_PUBLISH = "seller_comment_publish";
    //商家列表页
    public static final String CATEGORY_PAGE_SELLER_LIST = "seller_list";
    /**
     * Location and news pages belong to the seller group as well.
     */
    public static final String CATEGORY_PAGE_SELLER_LOCATION = "seller_location";
    public static final String CATEGORY_PAGE_SELLER_NEWS_DETAIL = "seller_news_detail";
    public static final String CATEGORY_PAGE_SELLER_NEWS_LIST = "seller_news_list";
    /**
     * Unlike its neighbours this name has only the CATEGORY_ prefix, yet its value still follows
     * the same rule: seller_case_list.
     */
    public static final String CATEGORY_SELLER_CASE_LIST = "seller_case_list";

    //----------婚礼专辑-----------//
    //婚礼专辑页
    public static final String CATEGORY_PAGE_COLLECTION_DETAIL = "collection_detail";
    //----------婚礼风格-----------//
    //婚礼风格页
    public static final String CATEGORY_PAGE_STYLE_DETAIL = "style_detail";
    //----------地方风情-----------//
    //地方风情详情页
    public static final String CATEGORY_PAGE_AREA_2ND_TITLE = "area_2nd_title";
    /**
     * Second page value of the area group, after area_2nd_title.
     */
    public static final String CATEGORY_PAGE_AREA_2ND_TITLE_DETAIL = "area_2nd_title_detail";
    //----------我的-----------//
    //设置页
    public static final String CATEGORY_PAGE_ME_SET = "me_set";
    //个人信息页
    public static final String CATEGORY_PAGE_ME_INFO = "me_info";
    //关于页
    public static final String CATEGORY_PAGE_ME_SET_ABOUT = "me_set_about";
    //意见反馈页
    public static final String CATEGORY_PAGE_ME_SET_OPINION = "me_set_opinion";

    //----------搜索相关-----------//
    //搜索页
    public static final String CATEGORY_PAGE_SEARCH_DETAIL = "search_detail";
    //搜索案例结果页
    public static final String CATEGORY_PAGE_SEARCH_CASE = "search_case";
    //搜索商家结果页
    public static final String CATEGORY_PAGE_SEARCH_SELLER = "search_seller";
}
