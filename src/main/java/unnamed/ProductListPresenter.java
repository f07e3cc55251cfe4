/*
 * Loads one page of a seller's products through ApiClient.getProductList and drives a
 * ProductListView. Data goes to showProducts. For errors and failures, status decides between the
 * empty state and the load-error state. Every path ends with hideLoading.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.net.callback.NetCallBack;

public class ProductListPresenter {
    private ProductListView view;
    private final Context context;

    public ProductListPresenter(Context context, ProductListView view) {
        this.view = view;
        this.context = context;
    }

    public void loadProducts(int pageNum, long sellerId, int productType, final int status, int topicId) {
        // topicId is passed before status here, unlike the order of this method's own parameters.
        ApiClient.getProductList(pageNum, sellerId, productType, topicId, status, new NetCallBack<ProductListResponse>() {
            @Override
            public void onError(ProductListResponse productListResponse, String msg, int code) {
                // Status 1 shows the load-error state, and any other status shows the empty state.
                // For example, status 0 with a server error shows empty.
                if(status!=1){
                    view.showEmpty();
                }
                else
                    view.showLoadError();
                view.hideLoading();
            }

            @Override
            public void onPreLoaded(String s, ProductListResponse productListResponse) {
                super.onPreLoaded(s, productListResponse);
            }

            @Override
            public void onResponse(ProductListResponse productListResponse, String msg, int code) {
                // A null response or null resp shows nothing new, but loading is still hidden.
                if(productListResponse!=null&&productListResponse.resp!=null)
                    view.showProducts(productListResponse);
                view.hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                if(status!=1){
                    view.showEmpty();
                }
                else
                    view.showLoadError();
                view.hideLoading();
            }


        });
    }
}
