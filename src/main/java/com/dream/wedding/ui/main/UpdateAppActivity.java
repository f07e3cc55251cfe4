/*
 * Shows an update notice built from the VersionInfo passed by start: the title carries the new
 * version and the body the installed one. Each button ends the screen.
 */
package com.dream.wedding.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.VersionInfo;

import butterknife.BindView;
import unnamed.GuideKeys;

/**
 * Tells that a newer version of the app is out (the server's {@link VersionInfo}): update opens
 * the app's page in the app market, later closes the screen.
 */
public class UpdateAppActivity extends BaseFragmentActivity {
    private static final String EXTRA_VERSION = "version_info";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    /**
     * The version info goes in as a serializable extra and is read back in onCreate under the same
     * key.
     */
    public static void start(BaseFragmentActivity activity, VersionInfo info) {
        Intent intent = new Intent(activity, UpdateAppActivity.class);
        intent.putExtra(EXTRA_VERSION, info);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VersionInfo info = (VersionInfo) getIntent().getSerializableExtra(EXTRA_VERSION);
        // Without version info, the title shows only its fixed text.
        tvTitle.setText("发现新版本 " + (info == null ? "" : info.version));
        tvContent.setText("当前版本 " + GuideKeys.getAppVersion());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: URI names this app's own package, so the store opens at its listing.
                Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(market);
                // The notice closes once the store has been asked to open, so coming back does not
                // show it again.
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_app;
    }

    @Override
    protected String getPageName() {
        return "updateApp";
    }
}
