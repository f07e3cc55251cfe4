/*
 * Sends article list requests to an ArticleLoader and passes its results on to whichever view
 * getView() returns. The presenter owns the loader and also acts as the loader's ArticleView, so
 * each show or hide call from the loader comes here first. Each call is dropped when getView()
 * yields null and is otherwise forwarded unchanged.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

/**
 * 图文类别列表Presenter
 */

public class ArticlePresenter extends BasePresenter<ArticleView> implements ArticleView{

    /**
     * The loader receives this presenter as its view, so its output returns through the
     * ArticleView methods below and not straight to the screen.
     */
    private ArticleLoader delegate = new ArticleLoader(this);

    public void fetchArticles(int labelId, int pageIndex, int pageSize){
        delegate.loadArticles(labelId, pageIndex, pageSize);
    }

    @Override
    public void showArticles(List<ArticleBase> articles) {
        // A call arriving while getView() is null is discarded, not queued, so the view does not
        // see it later.
        if (getView() == null) {
            return;
        }
        getView().showArticles(articles);
    }

    @Override
    public void showError(String errorMsg) {
        if (getView() == null) {
            return;
        }
        getView().showError(errorMsg);
    }

    @Override
    public void showLoading() {
        if (getView() == null) {
            return;
        }
        getView().showLoading();
    }

    @Override
    public void hideLoading() {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
    }

    @Override
    public void showEmpty() {
        if (getView() == null) {
            return;
        }
        getView().showEmpty();
    }

    @Override
    public void showRefreshDone() {
        if (getView() == null) {
            return;
        }
        getView().showRefreshDone();
    }
}
