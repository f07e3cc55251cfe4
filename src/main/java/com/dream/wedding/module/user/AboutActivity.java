/*
 * Sets up the title bar, shows the installed version name and, on a tap, opens the user agreement
 * in a web view.
 */
package com.dream.wedding.module.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.wedding.WebViewActivity;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;

/**
 * 关于我们: the app's version and its user agreement.
 */
public class AboutActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * The page record travels under "intent_page_jump", the same key the other pages here use for
     * the record of the page the user comes from.
     */
    public static void start(BaseFragmentActivity activity, PageRecord record) {
        Intent intent = new Intent(activity, AboutActivity.class);
        intent.putExtra("intent_page_jump", record);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public String getPageName() {
        return "pageAbout";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, Color.WHITE, true, titleView);
        titleView.setMode(TitleView.MODE_BACK).setTitle("关于我们").build();
        // Starts empty, so a missing package and a null versionName both leave the label as "版本 "
        // with nothing after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText("版本 " + (version == null ? "" : version));
    }

    @OnClick(R.id.tv_service_policy)
    void onClick(View view) {
        // Opens the agreement page through WebViewActivity, with "用户协议" as its title.
        WebViewActivity.start(this, "https://www.wedding-app.example/agreement.html", "用户协议");
    }
}
