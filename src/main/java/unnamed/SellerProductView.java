package unnamed;

import com.dream.wedding.bean.response.SellerDetailResponse;

/**
 * The screen of a seller's products: gets each loaded page, or why it could not be loaded.
 */
public interface SellerProductView {

    /**
     * A page of the seller's products, in resp.productList.
     */
    void onProductsLoaded(SellerDetailResponse response);

    /**
     * The server refused the request; msg is its message.
     */
    void onLoadError(String msg);

    /**
     * The request did not reach the server.
     */
    void onNetworkError();
}
