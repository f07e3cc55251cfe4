/*
 * Static helpers for the user endpoints. Each one puts its form fields into a HashMap and posts it
 * as JSON through RequestHelper.preRequest(...).doPostJson, and the parsed result goes to the
 * caller's NetCallBack. Changing the head picture takes two requests in a fixed order. FileUpload
 * sends the file first, and _sendPicPath then posts the returned URL to the head-image endpoint.
 * The outcome of both steps is reported through the single UpdateHeadPic callback.
 */
package com.dream.wedding.controller;

import android.support.annotation.NonNull;

import com.dream.wedding.R;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.request.FileUpload;
import com.dream.wedding.net.request.RequestHelper;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.pojo.VCodePojo;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.UserInfoUtils;

import java.io.File;
import java.util.HashMap;

public class UserController
{
    /**
     * Each login channel carries the integer given to its constructor, and getValue returns that
     * integer unchanged.
     */
    public enum LoginType{
        NO_LOGIN(-2),
        HQ_LOGIN(-1),
        SINA(3),
        TECENT_LOGIN(2),
        WEIXIN_lOGIN(1),
        ;
        private int mLoginType;

        LoginType(int type){
            mLoginType = type;
        }
        public int getValue(){
            return mLoginType;
        }
    }

    /**
     * phoneNum and type go into the body as given, with no checks here, and the reply is parsed as
     * VCodePojo.
     */
    public static void GetLoginV_Code(String phoneNum, int type, NetCallBack<VCodePojo> cb)
    {
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("phone", phoneNum);
        hm.put("type", type);
        RequestHelper healper = RequestHelper.preRequest("https://www.wedding-app.example/api/app/user/GetVerificationCode", hm);
        healper.doPostJson(VCodePojo.class, cb);
    }

    /**
     * 自己写的登录参数和登录
     */
    public static void doLogin(HashMap<String, Object> hm, Class cls, NetCallBack cb) {
        // The caller builds the whole body, so every login field must already be in hm. The
        // response is parsed into cls and passed to cb.
        RequestHelper healper = RequestHelper.preRequest("https://www.wedding-app.example/api/caseapp/user/Login", hm);
        healper.doPostJson(cls, cb);
    }

    /**
     * 第三方登录接口
     */
    public static void doThirdPartyLogin
    (String openId, String nickname, String headImage, int logintype, Class cls, NetCallBack cb){
        // logintype is sent as a raw int under login_type, and nothing here checks it against
        // LoginType.
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("open_id", openId);
        hm.put("nickname", nickname);
        hm.put("head_image", headImage);
        hm.put("login_type", logintype);
        RequestHelper healper = RequestHelper.preRequest("https://www.wedding-app.example/api/caseapp/user/ThirdPartyLogin", hm);
        healper.doPostJson(cls, cb);
    }

    public static void doLogout(NetCallBack <RootPojo> callBack){
        HashMap<String, Object> hm = new HashMap<>();
        // The user id is read from UserInfoUtils when the call is made, not when the callback is
        // created.
        hm.put("user_id", UserInfoUtils.getUserId());
        RequestHelper healper = RequestHelper.preRequest("https://www.wedding-app.example/api/app/user/Logout", hm);
        healper.doPostJson(RootPojo.class, callBack);
    }

    public static void updateNickname(String nickname,NetCallBack<RootPojo> callBack){
        HashMap<String, Object> hm = new HashMap<>();
        // Only the nickname is put in the body, and no user id is added here.
        hm.put("nickname", nickname);
        RequestHelper healper =
                RequestHelper.preRequest("https://www.wedding-app.example/api/app/user/UpdateNickname", hm);
        healper.doPostJson(RootPojo.class, callBack);
    }

    /**
     * Callback for uploadHeadPic that reports the final result of both the upload and the
     * head-image update.
     */
    public interface UpdateHeadPic{
        void onFailure();
        void onSuccess(String imageUrl);
    }
    public static void uploadHeadPic(File file, @NonNull final UpdateHeadPic cb) {
        // A null or missing file fails at once, before any toast or network traffic.
        if (file == null || !file.exists()) {
            if(cb != null){
             cb.onFailure();
            }
            return;
        }

        // With no network, a short toast is shown and the failure is reported before the upload
        // starts.
        if (!ToolBox.isCheckNet()) {
                                    ToastUtil.showMessageShort(R.string.tips_no_network);
                                    if (cb != null) {
                                        cb.onFailure();
                                    }
                                    return;
                                }

        // The image URL exists only after FileUpload succeeds, so _sendPicPath runs inside
        // onUploadSuccess.
        FileUpload.doUploadFile(file, new AppConfigController.OnUploadPics() {
            @Override
            public void onUploadSuccess(String url) {
                _sendPicPath(url, cb);
            }

            @Override
            public void onUploadFailure() {
                cb.onFailure();
            }
        });
    }

    /**
     * onSuccess receives the same path that was posted, not a value read from the response.
     */
    private static void _sendPicPath(final String path,final UpdateHeadPic cb){
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("head_image",path);
        RequestHelper healper =
                RequestHelper.preRequest("https://www.wedding-app.example/api/caseapp/user/UpdateHeadImage", hm);
        healper.doPostJson(RootPojo.class, new NetCallBack<RootPojo>() {
            @Override
            public void onFailure(Throwable e) {
                cb.onFailure();
            }

            @Override
            public void onError(RootPojo obj, String msg, int status) {
                cb.onFailure();
            }

            @Override
            public void onResponse(RootPojo obj, String msg, int status) {
                // Success is reported only when the server's RootPojo says isSuccess().
                if(obj.isSuccess()){
                 cb.onSuccess(path);
                }
            }
        });
    }

}
