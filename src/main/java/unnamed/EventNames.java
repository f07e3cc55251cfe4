/*
 * Defines the string codes of an event vocabulary as public constants: names of counted user
 * actions such as button clicks, tab switches, banner taps and login methods, plus keys that name
 * a value such as search text, an ID, a page type or a dwell time. Nothing here runs. Each value
 * is a plain string for callers to pass around, for example to EventReporter.Event.addEvent or as
 * an addInfo key. Because the fields are public static final String constants, Java copies their
 * values into calling classes at compile time, so a changed value reaches a caller only when that
 * caller is recompiled. Every value spells its field name exactly, except url.
 */
package unnamed;

/**
 * Values are compared as case-sensitive strings. Several codes differ from one another only by a
 * suffix or by letter case, so a caller should use the exact constant and not retype a literal.
 */
public class EventNames {

    /**
     * These first four name a piece of data to attach to an event, not an action to count.
     */
    public static final String searchValue = "searchValue";//搜索内容
    public static final String topicId = "topicId";//专题ID
    public static final String diaryBookId = "diaryBookId";//日记簿Id
    /**
     * This is the only constant whose value differs from its field name. The string is the
     * upper-case URL, so a comparison against the lower-case literal url will not match it.
     */
    public static final String url = "URL";//路径
    /**
     * This run, up to letterCaseDetail, pairs a phone code with a private-message code for each
     * page kind: seller, place, combo, single item and case. The seller and place codes use a
     * click prefix, and the detail-page codes use a phone or letter prefix with a Detail suffix.
     */
    public static final String clickPhoneSeller = "clickPhoneSeller";//点击了商家页面的电话按钮次数
    public static final String clickLetterSeller = "clickLetterSeller";//点击了商家页面的私信按钮的次数
    public static final String clickPhonePlace = "clickPhonePlace";//点击了场地页面的电话按钮的次数
    public static final String clickLetterPlace = "clickLetterPlace";//点击了场地页面的私信按钮次数
    public static final String phoneComboDetail = "phoneComboDetail";//点击了套餐页面的电话按钮的次数
    public static final String phoneSingleDetail = "phoneSingleDetail";//点击了单品页面的电话按钮的次数
    public static final String letterComboDetail = "letterComboDetail";//点击了套餐页面的私信按钮的次数
    public static final String letterSingleDetail = "letterSingleDetail";//点击了单品页面的私信按钮的次数
    public static final String phoneCaseDetail = "phoneCaseDetail";//点击了案例页面的电话按钮的次数
    public static final String letterCaseDetail = "letterCaseDetail";//点击了案例页面的私信按钮的次数
    /**
     * No note says what this one counts. It sits with the homeTab codes, whose notes describe
     * clicks on home-screen tabs.
     */
    public static final String homeTabMenghunliClick = "homeTabMenghunliClick";
    public static final String homeFindTopicClick = "homeFindTopicClick";//首页-话题-的点击量
    public static final String homeTabMeClick = "homeTabMeClick";//首页-我的（tab）的点击量
    public static final String homeTabLetterClick = "homeTabLetterClick";//首页-消息（tab）的点击量
    public static final String sellerHomeSeller = "sellerHomeSeller";//商家首页--商家名称
    /**
     * One hot-wedding tab code per service category starts here. The other categories use the same
     * suffix further down, in homeMenghunliHotweddingClick and the findScheme, placeLookup,
     * findPhoto and findDress codes.
     */
    public static final String followshotHotweddingClick = "followshotHotweddingClick";//跟拍--热婚服务（tab）的点击量
    public static final String videoCameraHotweddingClick = "videoCameraHotweddingClick";//摄像--热婚服务（tab）的点击量
    public static final String emceeHotweddingClick = "emceeHotweddingClick";//司仪--热婚服务（tab）的点击量
    public static final String makeupHotweddingClick = "makeupHotweddingClick";//化妆--热婚服务（tab）的点击量
    public static final String travelPhotoHotweddingClick = "travelPhotoHotweddingClick";//旅拍--热婚服务（tab）的点击量
    public static final String overseasHotweddingClick = "overseasHotweddingClick";//出国--热婚服务（tab）的点击量
    public static final String travelPhotoBanner = "travelPhotoBanner";//旅拍banner
    /**
     * previousTime here and currentTime further down are both dwell-time keys, for the page being
     * left and for the current page. Both are separate from Event.time, which onClick fills with
     * the trigger timestamp.
     */
    public static final String previousTime = "previousTime";//跳出页面停留时间
    public static final String laudEssayDetail = "laudEssayDetail";//长文章页面点赞的次数
    public static final String collectEssayDetail = "collectEssayDetail";//长文章页面收藏的次数
    /**
     * Spelling differs within the essay group: laud and collect start in lower case, while Assess
     * and Follow are capitalised. The value must match exactly.
     */
    public static final String AssessEssayDetail = "AssessEssayDetail";//长文章页面评论的次数
    public static final String FollowEssayDetail = "FollowEssayDetail";//长文章页面关注的次数
    /**
     * Per the notes, enter is the login action itself. land and captcha, and the two third-party
     * codes below, name the login method used.
     */
    public static final String enter = "enter";//登录
    public static final String land = "land";//登录方式--账号密码
    public static final String captcha = "captcha";//登录方式--验证码
    public static final String wechatLogin = "wechatLogin";//微信登录的次数
    public static final String qqLogin = "qqLogin";//qq登录的次数
    public static final String sinaLogin = "sinaLogin";//新浪登录的次数
    public static final String thethirdcaptcha = "thethirdcaptcha";//登录方式--第三方验证码
    public static final String thethirdland = "thethirdland";//登录方式--第三方账号密码
    public static final String mailBeanClick = "mailBeanClick";//消息点击量
    /**
     * These two differ from AssessDiaryDetail and laudDiaryDetail further down only by the Click
     * suffix. All four are separate codes.
     */
    public static final String AssessDiaryDetailClick = "AssessDiaryDetailClick";//点击了日记本页面评论的次数
    public static final String laudDiaryDetailClick = "laudDiaryDetailClick";//点击了日记本页面点赞的次数
    public static final String diaryDetailClick = "diaryDetailClick";
    public static final String collectdiarybook = "collectdiarybook";//日记本收藏量
    public static final String sharediarybook = "sharediarybook";//日记本转发量
    public static final String catalogClick = "catalogClick";//目录使用量
    public static final String shoppinglistClick = "shoppinglistClick";//采购表使用量
    /**
     * ComboenterSeller and ComboenterSellerClick are distinct strings, and only the Click variant
     * carries a note.
     */
    public static final String ComboenterSeller = "ComboenterSeller";
    public static final String ComboenterSellerClick = "ComboenterSellerClick";//点击了进入商家首页的次数
    public static final String ComboTABparameter = "ComboTABparameter";//点击了进入套餐详情页面-参数的次数
    public static final String ComboTABshop = "ComboTABshop";
    public static final String ComboTABdiary = "ComboTABdiary";//点击了进入套餐详情页面-日记的次数
    public static final String ComboadsenseClick = "ComboadsenseClick";
    /**
     * These banner codes cover one listing each, alongside travelPhotoBanner above and
     * homeMenghunliBanner further down.
     */
    public static final String overseasBanner = "overseasBanner";//出国banner
    public static final String placeLookupBanner = "placeLookupBanner";//找场地banner
    public static final String findphotobanner = "findphotobanner";//找摄影banner
    public static final String findDressBanner = "findDressBanner";//找婚纱banner
    public static final String findSchemeBanner = "findSchemeBanner";//找方案banner
    public static final String clickappointSeller = "clickappointSeller";//点击了商家页面预约按钮（右上角）的次数
    public static final String clickappointPlace = "clickappointPlace";//点击了场地页面预约按钮（右上角）的次数
    public static final String clickappointCombo = "clickappointCombo";//点击了套餐详情页面预约按钮（页面底部）的次数
    public static final String clickappointSingle = "clickappointSingle";//点击了单品详情页面预约按钮（页面底部）的次数
    public static final String clickAssessSeller = "clickAssessSeller";//商家评论页面评价量
    public static final String clickFollowSeller = "clickFollowSeller";//商家关注页面关注量
    public static final String clickAssessPlace = "clickAssessPlace";//场地评论页面评分
    public static final String clickFollowPlace = "clickFollowPlace";//场地关注页面关注量
    /**
     * diaryDetailAll has no suffix. The three codes after comboHomeSeller extend it with the
     * target tapped on the diary-book page.
     */
    public static final String diaryDetailAll = "diaryDetailAll";
    public static final String comboHomeSeller = "comboHomeSeller";//套餐详情页进入商家首页量
    public static final String diaryDetailAlldiary = "diaryDetailAlldiary";//点击了日记簿页面-日记本的次数
    public static final String diaryDetailAllseller = "diaryDetailAllseller";//点击了日记簿页面-商家的次数
    public static final String diaryDetailAllcombo = "diaryDetailAllcombo";//点击了日记簿页面-该婚礼套餐的次数
    public static final String clickcollectCombo = "clickcollectCombo";//点击了套餐详情页收藏按钮（页面底部）的次数
    public static final String clickcollectSingle = "clickcollectSingle";//点击了单品详情页收藏按钮（页面底部）的次数
    public static final String laudCaseDetail = "laudCaseDetail";//案例页面点赞的次数
    public static final String collectCaseDetail = "collectCaseDetail";//案例页面收藏的次数
    public static final String collectDiaryDetail = "collectDiaryDetail";//日记本页面收藏的次数
    public static final String laudDiaryDetail = "laudDiaryDetail";//日记本页面点赞的次数
    public static final String AssessDiaryDetail = "AssessDiaryDetail";//日记本页面评论的次数
    public static final String FollowDiaryDetail = "FollowDiaryDetail";//日记本页面关注的次数
    public static final String currentTime = "currentTime";//当前页面停留时间
    public static final String homeSellerEnterList = "homeSellerEnterList";//进入商家列表量
    public static final String screen = "screen";//进入商家内页后的筛选量
    public static final String appVideoPlay = "appVideoPlay";//app进入商家内页视频场景使用量
    public static final String appPolicyClick = "appPolicyClick";
    public static final String clickappointCaseDetail = "clickappointCaseDetail";//点击了案例详情页面立即预约按钮（页面底部）的次数
    public static final String calling = "calling";//电话
    public static final String callingClick = "callingClick";//电话点击量
    public static final String SellerSiteDetailActivityClick = "SellerSiteDetailActivityClick";//商家-场地点击量
    /**
     * The detail-page tab codes come in parallel sets for combo and single item: details,
     * parameter, shop and diary. Only some of them carry notes.
     */
    public static final String ComboTABdetails = "ComboTABdetails";//套餐详情页面的切换
    public static final String SingleTABdetails = "SingleTABdetails";//单品详情页面的切换
    public static final String SingleTABparameter = "SingleTABparameter";//点击了进入单品详情页面-参数的次数
    public static final String SingleTABshop = "SingleTABshop";
    public static final String SingleTABdiary = "SingleTABdiary";//点击了进入单品详情页面-日记的次数
    public static final String productphotoslide = "productphotoslide";//点击了单品详情页面-产品图片的次数
    /**
     * These three codes are the choices of the phone pop-up, so one tap records one of them.
     */
    public static final String firstphone = "firstphone";//点击了电话弹出框-第一个电话
    public static final String secondphone = "secondphone";//点击了电话弹出框-第二个电话
    public static final String cancelphone = "cancelphone";//点击了电话弹出框-取消
    public static final String evaluatetagClick = "evaluatetagClick";//评分页面评论标签点击量
    /**
     * The TO codes cover tabs of the seller detail page. TOproductClick and TOevaluateClick have
     * no notes and are distinct from TOsaleproductClick and TOevaluateSellerClick.
     */
    public static final String TOsaleproductClick = "TOsaleproductClick";//点击了商家详情页面-在售产品的次数
    public static final String TOproductClick = "TOproductClick";
    public static final String TOdiaryClick = "TOdiaryClick";//点击了商家详情页面-日记的次数
    public static final String TOevaluateSellerClick = "TOevaluateSellerClick";//点击了商家详情页面-评价的次数
    public static final String TOcaseClick = "TOcaseClick";//点击了商家详情页面-案例的次数
    public static final String TOevaluateClick = "TOevaluateClick";
    public static final String TOcontentClick = "TOcontentClick";
    public static final String TOrecommendClick = "TOrecommendClick";//点击了商家详情页面-推荐的次数
    public static final String searchDetailEnsure = "searchDetailEnsure";//查询按钮点击量
    public static final String homeMenghunliHotweddingClick = "homeMenghunliHotweddingClick";
    public static final String homeMenghunliBanner = "homeMenghunliBanner";
    public static final String findSchemeHotweddingClick = "findSchemeHotweddingClick";//找方案--热婚服务（tab）的点击量
    public static final String placeLookupHotweddingClick = "placeLookupHotweddingClick";//找场地--热婚服务（tab）的点击量
    public static final String findPhotoHotweddingClick = "findPhotoHotweddingClick";//找摄影--热婚服务（tab）的点击量
    public static final String findDressHotweddingClick = "findDressHotweddingClick";//找婚纱--热婚服务（tab）的点击量 
    public static final String homeTabFindClick = "homeTabFindClick";//首页-发现（tab）的点击量
    public static final String homeTabSellerClick = "homeTabSellerClick";//首页-商家（tab）的点击量
    /**
     * The share codes come in two naming styles: clickShare for seller and place, and share with a
     * Detail suffix for content pages.
     */
    public static final String clickShareSeller = "clickShareSeller";//点击了商家页面分享按钮（右上角）的次数
    public static final String clickSharePlace = "clickSharePlace";//点击了场地页面分享按钮（右上角）的次数 
    public static final String shareworksDetail = "shareworksDetail";//作品页面分享次数
    public static final String shareComboDetail = "shareComboDetail";//点击了套餐页面分享按钮（右上角）的次数
    public static final String shareSingleDetail = "shareSingleDetail";//点击了单品页面分享按钮（右上角）的次数
    public static final String shareCaseDetail = "shareCaseDetail";//点击了案例页面分享按钮（右上角）的次数
    public static final String shareDiaryDetail = "shareDiaryDetail";//日记本页面分享次数
    public static final String shareEssayDetail = "shareEssayDetail";//点击了长文章页面分享按钮（右上角）的次数
    public static final String Refresh = "Refresh";
    /**
     * The last six are value keys, not actions. sellerId and articleId differ only in case from
     * PageNames.sellerID and PageNames.articleID, so the two sets cannot be swapped for one
     * another.
     */
    public static final String tabName = "tabName";//TAB切换
    public static final String adPlace = "adPlace";//广告投放位置
    public static final String screenID = "screenID";//筛选ID
    public static final String sellerId = "sellerId";//商家Id
    public static final String articleId = "articleId";//文章Id
    public static final String pageType = "pageType";//页面类型

}
