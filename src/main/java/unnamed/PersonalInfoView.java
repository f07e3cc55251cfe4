package unnamed;

import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.pojo.RootPojo;

/**
 * The personal info screen, as its presenter sees it.
 */
public interface PersonalInfoView {

    void initData();

    /**
     * The new head picture is uploaded; data.url is where it lives.
     */
    void onHeadImageSuccess(Picture data);

    void onHeadImageFail();

    /**
     * The profile is saved with this nickname.
     */
    void onSaveSuccess(RootPojo data, String nickName);

    void onSaveFail(String msg);

    void showToast(String msg);

    void showErrorToast(String errorInfo);

    /**
     * The user asks to change the nickname alone.
     */
    void submitNickname(String nickname);
}
