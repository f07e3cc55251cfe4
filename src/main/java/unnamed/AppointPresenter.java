/*
 * Confirms and submits an appointment with a seller. showAppointConfirm needs a phone number,
 * picks the dialog text from the app config by page code and hosting activity, and opens a
 * ConfirmDialog. The dialog's click handler calls submitAppoint. submitAppoint sends the request
 * through ApiClient.appoint and reports loading, success and errors to the AppointView held since
 * construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.net.callback.NetCallBack;

public class AppointPresenter {
    private AppointView view;
    private Context context;

    private String alertMsg;

    public AppointPresenter(Context context, AppointView view) {
        this.view = view;
        this.context = context;
    }

    public void showAppointConfirm(final int sellerType, final long sellerId, final long pId, String phoneNum, String comment, int page) {
        // With no phone number, the user is told to register and no dialog opens.
        if (CommonUtils.isEmpty(phoneNum)) {
            ToastUtil.show(context.getResources().getString(R.string.please_register));
            return;
        }
        // Any exception while reading the nested config texts is caught, and the appoint string
        // resource is used as the text instead.
        try {
            switch (page) {
                case 1://预约策划
                    // Page 1 uses the case-detail text when shown from either detail activity.
                    // Otherwise it uses the plan text, which page 9 also uses.
                    if (context instanceof CaseDetailActivity || context instanceof WorkDetailActivity)
                        alertMsg = AppConfig.getConfig().appointText.caseDetailAlert.msg;
                    else
                        alertMsg = AppConfig.getConfig().appointText.sellerPlanDetailAlert.msg;
                    break;
                case 2://预定酒店
                    alertMsg = AppConfig.getConfig().appointText.placeDetailAlert.msg;
                    break;
                case 3:
                case 4:
                case 5:
                    alertMsg = AppConfig.getConfig().appointText.sellerPhotoDetailAlert.msg;
                    break;
                case 8://预约化妆
                    alertMsg = AppConfig.getConfig().appointText.sellerMakeUpDetailAlert.msg;
                    break;
                case 9:
                    alertMsg = AppConfig.getConfig().appointText.sellerPlanDetailAlert.msg;
                    break;
                // Page codes 6 and 7, and any other unlisted value, get the fixed default text.
                default:
                    alertMsg = "商家会通过电话联系您\n是否确认预约";
                    break;
            }

        } catch (Exception ex) {
            alertMsg = context.getResources().getString(R.string.appoint);
        }

        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.build();
        // The lambda parameter is the clicked View, so submitAppoint must refer to the presenter's
        // AppointView as this.view.
        dialog.showConfirm(alertMsg, "取消", "确定", view -> submitAppoint(dialog, sellerType, sellerId, pId, phoneNum, comment, view));
    }

    private void submitAppoint(ConfirmDialog dialog, int sellerType, long sellerId, long pId, String phoneNum, String comment, View view) {
        // Dismisses the dialog, then shows loading until one of the three callbacks below hides
        // it.
        dialog.dismiss();
        this.view.showLoading();
        ApiClient.appoint(sellerType, sellerId, pId, phoneNum, comment, new NetCallBack<RootPojo>() {
            @Override
            public void onError(RootPojo rootPojo, String rst, int code) {
                super.onError(rootPojo, rst, code);
                AppointPresenter.this.view.hideLoading();
                AppointPresenter.this.view.showError(rst);
            }

            @Override
            public void onFailure(Throwable exception) {
                AppointPresenter.this.view.hideLoading();
                AppointPresenter.this.view.showError("预约失败，请重试");
            }

            @Override
            public void onResponse(RootPojo result, String rst, int code) {
                AppointPresenter.this.view.hideLoading();
                // A response counts as success only when the RootPojo reports it. Otherwise the
                // server message rst is shown as the error.
                if (result.isSuccess()){
                    AppointPresenter.this.view.showSuccess("提交成功。商家会尽快和您取得联系");
                }
                else
                    AppointPresenter.this.view.showError(rst);
            }
        });
    }
}
