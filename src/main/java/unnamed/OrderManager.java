package unnamed;

import android.content.Context;

/**
 * Appointments from the seller and place screens: asks the user to confirm with the configured
 * text, then sends the appointment (see {@link AppointPresenter}); the screen shows the loading
 * state, the result is shown as a toast.
 */
public class OrderManager {

    private final AppointPresenter presenter;

    public OrderManager(Context context, final LoadingView loadingView) {
        presenter = new AppointPresenter(context, new AppointView() {
            @Override
            public void showSuccess(String string) {
                ToastUtil.show(string);
            }

            @Override
            public void hideLoading() {
                loadingView.hideLoading();
            }

            @Override
            public void showError(String error) {
                ToastUtil.show(error);
            }

            @Override
            public void showMessage(String registerTip) {
                ToastUtil.show(registerTip);
            }

            @Override
            public void showLoading() {
                loadingView.showLoading();
            }
        });
    }

    /**
     * @param sellerType the kind of seller (1 planner, 2 place ...)
     * @param page       which confirmation text of the app config to show
     */
    public void requestAppointment(int sellerType, long sellerId, long productId, String phone, String comment, int page) {
        presenter.showAppointConfirm(sellerType, sellerId, productId, phone, comment, page);
    }

    public void createOrder(int sellerType, long sellerId, long productId, String phone, String comment, int page) {
        requestAppointment(sellerType, sellerId, productId, phone, comment, page);
    }

    public void placeOrder(int sellerType, long sellerId, long productId, String phone, String comment, int page) {
        requestAppointment(sellerType, sellerId, productId, phone, comment, page);
    }

    public void submitOrder(int sellerType, long sellerId, long productId, String phone, String comment, int page) {
        requestAppointment(sellerType, sellerId, productId, phone, comment, page);
    }
}
