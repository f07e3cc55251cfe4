package unnamed;

import com.dream.wedding.bean.response.ProductListResponse;

/**
 * Screen callbacks for a product list: results, empty, error and loading states.
 */
public interface ProductListView {
    void showProducts(ProductListResponse productListResponse);
    void showEmpty();
    void showError(String error);
    void showLoading();
    void showLoadError();
    void hideLoading();

}
