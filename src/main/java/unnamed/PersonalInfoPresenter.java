package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.controller.AppConfigController;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.net.request.FileUpload;
import com.dream.wedding.pojo.RootPojo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Saves the user's profile (all of it, or the nickname alone) and uploads a new head picture,
 * reporting each result to the personal info view.
 */
public class PersonalInfoPresenter {
    private static final String UPDATE_USER = "/app/api/user/UserInfoAction_updateUserInfo";

    private final BaseFragmentActivity activity;
    private final PersonalInfoView view;
    /**
     * The nickname of the profile being saved; handed back with the save result.
     */
    private String nickname;

    public PersonalInfoPresenter(BaseFragmentActivity activity, PersonalInfoView view) {
        this.activity = activity;
        this.view = view;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @SuppressWarnings("unchecked")
    public void saveUserInfo(MatterRequestParam param) {
        HashMap<String, Object> params = new HashMap<>((Map<String, Object>) JSON.toJSON(param));
        RequestHelper.create(UPDATE_USER, params).executePost(RootPojo.class, new NetCallBack<RootPojo>(activity) {
            @Override
            public void onResponse(RootPojo data, String successMsg, int flag) {
                view.onSaveSuccess(data, nickname);
            }

            @Override
            public void onError(RootPojo data, String successMsg, int flag) {
                view.showErrorToast(successMsg);
                view.onSaveFail(successMsg);
            }

            @Override
            public void onFailure(Throwable error) {
                view.showErrorToast("网络异常，请稍后重试");
                view.onSaveFail(null);
            }
        });
    }

    /**
     * Changes the nickname alone; the session keeps the new one once the server has it.
     */
    public void updateNickname(final String nickname) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickName", nickname);
        RequestHelper.create(UPDATE_USER, params).executePost(RootPojo.class, new NetCallBack<RootPojo>(activity) {
            @Override
            public void onResponse(RootPojo data, String successMsg, int flag) {
                UserSession.setNickname(nickname);
                view.showToast("昵称修改成功");
            }

            @Override
            public void onError(RootPojo data, String successMsg, int flag) {
                view.showErrorToast(successMsg);
            }

            @Override
            public void onFailure(Throwable error) {
                view.showErrorToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Uploads the picture at path (made smaller first) and reports where it now lives.
     */
    public void uploadHeadImage(String path) {
        ImageUploader.getInstance().prepare(path, activity, new ImageUploader.Callback() {
            @Override
            public void onPrepared(String prepared) {
                FileUpload.doUploadFile(new File(prepared), new AppConfigController.OnUploadPics() {
                    @Override
                    public void onUploadFailure() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.onHeadImageFail();
                            }
                        });
                    }

                    @Override
                    public void onUploadSuccess(final String url) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picture picture = new Picture();
                                picture.url = url;
                                view.onHeadImageSuccess(picture);
                            }
                        });
                    }
                });
            }
        });
    }
}
