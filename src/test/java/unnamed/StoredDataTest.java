package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.SellerDetailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the app keeps between screens and starts: the login state, settings, the config of the
 * last start and the cached seller pages. (The event table's insert, query and delete:
 * CommonRulesTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {

    @Test
    public void loginStateRoundTripsAndLogoutClearsIt() {
        assertFalse(UserSession.isLogin());
        assertEquals("", UserSession.getCurrentUserId());
        UserSession.saveToken("token-1001");
        // A token without a user is no login.
        assertFalse(UserSession.isLogin());

        User user = new User();
        user.userId = 1001;
        user.nickName = "小雨";
        user.phone = "13800000001";
        UserSession.saveUser(user);
        assertTrue(UserSession.isLogin());
        assertEquals("1001", UserSession.getCurrentUserId());
        assertEquals("小雨", UserSession.getNickname());
        assertEquals("13800000001", UserSession.getPhone());

        UserSession.clear();
        assertFalse(UserSession.isLogin());
        assertNull(UserSession.getToken());
        assertNull(UserSession.getNickname());
        assertEquals("", UserSession.getCurrentUserId());
    }

    @Test
    public void settingsAreReadOnceWrittenAndMissingKeysGiveTheDefault() {
        assertNull(Prefs.getString("severHost"));
        assertEquals(5, Prefs.getInt("eventReportSize", 5));
        Prefs.putInt("eventReportSize", 20);
        assertEquals(5, Prefs.getInt("eventReportSize", 5));
        Prefs.commit();
        assertEquals(20, Prefs.getInt("eventReportSize", 5));
    }

    /** Until this start's config arrives, the one the last start cached is used; none cached, none. */
    @Test
    public void configComesFromTheLastStartsCache() {
        AppConfig.update(null);
        assertNull(AppConfig.getConfig());
        ApiCache.save("/app/api/config/AppConfigAction_appconfig", "{\"retcode\":0,\"resp\":{\"reportSize\":20,\"ABTestSwitch\":1}}");
        AppConfigResponse.AppConfigBean config = AppConfig.getConfig();
        assertEquals(20, config.reportSize);
        assertEquals(1, config.ABTestSwitch);
        AppConfig.update(null);
    }

    @Test
    public void cachedResponsesRoundTripByKey() {
        String key = "/app/api/seller/SellerAction_detailPage1301";
        assertNull(JsonCache.read(key, SellerDetailResponse.class));
        JsonCache.save(key, "{\"retcode\":0,\"msg\":\"ok\"}");
        assertEquals("ok", JsonCache.read(key, SellerDetailResponse.class).msg);
        assertNull(JsonCache.read(key + "2", SellerDetailResponse.class));
    }
}
