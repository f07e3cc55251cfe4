package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.bean.response.STSTokenBox;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;

import java.util.Collections;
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
        RequestHelper.create(UPDATE_USER, params).executePost(LoginResponse.class, new NetCallBack<LoginResponse>(activity) {
            @Override
            public void onResponse(LoginResponse data, String successMsg, int flag) {
                // The session keeps the profile as the server now has it; the screen shows it next time.
                UserSession.saveUser(data.resp.user);
                view.onSaveSuccess(data, nickname);
            }

            @Override
            public void onError(LoginResponse data, String successMsg, int flag) {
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
     * Uploads the picture at path (made smaller first) to the object store with the user's image
     * token, as publications do, and reports where it now lives.
     */
    public void uploadHeadImage(String path) {
        ImageUploader.getInstance().prepare(path, activity, new ImageUploader.Callback() {
            @Override
            public void onPrepared(final String prepared) {
                HttpClient.request(new ApiRequest("/app/api/user/UserInfoAction_getAllToken")).execute(new ApiResponseCallback<STSTokenBox>() {
                    @Override
                    public void onSuccess(STSTokenBox data) {
                        HashMap<Integer, String> pathMap = new HashMap<>();
                        pathMap.put(0, prepared);
                        DiaryUploadUtils.uploadPicsByOrder(Collections.singletonList(pathMap), data.getImageToken(), new OrderUploadListener() {
                            @Override
                            public void eachPicUploadCompleted(int position, final String url) {
                                activity.runOnUiThread(() -> {
                                    Picture picture = new Picture();
                                    picture.url = url;
                                    view.onHeadImageSuccess(picture);
                                });
                            }

                            @Override
                            public void eachVideoUploadComleted(int position, String url) {
                            }

                            @Override
                            public void allPicsUploadComleted() {
                            }

                            @Override
                            public void allUploadCompleted() {
                            }

                            @Override
                            public void uploadFailture() {
                                view.onHeadImageFail();
                            }

                            @Override
                            public void uploadProgress(long currentProgress) {
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onHeadImageFail();
                    }
                });
            }
        });
    }
}
