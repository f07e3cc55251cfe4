package unnamed;

/**
 * Screen callbacks that AppointPresenter drives around an appointment request's loading and
 * outcome.
 */
public interface AppointView {
    void showSuccess(String string);

    void hideLoading();

    void showError(String error);

    void showMessage(String registerTip);

    void showLoading();
}
