/*
 * Builds the server endpoint addresses as static string constants from one host. MHL_HOST is
 * resolved once, when the class loads, through ServerConfig.getHost, which receives a fixed
 * address as its argument. MHL_URL appends "/api" for API calls, and share pages use a separate
 * fixed host. The nested classes group endpoints by area; most are complete addresses, some end in
 * "?id=" for an appended id, and some hold a %d for String.format.
 */
package com.dream.wedding.net;

public class Urls {

    /**
     * Computed once per process, so a host change in ServerConfig after this class loads is not
     * reflected here.
     */
    private static final String MHL_HOST = unnamed.ServerConfig.getInstance().getHost("https://www.app.example");
    private static final String MHL_SHARE_HOST = "http://m.app.example";
    /**
     * Must come after MHL_HOST, because static fields initialize in textual order and MHL_HOST
     * would otherwise still be null here.
     */
    private static final String MHL_URL = MHL_HOST + "/api";

    public static class Tools{

        public static final String ReportDeviceToken = MHL_URL + "/app/user/ReportDeviceToken";
        /**
         * Ends with "?id=", so callers append the article id directly.
         */
        public static final String ARTICLE_SHARE_PATH = MHL_HOST + "/page/app/article/ShareArticle?id=";
        public static final String USER_POLICY = MHL_HOST + "/page/app/index/Agreement";
        /**
         * Contains %d and needs String.format with a numeric id; SELLER and SUBJECT paths below
         * work the same way.
         */
        public static final String CASE_SHARE_PATH = MHL_SHARE_HOST + "/case/%d/?share=1";
        public static final String SELLER_SHARE_PATH = MHL_SHARE_HOST + "/seller/%d/?share=1";
        public static final String SUBJECT_SHARE_PATH = MHL_SHARE_HOST + "/subject/%d/?share=1";
        public static final String GetSubTagByTagId = MHL_URL + "/caseapp/article/GetSubTagByTagId";
        public static final String StatisticLog = MHL_URL + "/app/statistic/StatisticSecondLog";

         /**
          * Not final and built on MHL_HOST, not MHL_URL, so it skips the "/api" segment and can be
          * reassigned at runtime.
          */
         public static String GetStsToken = MHL_HOST + "/common/get_sts_policy_signature/GetStsToken";


        public static final String VERSION_UPDATE = MHL_URL + "/app/version/Update";
        /**
         * A fixed third-party address that ignores MHL_HOST; it is also not final.
         */
        public static String SINA_CHECK = "https://api.weibo.com/oauth2/get_token_info";

    }

    public static class User{

        public static final String GetVerificationCodeLogin = MHL_URL + "/app/user/GetVerificationCode";
        /**
         * Paths mix "/app" and "/caseapp" prefixes, so new entries must copy the exact prefix the
         * server uses.
         */
        public static final String Login = MHL_URL + "/caseapp/user/Login";
        public static final String Logout = MHL_URL + "/app/user/Logout";
        public static final String UpdateNickname = MHL_URL + "/app/user/UpdateNickname";
        public static final String UploadHeadImage = MHL_URL + "/caseapp/user/UpdateHeadImage";
        public static final String ThirdPartyLogin = MHL_URL + "/caseapp/user/ThirdPartyLogin";

    }

    public static class Comment {

        public static final String GetCommentList = MHL_URL + "/app/comment/GetCommentList";
        /**
         * The path ends in AddComment, not in the constant's name.
         */
        public static final String AddCommentByArticleId = MHL_URL + "/app/comment/AddComment";
        public static final String AddPraiseCount = MHL_URL + "/app/comment/AddCommentPraise";

    }

    public static class Business{

        public static final String GetSellerList = MHL_URL + "/caseapp/seller/GetSellerList";
        /**
         * The path is GetCaseSellerDetailById, which differs from the constant name.
         */
        public static final String GetSellerDetailById = MHL_URL + "/caseapp/seller/GetCaseSellerDetailById";
        public static final String GetSellerChannelList = MHL_URL + "/caseapp/seller/GetSellerChannelList";
        public static final String GetAlbumFeedList = MHL_URL + "/caseapp/feed/GetAlbumFeedList";

        public static final String GetInterviewById = MHL_URL + "/caseapp/article/GetInterviewById";
        public static final String GetInterviewList = MHL_URL + "/caseapp/article/GetInterviewList";

        public static final String GetEvaluationList = MHL_URL + "/caseapp/evaluation/GetCaseEvaluationList";

    }

    public static class Space{
        public static final String GetCaseListBySpace = MHL_URL + "/caseapp/case/GetCaseListBySpace";
        public static final String GetCaseSpaceDictList = MHL_URL + "/caseapp/case/GetCaseSpaceDictList";
        public static final String GetCaseListBySpaceId = MHL_URL + "/caseapp/case/GetCaseListBySpaceId";
        public static final String GetCaseSpaceInfo = MHL_URL +  "/caseapp/case/GetCaseSpaceInfo";

    }

    public static class Case{
        //案例详情
        public static final String GetCaseInfo = MHL_URL + "/caseapp/case/GetCaseInfo";
        public static final String GetCaseListByTag = MHL_URL + "/caseapp/case/GetCaseListByTag"; //案例列表，风格页
        public static final String GetCaseListBySellerId = MHL_URL + "/caseapp/case/GetCaseListBySellerId";//案例列表，商家
        public static final String GetStyleTagDictList = MHL_URL + "/caseapp/case/GetStyleTagDictList";//风格标签列表
        public static final String GetCaseListBy3Module = MHL_URL + "/caseapp/case/GetCaseListBy3Module";// 根据三级模块获取案例列表

        /**
         * Like the other Case entries, it sits under MHL_URL, so the full address contains
         * "/api/caseapp".
         */
        public static final String GetCaseModule3InfoByArticle = MHL_URL + "/caseapp/case/GetCaseModule3InfoByArticle";


        public static final String GetCaseArticleListByTagIds = MHL_URL + "/caseapp/article/GetCaseArticleListByTagIds";

//专题
        public static final String GetSubjectList = MHL_URL + "/subjectapp/subject/GetSubjectList";
        /**
         * The constant points at GetSubjectInfo, not a path named like the constant.
         */
        public static final String GetCaseListBySubject = MHL_URL + "/subjectapp/subject/GetSubjectInfo";

        //搜索
        public static final String GetSearchHot = MHL_URL + "/searchapp/search/GetSearchHot";//搜索热词
        public static final String SearchList = MHL_URL + "/searchapp/search/SearchList";//搜索页


        //收藏商家
        public static final String GetSellerCollectList = MHL_URL + "/caseapp/collection/GetSellerCollectList"; //获取商家收藏列表
        public static final String CollectSellerStatus = MHL_URL + "/caseapp/collection/CollectSellerStatus"; //收藏商家
        //收藏案例
        public static final String GetArticleCollectList = MHL_URL + "/caseapp/collection/GetArticleCollectList"; //获取商品收藏列表
        public static final String CollectArticleStatus = MHL_URL + "/caseapp/collection/CollectArticleStatus";//收藏文章

        public static final String CreateCaseEvaluation = MHL_URL + "/caseapp/evaluation/CreateCaseEvaluation";

    }
    
    public static class Article {
    	/**
    	 * These entries use the "/app" prefix rather than "/caseapp".
    	 */
    	public static final String GetArticleList = MHL_URL + "/app/article/GetArticleList"; //视频列表
        /**
         * The Collection endpoint lives under "/app/user", not under "/app/article".
         */
        public static final String Collection =  MHL_URL + "/app/user/CollectArticle"; //视频收藏
        public static final String CollectionList = MHL_URL + "/app/user/GetCollectionArticleList";

        public static final String GetArticleById = MHL_URL + "/app/article/GetArticleById";
        public static final String UpdateVideoPlayCount = MHL_URL + "/app/article/UpdateVideoPlayCount";
    }


}
