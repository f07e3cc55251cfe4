package unnamed;

/**
 * Minimal view contract for loading, loaded and empty states.
 */
public interface LoadingView {
    void showLoading();
    void hideLoading();
    void showEmpty();
}
