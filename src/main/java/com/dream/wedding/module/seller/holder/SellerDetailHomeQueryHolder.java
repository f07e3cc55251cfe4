/*
 * Handles the seller's contact buttons. The two query layouts submit a booking request for the
 * bound seller, and the service layout opens a chat with the seller's userId. Both paths first
 * check LoginUtil; when the user is logged out, they only open LoginActivity, with request code 0
 * for booking and 12 for chat. A booking shows a loading indicator and calls
 * ChannelSearchApi.bookSeller, and each of the three callbacks hides it and shows a toast with the
 * outcome. bindData only stores the SellerDetail these clicks read.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;

import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.login.LoginActivity;

import unnamed.BaseHolder;
import unnamed.ChannelSearchApi;
import unnamed.ChatNavigator;
import unnamed.LoginUtil;
import com.dream.wedding.net.callback.NetCallBack;
import unnamed.ToastUtil;

public class SellerDetailHomeQueryHolder extends BaseHolder<SellerDetail> {
    private BaseFragmentActivity activity;
    /**
     * Request code the booking path gives LoginActivity; the chat path passes 12 instead, so the
     * two login flows use distinct codes.
     */
    private final int requestCode = 0;
    private SellerDetail sellerDetail;

    public SellerDetailHomeQueryHolder(View view) {
        super(view);
        activity = (BaseFragmentActivity) view.getContext();
    }

    @Override
    public void bindData(int position, SellerDetail item) {
        this.sellerDetail = item;
    }

    @OnClick({R.id.query_calendar_layout, R.id.query_scheme_layout, R.id.query_service_layout})
    public void onViewClicked(View view) {
        // Calendar and scheme layouts share one case by falling through to submitBooking.
        switch (view.getId()) {
            case R.id.query_calendar_layout:
            case R.id.query_scheme_layout:
                submitBooking();
                break;
            case R.id.query_service_layout:
                if (!LoginUtil.isLogin()) {
                    LoginActivity.launch(activity, 12);
                    return;
                }
                // Reads sellerDetail, so a bind must happen before any click; the booking path
                // reads it the same way.
                ChatNavigator.getInstance().startChat(activity, sellerDetail.userId);
                break;
        }
    }

    /**
     * 待沟通预约商家
     */
    private void submitBooking() {
        if (!LoginUtil.isLogin()) {
            LoginActivity.launch(activity, requestCode);
            return;
        }
        // The loading indicator stays up until one of the callbacks below runs, since the request
        // completes asynchronously.
        activity.showLoading(true);
        // sellerDetail.sellerId fills both the second and third arguments, and the user id is
        // taken from LoginUtil at the moment of the call.
        ChannelSearchApi.bookSeller(1,
                sellerDetail.sellerId,
                sellerDetail.sellerId,
                LoginUtil.getUserId(),
                sellerDetail.sellerName,
                new NetCallBack() {
                    @Override
                    public void onError(Object source, String message, int errorCode) {
                        // onError calls the superclass handler before hiding the loader, while
                        // onFailure skips it.
                        super.onError(source, message, errorCode);
                        activity.dismissLoading();
                        ToastUtil.show("预约失败，请重试");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        activity.dismissLoading();
                        ToastUtil.show("预约失败，请重试");

                    }

                    @Override
                    public void onResponse(Object source, String url, int requestId) {
                        activity.dismissLoading();
                        // The cast expects the callback to deliver a RootPojo; isSuccess then
                        // chooses between the success toast and the retry toast.
                        RootPojo rootPojo = (RootPojo) source;
                        if (rootPojo.isSuccess()) {
                            ToastUtil.show("提交成功。商家会尽快和您取得联系");
                        } else {
                            ToastUtil.show("预约失败，请重试");
                        }
                    }
                });
    }
}
