/*
 * Keeps the signed-in user in preferences through PreferenceTool: a stored user_id other than
 * DEFAULT_UID means logged in, and each save writes its keys and then commits. clearUserInfo
 * removes the session keys, wipes the local collection store and posts an event so listeners can
 * refresh.
 */
package com.dream.wedding.tools;

import com.dream.wedding.pojo.UserPojo;
import com.dream.wedding.pojo.eventbus.UpdateCollectionEvent;
import com.dream.wedding.tools.db.favoutite.CollectionHelper;

import de.greenrobot.event.EventBus;

public class UserInfoUtils {

    /**
     * Returned by getUserId when no user_id is stored, which isLogin reads as logged out.
     */
    public final static int DEFAULT_UID=-1;

    public static boolean isLogin() {
        return getUserId()!=DEFAULT_UID;
    }
    public static boolean isMe(UserPojo user){
        return user!=null && getUserId() == user.user_id;
    }

    /**
     * While logged out, only DEFAULT_UID matches.
     */
    public static boolean isMe(int userId){
        return getUserId() ==userId;
    }

    public static int getUserId() {
        return PreferenceTool.get("user_id", DEFAULT_UID);
    }

    public static String getUserNickName() {
        return PreferenceTool.get("user_nickname");
    }

    public static void saveUserNickName(String nickName) {
        PreferenceTool.put("user_nickname", nickName);
        PreferenceTool.commit();
    }

    public static String getUserToken() {
        return PreferenceTool.get("user_token");
    }

    public static void saveUserToken(String userToken) {
        PreferenceTool.put("user_token", userToken);
        PreferenceTool.commit();
    }

    public static String getUserPhone() {
        return PreferenceTool.get("user_phone");
    }

    public static String getUserHeadPic() {
        return PreferenceTool.get("user_headpic");
    }

    public static void saveUserHeadPic(String picUrl) {
        PreferenceTool.put("user_headpic", picUrl);
        PreferenceTool.commit();
    }

    /**
     * The token is not written here; saveUserToken stores it separately, and clearUserInfo removes
     * both.
     */
    public static void saveUserInfo(UserPojo user) {
        PreferenceTool.put("user_id", user.user_id);
        PreferenceTool.put("user_nickname", user.nickname);
        PreferenceTool.put("user_headpic", user.head_image);
        PreferenceTool.put("user_phone", user.phone);
        PreferenceTool.commit();
    }

    public static void clearUserInfo() {
        PreferenceTool.remove("user_id");
        PreferenceTool.remove("user_nickname");
        PreferenceTool.remove("user_headpic");
        PreferenceTool.remove("user_phone");
        PreferenceTool.remove("user_token");
        // Besides the user keys, the cached comment data is also dropped.
        PreferenceTool.remove("comment_cache");
        PreferenceTool.commit();

        // Local collections are deleted and an UpdateCollectionEvent of the delete-all type is
        // posted so subscribers can refresh.
        CollectionHelper.deleteAll();
        EventBus.getDefault().post(new UpdateCollectionEvent(CollectionHelper.COLLECTION_TYPE_DELETE_ALL));
    }

}
