/*
 * Declares the operations a login presenter offers: setup with an activity and auth listener,
 * teardown, three social-login click handlers, phone login with a code, and requesting that code.
 */
package com.dream.wedding.module.login.p;

import com.dream.wedding.base.BaseFragmentActivity;

public interface LoginPresenter {

    void onCreate();

    void onDestory();

    void onWeixinClick(BaseFragmentActivity context);

    void onWeiboClick(BaseFragmentActivity context);

    void onQQClick(BaseFragmentActivity context);

    void init(BaseFragmentActivity activity, LoginPresenterImpl.AuthListener listener);

    void onPhoneLoginClick(String phoneNum , String vCode);

    void getVCode(String phoneNum);
}
