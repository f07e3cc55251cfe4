/*
 * Forwards article loading to the ArticleListModel it owns. Passes the model's callbacks, either a
 * list of articles or an empty result, straight to the attached view.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

public class ArticleListPresenter extends BasePresenter<ArticleListView> implements ArticleListModel.ArticleListCallback {
    private final ArticleListModel model=new ArticleListModel(this);

    public void loadArticles(int page,int count,int categoryId){
        model.loadArticles( page, count, categoryId);
    }

    @Override
    public void showArticles(List<ArticleBase> articles) {
        getView().showArticles(articles);
    }

    @Override
    public void showEmpty() {
      getView().showEmpty();
    }
}
