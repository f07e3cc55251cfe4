package unnamed;

import com.dream.wedding.bean.pojo.User;

/**
 * Signs in the user an H5 page hands over: keeps its token and user record.
 */
public class UserInfoSaver {

    public void save(User user) {
        UserSession.saveToken(user.token);
        UserSession.saveUser(user);
    }
}
