package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

/**
 * A list of articles of one label, as its presenter sees it.
 */
public interface ArticleView {
    void showArticles(List<ArticleBase> articles);

    void showError(String errorMsg);

    void showLoading();

    void hideLoading();

    void showEmpty();

    /**
     * A reload of the first page is done.
     */
    void showRefreshDone();
}
