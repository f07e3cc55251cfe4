/*
 * Event id constants grouped by screen through their name prefix. Each value is its constant name
 * in lower case, e.g. HOME_TAB_AREA_CLICK is home_tab_area_click. Suffixes mark the kind of
 * action: _click, _open, _view, _count, _choice, _empty, plus a few others. As compile-time
 * constants, their values are copied into any code that uses them, so changing one needs that code
 * recompiled.
 */
package com.dream.wedding.statistics;

public class UMengEventKeys {
    /**
     * Home screen: tab and column clicks, search and case clicks, and up and down counts for
     * cases.
     */
    public static final String HOME_TAB_AREA_CLICK = "home_tab_area_click";
    public static final String HOME_MENGHUNLI_OPEN = "home_menghunli_open";
    public static final String HOME_COLUMN_CASE_CLICK = "home_column_case_click";
    public static final String HOME_COLUMN_COLLECTION_CLICK = "home_column_collection_click";
    public static final String HOME_COLUMN_STYLE_CLICK = "home_column_style_click";
    public static final String HOME_TAB_SELLER_CLICK = "home_tab_seller_click";
    public static final String HOME_SEARCH_CLICK = "home_search_click";
    public static final String HOME_TAB_MY_CLICK = "home_tab_my_click";
    public static final String HOME_CASE_CLICK = "home_case_click";
    public static final String HOME_CASE_UP_COUNT = "home_case_up_count";
    public static final String HOME_CASE_DOWN_COUNT = "home_case_down_count";
    /**
     * The four filters (colour, scene, column, price) each have a _click id and a _choice id; the
     * choice ids are listed in a different order.
     */
    public static final String HOME_FILTER_COLOUR_CLICK = "home_filter_colour_click";
    public static final String HOME_FILTER_SCENE_CLICK = "home_filter_scene_click";
    public static final String HOME_FILTER_COLUMN_CLICK = "home_filter_column_click";
    public static final String HOME_FILTER_PRICE_CLICK = "home_filter_price_click";
    public static final String HOME_FILTER_COLOUR_CHOICE = "home_filter_colour_choice";
    public static final String HOME_FILTER_PRICE_CHOICE = "home_filter_price_choice";
    public static final String HOME_FILTER_SCENE_CHOICE = "home_filter_scene_choice";
    public static final String HOME_FILTER_COLUMN_CHOICE = "home_filter_column_choice";
    /**
     * Case detail page: open, label, comment, seller, share and video ids; the video ids here end
     * in _count, unlike the seller album video ids below.
     */
    public static final String CASE_DETAIL_OPEN = "case_detail_open";
    public static final String CASE_DETAIL_LABEL_CLICK = "case_detail_label_click";
    public static final String CASE_DETAIL_COMMENT_CLICK = "case_detail_comment_click";
    public static final String CASE_DETAIL_SELLER_CLICK = "case_detail_seller_click";
    public static final String CASE_DETAIL_SHARE_CLICK = "case_detail_share_click";
    public static final String CASE_DETAIL_VIDEO_PLAY_CLICK = "case_detail_video_play_click";
    public static final String CASE_DETAIL_VIDEO_PLAY50_COUNT = "case_detail_video_play50_count";
    public static final String CASE_DETAIL_VIDEO_PLAY90_COUNT = "case_detail_video_play90_count";
    /**
     * Second-title and third-title ids are counts, not clicks.
     */
    public static final String CASE_DETAIL_2ND_TITTLE_COUNT = "case_detail_2nd_tittle_count";
    public static final String CASE_DETAIL_3RD_TITTLE_COUNT = "case_detail_3rd_tittle_count";
    /**
     * Collect success and collect cancel are two separate ids rather than one id with a flag.
     */
    public static final String CASE_DETAIL_COLLECT_SUCCESS_COUNT = "case_detail_collect_success_count";
    public static final String CASE_DETAIL_COLLECT_CANCEL_COUNT = "case_detail_collect_cancel_count";
    /**
     * The my_collection_ ids are distinct from the my_collect_ ids at the end of the class.
     */
    public static final String MY_COLLECTION_OPEN = "my_collection_open";
    public static final String MY_COLLECTION_CASE_CLICK = "my_collection_case_click";
    public static final String MY_COLLECTION_SELLER_CLICK = "my_collection_seller_click";

    /**
     * Search result lists for cases and sellers, each with a view, a click and an empty id.
     */
    public static final String SEARCH_LIST_CASE_VIEW = "search_list_case_view";
    public static final String SEARCH_LIST_CASE_CLICK = "search_list_case_click";
    public static final String SEARCH_LIST_CASE_EMPTY = "search_list_case_empty";
    public static final String SEARCH_LIST_SELLER_VIEW = "search_list_seller_view";
    public static final String SEARCH_LIST_SELLER_CLICK = "search_list_seller_click";
    public static final String SEARCH_LIST_SELLER_EMPTY = "search_list_seller_empty";

    /**
     * Search input page: open, cancel, ensure, hot and two history ids.
     */
    public static final String SEARCH_DETAIL_OPEN = "search_detail_open";
    public static final String SEARCH_DETAIL_CANCEL = "search_detail_cancel";
    public static final String SEARCH_DETAIL_ENSURE = "search_detail_ensure";
    public static final String SEARCH_DETAIL_HOT = "search_detail_hot";
    public static final String SEARCH_DETAIL_HISTORY_EMPTY = "search_detail_history_empty";
    public static final String SEARCH_DETAIL_HISTORY_CLICK = "search_detail_history_click";

    /**
     * Style ids: a style click and a click on a case within it.
     */
    public static final String STYLE_CLICK = "style_click";
    public static final String STYLE_CASE_CLICK = "style_case_click";

    /**
     * Area ids: tab, more, detail, case, similar and authentic texts clicks.
     */
    public static final String AREA_TAB_CLICK = "area_tab_click";
    public static final String AREA_MORE_CLICK = "area_more_click";
    public static final String AREA_DETAIL_CLICK = "area_detail_click";
    public static final String AREA_CASE_CLICK = "area_case_click";
    public static final String AREA_SIMILAR_CLICK = "area_similar_click";
    public static final String AREA_AUTHENTIC_TEXTS_CLICK = "area_authentic_texts_click";

    /**
     * Collection ids: click, case click and share click.
     */
    public static final String COLLECTION_CLICK = "collection_click";
    public static final String COLLECTION_CASE_CLICK = "collection_case_click";
    public static final String COLLECTION_SHARE_CLICK = "collection_share_click";

    /**
     * Seller detail page; the TOP_ ids cover collect, unfavorite, comment and share.
     */
    public static final String SELLER_DETAIL_OPEN = "seller_detail_open";
    public static final String SELLER_DETAIL_NEWS_CLICK = "seller_detail_news_click";
    public static final String SELLER_DETAIL_CASE_CLICK = "seller_detail_case_click";
    public static final String SELLER_DETAIL_ALBUM_CLICK = "seller_detail_album_click";
    public static final String SELLER_DETAIL_LOCATION_CLICK = "seller_detail_location_click";
    public static final String SELLER_DETAIL_COMMENT_FIRST = "seller_detail_comment_first";
    public static final String SELLER_DETAIL_COMMENT_PHOTO_CLICK = "seller_detail_comment_photo_click";
    public static final String SELLER_DETAIL_MORENEWS_CLICK = "seller_detail_morenews_click";
    public static final String SELLER_DETAIL_MORECASE_CLICK = "seller_detail_morecase_click";
    /**
     * PHONE_CLICK and PHONE_CALL are two separate ids.
     */
    public static final String SELLER_DETAIL_PHONE_CLICK = "seller_detail_phone_click";
    public static final String SELLER_DETAIL_PHONE_CALL = "seller_detail_phone_call";
    public static final String SELLER_DETAIL_TOP_COLLECT = "seller_detail_top_collect";
    public static final String SELLER_DETAIL_TOP_UNFAVORITE = "seller_detail_top_unfavorite";
    public static final String SELLER_DETAIL_TOP_COMMENT = "seller_detail_top_comment";
    public static final String SELLER_DETAIL_TOP_SHARE = "seller_detail_top_share";

    /**
     * Seller tab: recommend, more and moreseller clicks.
     */
    public static final String SELLER_TAB_RECOMMEND_CLICK = "seller_tab_recommend_click";
    public static final String SELLER_TAB_MORE_CLICK = "seller_tab_more_click";
    public static final String SELLER_TAB_MORESELLER_CLICK = "seller_tab_moreseller_click";

    /**
     * Seller album: open, photo click and video play ids at 50 and 90, without the _count suffix
     * used on the case detail page.
     */
    public static final String SELLER_ALBUM_OPEN = "seller_album_open";
    public static final String SELLER_ALBUM_PHOTO_CLICK = "seller_album_photo_click";
    public static final String SELLER_ALBUM_VIDEO_PLAY = "seller_album_video_play";
    public static final String SELLER_ALBUM_VIDEO_PLAY50 = "seller_album_video_play50";
    public static final String SELLER_ALBUM_VIDEO_PLAY90 = "seller_album_video_play90";

    /**
     * A single photo view id, with no seller_ prefix.
     */
    public static final String ALBUM_PHOTO_VIEW = "album_photo_view";

    /**
     * Seller comments: open, view and photo click.
     */
    public static final String SELLER_COMMENT_OPEN = "seller_comment_open";
    public static final String SELLER_COMMENT_VIEW = "seller_comment_view";
    public static final String SELLER_COMMENT_PHOTO_CLICK = "seller_comment_photo_click";

    /**
     * Seller list: open, click and view.
     */
    public static final String SELLER_LIST_OPEN = "seller_list_open";
    public static final String SELLER_LIST_CLICK = "seller_list_click";
    public static final String SELLER_LIST_VIEW = "seller_list_view";

    /**
     * Seller news: open, click and view.
     */
    public static final String SELLER_NEWS_OPEN = "seller_news_open";
    public static final String SELLER_NEWS_CLICK = "seller_news_click";
    public static final String SELLER_NEWS_VIEW = "seller_news_view";
    //我的收藏的商家
    public static final String MY_COLLECT_SELLER = "my_collect_seller";
    /**
     * Pairs with MY_COLLECT_SELLER above, for cases.
     */
    public static final String MY_COLLECT_CASE = "my_collect_case";
}
