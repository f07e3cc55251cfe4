/*
 * Calls ApiClient and RequestHelper under Robolectric, with the Backend rule in place, and records
 * in an Answer what each NetCallBack receives. Each call gets a fresh Answer. The test waits on it
 * through await() and then compares its what string and its data. One test pages through the
 * product list, one contrasts a known and an unknown product id, and one logs in and posts as a
 * user the server treats as logged out.
 */
package unnamed;

import static com.dream.wedding.Screens.logIn;
import static com.dream.wedding.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dream.wedding.Backend;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.bean.response.SingleProductDetailResponse;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.RootPojo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's calls to its server, against the stand-in: how answers, errors and an expired login
 * reach the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public Backend backend = new Backend();

    /** What reached a callback: "response", "error <code> <msg>" or "failure", and the data. */
    static class Answer<T> extends NetCallBack<T> {
        /**
         * Stays null until the first callback. onError followed by onFailure yields "error -2
         * <msg>, failure", so both the order and the count of callbacks show in one string.
         */
        String what;
        T data;

        @Override
        public void onResponse(T data, String msg, int code) {
            this.data = data;
            what = "response";
        }

        @Override
        public void onError(T data, String msg, int code) {
            // Data is kept on errors too, so a test can check what resp came back with an error.
            this.data = data;
            what = "error " + code + " " + msg;
        }

        @Override
        public void onFailure(Throwable error) {
            // An earlier answer is kept and ", failure" is appended to it, so a failure after an
            // error is not lost.
            what = what == null ? "failure" : what + ", failure";
        }

        Answer<T> await() {
            // Hands a supplier of what to Screens.waitFor and returns this, so a call reads as
            // answer.await().what.
            waitFor(() -> what);
            return this;
        }
    }

    @Test
    public void productListPagesThroughTheProducts() {
        List<Long> ids = new ArrayList<>();
        // Walks pages 1 to 3, each with a fresh Answer. Only page 1 has a fixed size, 10 items.
        for (int page = 1; page <= 3; page++) {
            Answer<ProductListResponse> answer = new Answer<>();
            ApiClient.getProductList(page, new SearchParam(), answer);
            assertEquals("response", answer.await().what);
            if (page == 1) {
                assertEquals(10, answer.data.resp.size());
            }
            for (ProductBase product : answer.data.resp) {
                // No product id may repeat across pages, so the pages must not overlap.
                assertFalse(ids.contains(product.productId));
                ids.add(product.productId);
            }
        }
        // More than 10 ids means that later pages added products. The id list is the failure
        // message.
        assertTrue(ids.toString(), ids.size() > 10);
        Answer<ProductListResponse> beyond = new Answer<>();
        // A page far past the end still reaches onResponse with a non-null, empty resp list rather
        // than an error.
        ApiClient.getProductList(1000, new SearchParam(), beyond);
        assertTrue(beyond.await().data.resp.isEmpty());
    }

    @Test
    public void detailOfAKnownAndAnUnknownProduct() {
        Answer<SingleProductDetailResponse> known = new Answer<>();
        ApiClient.getSingleProductDetail(1401L, known, null);
        assertEquals("response", known.await().what);
        assertEquals("金牌主持人单项服务", known.data.resp.productDetail.title);

        Answer<SingleProductDetailResponse> unknown = new Answer<>();
        ApiClient.getSingleProductDetail(999999L, unknown, null);
        // Expects code 1, with a message ending in the requested id.
        assertEquals("error 1 商品不存在: 999999", unknown.await().what);
        assertNull(unknown.data.resp);
    }

    /** A call the server refuses as logged out (-2) fails the callback and logs the user out here. */
    @Test
    public void anExpiredLoginEndsTheSession() {
        // Logs in as user 1001 through Screens.logIn before the post.
        logIn(1001);
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickName", "小雨");

        Answer<RootPojo> answer = new Answer<>();
        // Posts through RequestHelper directly, with a RootPojo result and one form parameter.
        RequestHelper.create("/app/api/user/UserInfoAction_updateUserInfo", params).executePost(RootPojo.class, answer);
        // The -2 code first reaches onError and then onFailure.
        assertEquals("error -2 登录已过期，请重新登录, failure", answer.await().what);
        assertFalse(UserSession.isLogin());
    }
}
