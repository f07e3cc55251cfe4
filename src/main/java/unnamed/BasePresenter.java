package unnamed;

/**
 * Presenter bound to one view while that view exists; getView() is null before attachView and
 * after detachView, so results that arrive late are dropped.
 */
public abstract class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
