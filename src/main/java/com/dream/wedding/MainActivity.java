/*
 * Hosts the app's four bottom tabs, each a fragment that is created on first use and then shown or
 * hidden rather than replaced. onCreate logs an open event, marks the application as started and
 * wires the tab buttons. It then opens the article tab by simulating a click, fetches two
 * configuration lists and asks for version info. A version reply with status 0 can lead to an
 * update dialog, forced or dismissable depending on is_force. The started flag set here and
 * cleared in onDestroy lets openMainActivity skip launching another instance, and back must be
 * pressed twice within a second to exit.
 */
package com.dream.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MainTabFragment;
import com.dream.wedding.controller.AppConfigController;
import com.dream.wedding.module.business.TabBusinessFragment;
import com.dream.wedding.module.space.TabSpaceFragment;
import com.dream.wedding.module.user.TabUserFragment;
import com.dream.wedding.module.wedding.TabWeddingFragment;
import com.dream.wedding.net.callback.NetCallBack;
import com.dream.wedding.pojo.VersionUpdatePojo;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.AppConfigUtil;
import unnamed.Logger;
import com.dream.wedding.tools.PreferenceTool;
import unnamed.ToastUtil;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.CommonDialog;

/**
 * 主界面
 */

public class MainActivity extends BaseFragmentActivity {

    public static final String TAG = "MainActivity";
    private RadioButton tab_article;
    private RadioButton tab_space;
    private RadioButton tab_seller;
    private RadioButton tab_mine;
    /**
     * Each tab fragment stays null until its tab is first chosen, and is then reused for the life
     * of the activity.
     */
    private TabWeddingFragment mWeddingFragment;
    private TabSpaceFragment mSpaceFragment;
    private TabBusinessFragment mBusinessFragment;
    private TabUserFragment mUserFragment;
    private FragmentManager mFragmentManager;
    /**
     * Fragment currently shown. It is null before the first switch, which makes changetab skip the
     * hide step that time.
     */
    private MainTabFragment mCurrentTab;

    // 处理事件
    private View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener acts only on RadioButton sources, which guards the cast.
            if(v instanceof RadioButton) {
                Logger.e(TAG,"点击的Tab是"+((RadioButton)v).getText());
                changetab((RadioButton)v);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableWipe();

        // 添加首页统计item
        MHLStat.onEvent("home_menghunli_open");

        // 说明应用已经启动
        BaseApplication.getInstance().setAPPStart(true);

        // The manager must be set before initViews, because initViews performs a click that runs
        // changetab and begins a transaction on it.
        mFragmentManager = getSupportFragmentManager();
        // 初始化视图
        initViews();

        // 拉取一次全局配置
        // 空间标签
        AppConfigController.getCaseSpaceDictList();
        // wedding文章的标签
        AppConfigController.GetSubTagByTagId();
        // 检查应用更新
        checkUpdate();
    }

    @Override
    protected String getPageName() {
        return MainActivity.class.getName();
    }

    /**
     * 检查应用更新
     */
    private void checkUpdate(){
        // onPreLoaded stores the raw response text under app_version_info, while onError and
        // onFailure do nothing, so a failed check leaves the screen as it is.
        AppConfigController.versionUpdate(new NetCallBack<VersionUpdatePojo>(manager) {

            @Override
            public void onPreLoaded(String resp, VersionUpdatePojo object) {
                super.onPreLoaded(resp, object);
                // 缓存版本请求信息
                PreferenceTool.put("app_version_info", resp);
                PreferenceTool.commit();
            }

            @Override
            public void onError(VersionUpdatePojo obj, String msg, int status) {

            }

            @Override
            public void onResponse(VersionUpdatePojo obj, String msg, int status) {
                // Only a status of 0 with a non-null body and resp goes on to the dialog logic.
                if (status == 0) {
                    if(obj != null && obj.resp != null)
                        setVersionInfo(obj.resp);
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }
    /**
     * 设置相关信息
     */
    private void setVersionInfo(final VersionUpdatePojo.VersionInfo resp){
        // 返回true 显示更新提示
        boolean needShow = AppConfigUtil.checkUpdateInfo( resp);
        // Whether to prompt is decided by AppConfigUtil.checkUpdateInfo; this method only picks
        // the dialog style.
        if(needShow) {
            final CommonDialog cd = new CommonDialog(this);
            // An is_force of 1 uses show1ConfirmBtn, passing only the update label and listener.
            // Any other value uses show2Btn, which also takes a "not now" label.
            if (resp.is_force == 1) {
                // 显示更新提示信息,并且不能点击取消
                cd.show1ConfirmBtn(resp.text, "立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 开始下载更新，并安装
                        AppConfigUtil.downloadApp(resp.download_url);
                        cd.hideDialog();
                    }
                });
            } else {
                // 可以取消
                cd.show2Btn(resp.text, "暂不更新", "立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cd.hideDialog();
                        // 开始下载更新，并安装
                        AppConfigUtil.downloadApp(resp.download_url);
                    }
                });
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag lets a later openMainActivity call start this activity again.
        super.onDestroy();
        // 在销毁的时候设置为false
        BaseApplication.getInstance().setAPPStart(false);
    }

    // 打开MainActivity
    public static void openMainActivity(BaseFragmentActivity context) {
        // 如果没有启动过，就启动，如果已启动(后台没有走onDestroy),就不再启动MainActivity!
        if (!BaseApplication.getInstance().isAppStart()) {
            // Runs only when the started flag is false. If the activity is alive but in the
            // background, the call does nothing. NEW_TASK allows starting from a context outside
            // an existing task.
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK );

            context.startActivity(intent);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // button
        tab_mine = (RadioButton) findViewById(R.id.tab_mine);
        tab_article = (RadioButton) findViewById(R.id.tab_article);
        tab_space = (RadioButton) findViewById(R.id.tab_space);
        tab_seller = (RadioButton) findViewById(R.id.tab_seller);
        // All four buttons share one listener, which passes the clicked button to changetab to
        // dispatch on its id.
        tab_seller.setOnClickListener(tabClick);
        tab_space.setOnClickListener(tabClick);
        tab_article.setOnClickListener(tabClick);
        tab_mine.setOnClickListener(tabClick);
        // 设置字体
        tab_mine.setTypeface(BaseApplication.getInstance().getFont_fz());

        // 默认选择婚礼文章
        tab_article.performClick();
    }

    /**
     * 切换tab,
     * 只需要隐藏或者显示相应的fragment就可以了
     */
    private void changetab(RadioButton radioButton) {
        MainTabFragment temp = null;
        switch (radioButton.getId()) {
            // Each case builds its fragment through CreateInstance only on first use and caches it
            // in its field; three cases also log a tab-click event.
            case R.id.tab_article:// 婚礼文章
                if(mWeddingFragment == null) {
                    mWeddingFragment = TabWeddingFragment.CreateInstance();
                }
                temp = mWeddingFragment;
                break;
            case R.id.tab_space:// 找空间
                if(mSpaceFragment == null) {
                    mSpaceFragment = TabSpaceFragment.CreateInstance();
                }
                temp = mSpaceFragment;
                // 添加空间统计item
                MHLStat.onEvent("home_tab_area_click");
                break;
            case R.id.tab_seller:// 商家
                if(mBusinessFragment == null) {
                    mBusinessFragment = TabBusinessFragment.CreateInstance();
                }
                // 添加商家统计item
                MHLStat.onEvent("home_tab_seller_click");
                temp = mBusinessFragment;
                break;
            case R.id.tab_mine:// 我的
                if(mUserFragment == null) {
                    mUserFragment =  TabUserFragment.CreateInstance();
                }
                temp = mUserFragment;
                MHLStat.onEvent("home_tab_my_click");
                break;
        }

        // Choosing the tab that is already shown sends onTabDoubleClick to it instead of running a
        // transaction.
        if(temp == mCurrentTab) {
            Logger.d(TAG,"是同一个Tab");
            mCurrentTab.onTabDoubleClick();
        }else {
            // 否则切换Tab
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // The isAdded check keeps the transaction from hiding a fragment the manager does not
            // hold.
            if(mCurrentTab !=null && mCurrentTab.isAdded()) {
                transaction.hide(mCurrentTab);
            }

            // A fragment is added to main_container only once. Later switches just show it, so its
            // views and state survive while hidden.
            if(!temp.isAdded()) {
                // 添加一个显示
                transaction.add(R.id.main_container, temp);
            }
            transaction.show(temp);
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved. The cost is that the change can be lost if that state is restored.
            transaction.commitAllowingStateLoss();
            mCurrentTab = temp;
        }
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press can
     * never exit.
     */
    long lastPress;

    // 一秒内连按两次返回键退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long current = System.currentTimeMillis();
            // Example: a press at 10,000 ms shows the toast and stores 10,000. A second press at
            // 10,800 gives 800 <= 1000 and exits; one at 11,200 gives 1,200, shows the toast again
            // and restarts the window.
            if (current - lastPress <= 1000) {
                BaseApplication.getInstance().exitApp();
            } else {
                ToastUtil
                        .showMessageShort("再按一次退出"
                                + ToolBox.getString(R.string.app_name));
                lastPress = current;
            }
            // Back is always consumed here, so the default handler never finishes the activity.
            result = true;
        } else {
            // Every key other than back goes to the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }
}
