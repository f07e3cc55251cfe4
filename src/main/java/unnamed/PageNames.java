/*
 * Defines page codes as public string constants: top-level screens, listing tabs per service
 * category, detail pages, publishing steps and a few label and ID keys. Nothing here runs, and
 * every value spells its field name exactly. Because the fields are compile-time constants,
 * callers hold copies of the values, so a changed value reaches a caller only when that caller is
 * recompiled. Most listing codes are built from a category prefix plus a tab suffix such as case,
 * combo, seller, diary or Topic. The letter case of those suffixes varies between categories, and
 * the value must be matched exactly.
 */
package unnamed;

/**
 * Values are case-sensitive. findDressworks and findDressWorks exist as two separate codes that
 * differ in a single letter, and each one is its own string.
 */
public class PageNames {

    /**
     * The first block names category and section pages. The notes give the meaning only for some
     * of them.
     */
    public static final String placeLookup = "placeLookup";//找场地
    public static final String followshot = "followshot";//跟拍
    public static final String emcee = "emcee";//司仪
    public static final String overseas = "overseas";//出国
    public static final String travelPhoto = "travelPhoto";//旅拍
    public static final String mailBean = "mailBean";//消息
    public static final String searchDetail = "searchDetail";//搜索结果页
    public static final String homepage = "homepage";//首页
    /**
     * The findScheme tab codes set the pattern for a listing: case, combo, seller, diary and
     * Topic.
     */
    public static final String findSchemecase = "findSchemecase";//找方案，方案
    public static final String findSchemecombo = "findSchemecombo";//找方案，婚礼服务套餐
    public static final String findSchemeseller = "findSchemeseller";//找方案，商家
    public static final String findSchemediary = "findSchemediary";// 找方案，日记簿
    public static final String findSchemeTopic = "findSchemeTopic";//找方案，专题
    /**
     * findPhoto repeats the findScheme tab suffixes exactly.
     */
    public static final String findPhotocase = "findPhotocase";
    public static final String findPhotocombo = "findPhotocombo";
    public static final String findPhotoseller = "findPhotoseller";
    public static final String findPhotodiary = "findPhotodiary";
    public static final String findPhotoTopic = "findPhotoTopic";
    /**
     * findDress uses works in place of case. It has a second, capitalised works code further down.
     */
    public static final String findDressworks = "findDressworks";
    public static final String findDresscombo = "findDresscombo";
    public static final String findDressseller = "findDressseller";
    public static final String findDressdiary = "findDressdiary";
    public static final String findDressTopic = "findDressTopic";
    /**
     * The emcee codes are split in two: case, combo and seller are here, and diary and Topic come
     * after sellerimage.
     */
    public static final String emceecase = "emceecase";
    public static final String emceecombo = "emceecombo";
    public static final String emceeseller = "emceeseller";
    /**
     * homeMenghunli stands alone among the listing codes, with no tab variants.
     */
    public static final String homeMenghunli = "homeMenghunli";
    public static final String travelPhotoTopic = "travelPhotoTopic";
    public static final String overseascase = "overseascase";
    public static final String overseascombo = "overseascombo";
    public static final String overseasseller = "overseasseller";
    public static final String overseasdiary = "overseasdiary";
    public static final String overseasTopic = "overseasTopic";
    /**
     * Codes for the publish flow: the diary steps, then the post and video pages.
     */
    public static final String publishDiaryStageSelect = "publishDiaryStageSelect";
    public static final String publishDiarySecondStep = "publishDiarySecondStep";
    public static final String publishDiaryThirdStep = "publishDiaryThirdStep";
    public static final String publishPost = "publishPost";
    public static final String publishVideo = "publishVideo";
    public static final String PlaceBallroomDetail = "PlaceBallroomDetail";
    public static final String PlaceMenuDetail = "PlaceMenuDetail";
    public static final String homeAllDiary = "homeAllDiary";
    public static final String H5Page = "H5Page";
    public static final String ImagePreview = "ImagePreview";
    public static final String homeAllDiarybook = "homeAllDiarybook";
    public static final String imagediary = "imagediary";
    public static final String diarybook = "diarybook";
    public static final String Destination = "Destination";
    public static final String dreamWeddingLogin = "dreamWeddingLogin";
    public static final String pageBind = "pageBind";
    public static final String pagePolicy = "pagePolicy";
    public static final String searchResult = "searchResult";
    public static final String sellerpicturelist = "sellerpicturelist";
    public static final String sellerimage = "sellerimage";
    public static final String emceediary = "emceediary";
    public static final String emceeTopic = "emceeTopic";
    /**
     * makeup, followshot and videocamera each have the full set of five tabs, all in lower case
     * except Topic.
     */
    public static final String makeupcase = "makeupcase";
    public static final String makeupcombo = "makeupcombo";
    public static final String makeupseller = "makeupseller";
    public static final String makeupdiary = "makeupdiary";
    public static final String makeupTopic = "makeupTopic";
    public static final String followshotcase = "followshotcase";
    public static final String followshotcombo = "followshotcombo";
    public static final String followshotseller = "followshotseller";
    public static final String followshotdiary = "followshotdiary";
    public static final String followshotTopic = "followshotTopic";
    public static final String videocameracase = "videocameracase";
    public static final String videocameracombo = "videocameracombo";
    public static final String videocameraseller = "videocameraseller";
    public static final String videocameradiary = "videocameradiary";
    public static final String videocameraTopic = "videocameraTopic";
    /**
     * placeLookup has seller, diary and Topic tabs here, with no case or combo code.
     */
    public static final String placeLookupSeller = "placeLookupSeller";
    public static final String placeLookupDiary = "placeLookupDiary";
    public static final String placeLookupTopic = "placeLookupTopic";
    public static final String findDressWorks = "findDressWorks";
    public static final String findTopic = "findTopic";
    /**
     * travelPhoto has case, combo, seller and diary here, and its Topic code appears near the top.
     */
    public static final String travelPhotocase = "travelPhotocase";
    public static final String travelPhotocombo = "travelPhotocombo";
    public static final String travelPhotoseller = "travelPhotoseller";
    public static final String travelPhotodiary = "travelPhotodiary";
    public static final String lastpage = "lastpage";
    /**
     * label and secondlabel name the first and second dictionary levels according to their notes,
     * not pages.
     */
    public static final String label = "label";//字典的一级标签
    public static final String secondlabel = "secondlabel";//字典的二级标签
    public static final String letterDetail = "letterDetail";
    public static final String homeletter = "homeletter";
    /**
     * sellerID and articleID end in upper-case ID, unlike EventNames.sellerId and articleId, so
     * the strings differ.
     */
    public static final String sellerID = "sellerID";
    public static final String articleID = "articleID";
    /**
     * The ALL codes cover the full-list pages under a seller, one for each content type.
     */
    public static final String sellercomboALL = "sellercomboALL";
    public static final String sellerdiaryALL = "sellerdiaryALL";
    public static final String sellercaseALL = "sellercaseALL";
    public static final String sellertogetherALL = "sellertogetherALL";
    public static final String sellerdressSingleALL = "sellerdressSingleALL";
    public static final String sellerDetail = "sellerDetail";
    public static final String selleressayALL = "selleressayALL";
    public static final String sellerevaluateALL = "sellerevaluateALL";
    /**
     * These detail-page codes sit beside longArticleDetail. essayDetail and longArticleDetail are
     * separate codes.
     */
    public static final String comboDetail = "comboDetail";
    public static final String caseDetail = "caseDetail";
    public static final String dressSingleDetail = "dressSingleDetail";
    public static final String placeDetail = "placeDetail";
    public static final String worksDetail = "worksDetail";
    public static final String diaryDetail = "diaryDetail";
    public static final String essayDetail = "essayDetail";
    public static final String longArticleDetail = "longArticleDetail";//长文章
    /**
     * The codes from here to the end name home tabs and the main find sections, as their notes
     * state.
     */
    public static final String homeSeller = "homeSeller";//首页 找商家
    public static final String homeFind = "homeFind";//首页 发现
    public static final String homeMe = "homeMe";//首页 我的
    public static final String findScheme = "findScheme";//找方案
    public static final String findPhoto = "findPhoto";//找摄影
    public static final String findDress = "findDress";//找婚纱

}
