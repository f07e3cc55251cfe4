/*
 * Stores the login token and the user record as strings in Prefs and reads every user field back
 * from the stored JSON. Each getter parses the stored record again through user(). Each setter
 * reads it, changes one key and writes the whole record back with an immediate commit, so no
 * cached copy can drift from Prefs.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.bean.pojo.MatterItem;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

/**
 * The signed-in user: the token and the user record the server returned at login, kept in
 * {@link Prefs} ("user_token", and "user_info" as JSON). A user is logged in while both a token
 * and a user id are stored.
 */
public class UserSession {

    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_USER = "user_info";

    /** The stored user record; empty when there is none. */
    private static JSONObject user() {
        String json = Prefs.getString(KEY_USER);
        // A missing or empty value gives an empty object, so getters then return fastjson's
        // defaults: 0 from getLongValue and getIntValue, and null from getString and getJSONArray.
        return TextUtils.isEmpty(json) ? new JSONObject() : JSON.parseObject(json);
    }

    /**
     * Writes the whole record and commits at once, replacing whatever was stored before.
     */
    private static void store(JSONObject value) {
        Prefs.putString(KEY_USER, value.toJSONString());
        Prefs.commit();
    }

    public static void saveToken(String token) {
        Prefs.putString(KEY_TOKEN, token);
        Prefs.commit();
    }

    public static void saveUser(User value) {
        store((JSONObject) JSON.toJSON(value));
    }

    public static String getToken() {
        return Prefs.getString(KEY_TOKEN);
    }

    public static String getUserToken() {
        return getToken();
    }

    public static boolean isLogin() {
        // Example: a stored token with a record that lacks userId reads userId 0 and counts as
        // logged out.
        return !TextUtils.isEmpty(getToken()) && getUserId() > 0;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** Logs the user out locally: drops the token and the user record. */
    public static void clear() {
        clearUser();
    }

    public static void clearUser() {
        // Both keys are removed before a single commit.
        Prefs.remove(KEY_TOKEN);
        Prefs.remove(KEY_USER);
        Prefs.commit();
    }

    public static long getUserId() {
        return user().getLongValue("userId");
    }

    /** The user id as text, empty when nobody is logged in. */
    public static String getCurrentUserId() {
        // Gated on isLogin, so a record with a userId but no token still gives an empty string.
        return isLogin() ? String.valueOf(getUserId()) : "";
    }

    public static boolean isSelf(long userId) {
        // Compares with the stored id without checking isLogin; with no record the stored id reads
        // 0.
        return userId == getUserId();
    }

    public static boolean isCurrentUser(long userId) {
        return isSelf(userId);
    }

    public static long getSellerId() {
        return user().getLongValue("sellerId");
    }

    public static boolean isSeller() {
        return getSellerId() > 0;
    }

    public static int getUserType() {
        return user().getIntValue("userType");
    }

    public static String getPhone() {
        return user().getString("phone");
    }

    public static String getUserPhone() {
        return getPhone();
    }

    /** The name appointments are made under: the user's phone number. */
    public static String getUserName() {
        return getPhone();
    }

    public static List<String> getPhoneList() {
        JSONArray list = user().getJSONArray("phoneList");
        // Returns null, not an empty list, when the record has no phoneList; getPrepareMatters
        // does the same for prepareMatters.
        return list == null ? null : list.toJavaList(String.class);
    }

    public static String getNickname() {
        return user().getString("nickName");
    }

    public static void setNickname(String nickname) {
        // Read-modify-write on a fresh parse. With no stored record this creates one holding only
        // nickName, which still reads as logged out because userId is 0.
        JSONObject value = user();
        value.put("nickName", nickname);
        store(value);
    }

    public static String getHeadImage() {
        return user().getString("headImage");
    }

    public static void setHeadImage(String headImage) {
        JSONObject value = user();
        value.put("headImage", headImage);
        store(value);
    }

    public static int getSex() {
        return user().getIntValue("sex");
    }

    public static long getBirthday() {
        return user().getLongValue("birthday");
    }

    public static long getMarryDate() {
        return user().getLongValue("marryDate");
    }

    public static long getCountryId() {
        return user().getLongValue("countryId");
    }

    public static String getCountryName() {
        return user().getString("countryName");
    }

    public static long getProvinceId() {
        return user().getLongValue("provinceId");
    }

    public static String getProvinceName() {
        return user().getString("provinceName");
    }

    public static long getCityId() {
        return user().getLongValue("cityId");
    }

    public static String getCityName() {
        return user().getString("cityName");
    }

    public static long getDistrictId() {
        return user().getLongValue("districtId");
    }

    public static String getDistrictName() {
        return user().getString("districtName");
    }

    public static List<MatterItem> getPrepareMatters() {
        JSONArray list = user().getJSONArray("prepareMatters");
        return list == null ? null : list.toJavaList(MatterItem.class);
    }
}
