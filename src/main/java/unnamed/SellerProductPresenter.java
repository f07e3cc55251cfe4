/*
 * Requests one page of a seller's products and repackages it as a SellerDetailResponse whose
 * resp.productList holds that page, so the view receives the same shape as a seller detail. A
 * server refusal goes to onLoadError with the server's message, while a failed request and having
 * no network both go to onNetworkError.
 */
package unnamed;

import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.bean.response.SellerDetailResponse;
import com.dream.wedding.net.callback.NetCallBack;

/**
 * Loads a seller's products page by page (all types, any topic and status) and hands each page
 * to the view as the seller's product list.
 */
public class SellerProductPresenter {
    private final SellerProductView view;

    public SellerProductPresenter(SellerProductView view) {
        this.view = view;
    }

    public void loadProducts(long sellerId, int pageNum) {
        // The page number is passed through unchanged; the presenter keeps no paging state, so the
        // caller decides which page comes next.
        ApiClient.getProductList(pageNum, sellerId, 0, 0, 0, new NetCallBack<ProductListResponse>() {
            @Override
            public void onResponse(ProductListResponse data, String successMsg, int flag) {
                SellerDetailResponse response = new SellerDetailResponse();
                response.retcode = data.retcode;
                response.msg = data.msg;
                // Only productList is filled in on this SellerDetail; every other detail field
                // keeps the value its constructor gives it.
                response.resp = new SellerDetail();
                response.resp.productList = data.resp;
                view.onProductsLoaded(response);
            }

            @Override
            public void onError(ProductListResponse data, String successMsg, int flag) {
                view.onLoadError(successMsg);
            }

            @Override
            public void onFailure(Throwable error) {
                view.onNetworkError();
            }

            @Override
            public void onNoNetwork() {
                view.onNetworkError();
            }
        });
    }
}
