/*
 * Exposes methods to page JavaScript through @JavascriptInterface so a web page can drive the
 * hosting BaseFragmentActivity. A page can record analytics events, open native detail screens,
 * book a seller, dial a phone, start a chat, open an in-app page, start diary publishing or close
 * the screen. Most entries take a JSON string that fastjson parses into one of the nested
 * parameter classes, then call app helpers with the shared activity and PageRecord. The
 * detail-navigation methods overwrite pageInfo.pageName with the page's url before starting a
 * screen, so the same PageRecord carries the latest source url into later calls.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.module.discovery.view.OrderViewFragment;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.publish.diary.SelectStageActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import com.dream.wedding.net.callback.NetCallBack;

/**
 * html5 与本地交互能力类
 */
public class JsBridge {
    /**
     * The host activity is the Context for starting screens, dialogs and permission checks. It is
     * also finished by jsBackToPreviousPage and after any booking reply.
     */
    BaseFragmentActivity activity;
    //对话框alert变量
    private String alertMessage;
    //对象属性记录器
    private PageRecord pageInfo;

    /**
     * Both references are kept for the bridge's lifetime. The pageInfo passed in is written to by
     * the detail-navigation methods, not copied first.
     */
    public JsBridge(BaseFragmentActivity pActivity, PageRecord pageInfo) {
        this.activity = pActivity;
        this.pageInfo = pageInfo;
    }

    @JavascriptInterface
    public void validate(String id) {
        // Only logs the id under the validate_USER tag and does nothing else with it.
        Log.e("validate_USER",id);
    }

    /**
     * 用户对象转换
     * @param strJson
     */
    @JavascriptInterface
    public void jsObtainUserInfo(String strJson) {
        // User data from the page is saved only when no one is logged in, so an existing session's
        // user is left untouched.
        if(!UserSession.isLogin()) {
            User joinUser = JSON.parseObject(strJson, User.class);
            new UserInfoSaver().save(joinUser);
        }
    }

    /**
     * 埋点信息首先记录前段js自己的埋点信息
     * @param str
     */
    @JavascriptInterface
    public void jsEventInfo(String str) {
        // Any parse or reporting exception is caught and printed, so malformed JSON from the page
        // does not propagate out of the bridge call.
        try {
            Log.e("event_js",str);
            EventParams eventParams = JSON.parseObject(str, EventParams.class);
            // There are three outcomes. A missing event_value gives a bare named event. event_name
            // pageJump, matched case-insensitively, gives a page-jump event built from the fromUrl
            // and toUrl keys. Any other value map is attached as info. For example,
            // {"event_name":"pageJump","event_value":{"fromUrl":"a","toUrl":"b"}} reports pageJump
            // from a to b.
            if (eventParams.event_value != null) {
                // event_value is serialized again and parsed as a HashMap, so its entries arrive
                // as plain map values for addInfo and for the key scan below.
                HashMap<String,Object> hashMap = JSON.parseObject(eventParams.event_value.toJSONString(), new TypeReference<HashMap<String,Object>>(){});
                if(hashMap != null) {
                    if(!CommonUtils.isEmpty(eventParams.event_name)) {
                        if(eventParams.event_name.equalsIgnoreCase("pageJump")) {
                            EventReporter.Event event = EventReporter.newEvent();
                            event.addEvent("pageJump");
                            // Keys are matched case-insensitively, and other keys are ignored for
                            // pageJump. Values pass through String.valueOf, so a numeric value
                            // becomes its text and a null value becomes the string null.
                            for(Map.Entry<String,Object> entry:hashMap.entrySet()) {
                                if(entry.getKey()!=null&&entry.getKey().equalsIgnoreCase("fromUrl")) {
                                    event.addFromPage(String.valueOf(entry.getValue()));
                                }

                                if(entry.getKey()!=null&&entry.getKey().equalsIgnoreCase("toUrl")) {
                                    event.addToPage(String.valueOf(entry.getValue()));
                                }
                            }
                            event.onClick();
                        }else {
                            EventReporter.newEvent().addEvent(eventParams.event_name).addInfo(hashMap).onClick();
                        }
                    }else {
                        // Reached when event_name is null or empty. The event is still reported
                        // with that name, plus the info map.
                        EventReporter.newEvent().addEvent(eventParams.event_name).addInfo(hashMap).onClick();
                    }
                }
            }else {
                // With no event_value, only the name is reported and no info is attached.
                EventReporter.newEvent().addEvent(eventParams.event_name).onClick();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入文章详情
     * @param articleInfo 文章对象
     */
    @JavascriptInterface
    public void jsPushArticleDetail(String articleInfo) {
        Log.e("articleinfo_JS",articleInfo);
        // Empty input is ignored, and so is a string that parses to null.
        if(!CommonUtils.isEmpty(articleInfo)) {
            ArticleParams params = JSON.parseObject(articleInfo, ArticleParams.class);
            if (params != null) {
                // The page's url is written into the shared PageRecord before the target screen
                // starts, so the detail page receives this web page as its source.
                pageInfo.pageName = params.url;

                // category selects the screen: 6, 8, 9, 7 and 4 each open a different detail
                // activity with article_id, and any other value opens nothing. Posts are opened
                // with the final argument false.
                switch (params.category) {
                    case 6://作品
                        WorkDetailActivity.start(activity, params.article_id, pageInfo);
                        break;
                    case 8://帖子
                        PostDetailActivity.start(activity,params.article_id,pageInfo,false);
                        break;
                    case 9://长文
                        LongArticleDetailActivity.start(activity,params.article_id,pageInfo);
                        break;
                    case 7:
                        DiaryDetailActivity.start(activity,params.article_id,pageInfo);
                        break;
                    case 4:
                        CaseDetailActivity.start(activity, params.article_id, pageInfo);
                        break;
                }
            }
        }
    }

    /**
     * 进入商家详情
     * @param sellerInfo 商家对象
     */
    @JavascriptInterface
    public void jsPushSellerDetail(String sellerInfo) {
        Log.e("sellInfo_JS",sellerInfo);
        if(!CommonUtils.isEmpty(sellerInfo)) {
            // Like the article path, empty input or a null parse result opens nothing.
            SellerParams sellerParams = JSON.parseObject(sellerInfo, SellerParams.class);
            if(sellerParams != null) {
                pageInfo.pageName = sellerParams.url;
                // A category_first_id of 2 opens the place screen without pageType. Every other
                // value opens the seller screen, which also receives pageType.
                if(sellerParams.category_first_id == 2) {//婚礼场地
                    PlaceDetailActivity.start(activity,pageInfo,sellerParams.seller_id);
                }else {
                    SellerDetailActivity.start(activity,pageInfo,sellerParams.seller_id,sellerParams.pageType);
                }
            }
        }
    }

    /**
     * 用户预约商家
     * @param appoint 预约对象
     */
    @JavascriptInterface
    public void jsAppointSeller (String appoint) {
        Log.e("appoint_js",appoint);
        if(!CommonUtils.isEmpty(appoint)) {
            // Values are read as Integers, and activity_id and seller_id are the only keys used.
            HashMap<String,Integer> hashMap = JSON.parseObject(appoint,new TypeReference<HashMap<String,Integer>>(){});

            // With no stored token, the user sees only the register prompt, and nothing is booked.
            if (CommonUtils.isEmpty(UserSession.getToken())) {
                ToastUtil.show(activity.getResources().getString(R.string.please_register));
                return;
            }

            // A logged-in user confirms through a dialog, and the booking goes straight to the
            // server. Otherwise, when both ids are present, the order form fragment opens instead.
            if (UserSession.isLogin()) {
                try {
                    // Any exception while reading the configured alert text, such as a null link
                    // in the AppConfig chain, falls back to the bundled appoint string.
                    alertMessage = AppConfig.getInstance().appointText.sellerActiveDetailAlert.msg;
                } catch (Exception e) {
                    alertMessage = activity.getResources().getString(R.string.appoint);
                }
                // The dialog is shown on the application's current activity, which may be a
                // different activity from this bridge's own.
                ConfirmDialog confirmDialog = new ConfirmDialog(BaseApplication.getInstance().currentActivity);
                confirmDialog.init();
                // Only the confirm listener is supplied here. It dismisses the dialog and then
                // submits the booking.
                confirmDialog.show(alertMessage, "取消", "确定", view -> submitAppoint(confirmDialog, hashMap, view));
            } else {
                if (hashMap.get("activity_id") != null && hashMap.get("seller_id") != null) {
                    showOrderDialog(hashMap.get("activity_id"),hashMap.get("seller_id"));
                }
            }
        }
    }

    private void submitAppoint(ConfirmDialog confirmDialog, HashMap<String,Integer> hashMap, View view) {
        confirmDialog.dismiss();

        // Sends the constant 4 as passed, the activity id, seller_id unboxed and widened to long,
        // the session token and an empty string.
        ApiClient.appointSeller(4, hashMap.get("activity_id"), Long.valueOf(hashMap.get("seller_id")), UserSession.getToken(), "", new NetCallBack() {
            @Override
            public void onError(Object data, String msg, int errorCode) {
                handleError((RootPojo)data,msg,errorCode);
            }

            @Override
            public void onResponse(Object data, String msg, int code) {
                handleSuccess((RootPojo)data,msg,code);
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtil.show("预约失败");
            }


            public void handleError(RootPojo data, String msg, int errorCode) {
                // Runs the base error handling, then shows the server message as a toast.
                super.onError(data, msg, errorCode);
                ToastUtil.show(msg);
            }

            // isSuccess picks between the success toast and the server message. In either case the
            // host activity is then finished.
            public void handleSuccess(RootPojo data, String msg, int code) {
                if(data.isSuccess())
                    ToastUtil.show("预约成功");
                else
                    ToastUtil.show(msg);

                activity.finish();
            }
        });
    }

    private void showOrderDialog(int activityId,int sellerId) {
        // The order form opens with a fixed action text and the activity's getToPage() as target
        // page, under the fragment tag order.
        String activityContent = "马上参与活动";

        FragmentManager fm = activity.getSupportFragmentManager();
        OrderViewFragment orderDialog = new OrderViewFragment();
        orderDialog.setData(activity,activityId,sellerId,activityContent,activity.getToPage());
        orderDialog.show(fm, "order");
    }

    /**
     * 打电话给商家或者主持人
     * @param callPhone 用户电话号码
     */
    @JavascriptInterface
    public void jsCallPhone(String callPhone) {
        // The number comes from the phone field of the JSON payload.
        CallPhoneParams callPhoneParams = JSON.parseObject(callPhone, CallPhoneParams.class);
        callPhoneNumber(callPhoneParams.phone);
    }

    private void callPhoneNumber(final String phoneNumber) {
        // An empty number shows an invalid-number toast in place of the dialog.
        if(!CommonUtils.isEmpty(phoneNumber)) {
            AvatarSelectDialog phoneDialog = new AvatarSelectDialog(activity,phoneNumber);
            phoneDialog.setListener(new AvatarSelectDialog.CallPhoneDialogListener() {
                @Override
                public void onItemClick(int position, Dialog dialog) {
                    //拨打
                    if(position == 0) {
                        // Without the CALL_PHONE permission, the number is only handed to the
                        // dialer with ACTION_DIAL. With the permission, ACTION_CALL places the
                        // call directly. Dashes are stripped in both cases, so 010-1234 becomes
                        // tel:0101234.
                        if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.replaceAll("-", ""))));
                        } else {
                            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.replaceAll("-", ""))));
                        }
                    }

                    //电话拨打完成后dialog消失
                    try {
                        // The dialog is dismissed for any item position, and any exception from
                        // dismissing is ignored.
                        phoneDialog.dismiss();
                    }catch (Exception e) {

                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    //取消按钮dialog消失
                    phoneDialog.dismiss();
                }
            });

            try {
                // Any exception from showing the dialog is swallowed, and the call returns
                // normally.
                phoneDialog.show();
            }catch (Exception e) {

            }
        }else {
            ToastUtil.show("电话号码无效");
        }

    }

    /**
     * 和商家发起聊天
     * @param toUserId toUserId
     */
    @JavascriptInterface
    public void jsPrivateLetterSeller(String toUserId) {
        PrivateLetterParams params = JSON.parseObject(toUserId,PrivateLetterParams.class);
        // userId is a long parsed from the payload, and the chat opens against this bridge's
        // activity.
        ChatHelper.getInstance().startChat(activity,params.userId);
    }

    /**
     * 打开app的页面
     * @param openPage app上的页面信息
     */
    @JavascriptInterface
    public void jsOpenAppPage(String openPage) {
        OpenAppPageParams params = JSON.parseObject(openPage,OpenAppPageParams.class);

        // Without a schemeUrl nothing happens. Otherwise the schemeUrl is appended to a fixed app
        // scheme prefix and opened as an ACTION_VIEW intent that carries the page url as the url
        // extra.
        if(!CommonUtils.isEmpty(params.schemeUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("sampleapp://weddingapp.example/" + params.schemeUrl));
            intent.putExtra("url",params.url);
            // setFlags replaces any earlier flags: the page starts in a new task and is kept out
            // of the recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
            return;
        }
    }

    /**
     * 返回到上个页面
     */
    @JavascriptInterface
    public void jsBackToPreviousPage() {
        activity.finish();
    }

    /**
     * 去完成日记发布
     */
    @JavascriptInterface
    public void jsPushPublishDiary(int showDiary) {
        // Logged-in users go to diary stage selection, which receives the activity's getToPage().
        // Other users see the login screen.
        if (UserSession.isLogin()) {
            SelectStageActivity.start(activity,activity.getToPage());
        }else {
            LoginActivity.start(activity);
        }

    }

    /**
     * Payload shape for jsEventInfo. event_value stays a raw JSONObject until it is converted to a
     * map.
     */
    public static class EventParams implements Serializable{
        public String event_name;
        public JSONObject event_value;
    }

    /**
     * 进入详情页参数
     */
    public static class ArticleParams implements Serializable{
        /**
         * The category values that jsPushArticleDetail acts on are 4, 6, 7, 8 and 9.
         */
        public long article_id;
        public int category;
        public String url;//来源页面
    }

    /**
     * 进入详情页
     */
    public static class SellerParams implements Serializable{
        /**
         * Parsed by jsPushSellerDetail, where pageType is passed only to the seller screen, not
         * the place screen.
         */
        public int seller_id;
        public int category_first_id;
        public String url;
        public int pageType;
    }

    /**
     * 登录参数
     */
    public static class LoginParams implements Serializable{
       public String phone;
       public String token;
       public String nickName;
       public String appVer;
       public String platform;
       public String deviceId;
       public String channel;

        /**
         * The shorter constructor leaves platform, deviceId and channel null.
         */
        public LoginParams(String phone,String token,String nickName,String appVer) {
            this.phone = phone;
            this.token = token;
            this.nickName = nickName;
            this.appVer = appVer;
        }

        public LoginParams(String phone,String token,String nickName,String appVer,
                          String platform,String deviceId,String channel) {
            this.phone = phone;
            this.token = token;
            this.nickName = nickName;
            this.appVer = appVer;
            this.platform = platform;
            this.deviceId = deviceId;
            this.channel = channel;
        }
    }

    /**
     * 打电话参数
     */
    public static class CallPhoneParams implements Serializable{
        public String phone;
    }

    /**
     * 打开app页面参数
     */
    public static class OpenAppPageParams implements Serializable {
        /**
         * schemeUrl decides whether jsOpenAppPage does anything, and url is passed on as an intent
         * extra.
         */
        public String schemeUrl;
        public String url;
    }

    /**
     * 私信用户
     */
    public static class PrivateLetterParams implements Serializable{
        /**
         * A numeric user id. A field missing from the JSON leaves it at 0.
         */
        public long userId;
    }
}
