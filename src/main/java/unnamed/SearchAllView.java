package unnamed;

import com.dream.wedding.bean.response.SearchAllResponse;

/**
 * View contract for combined search: results, empty, error, and ending loading.
 */
public interface SearchAllView {
    void showResult(SearchAllResponse searchAllResponse);
    void showEmpty();
    void showError();
    void hideLoading();
}
