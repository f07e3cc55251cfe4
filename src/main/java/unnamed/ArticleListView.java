/*
 * View contract for an article list: showing articles, showing an empty state, or ending loading.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

public interface ArticleListView extends BaseView {
    void showArticles(List<ArticleBase> articles);
    void showEmpty();
    void hideLoading();
}
