/*
 * Shows one wedding category as a titled page that hosts a single SugarFragment, chosen by the
 * "view_type" extra. start puts the page record and view type into the Intent. onCreate reads the
 * view type before the base setup and derives the title from it. It then builds the title bar,
 * whose search icon opens SearchActivity, and adds the fragment. getPageName maps the same view
 * type to a page-name string, and the lifecycle overrides report each event to NBS instrumentation
 * before delegating.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.ui.candy.newfrag.SugarFragment;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.DebouncedClickListener;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class WeddingCandyActivity extends BaseFragmentActivity implements CancelAdapt {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    private String title = "";
    private int viewType;
    private SugarFragment sugarFragment;

    /**
     * The "view_type" key written here is the one initPageInfo reads back with a default of 0.
     */
    public static void start(BaseFragmentActivity activity, PageRecord toPage, int viewType) {
        Intent intent = new Intent(activity, WeddingCandyActivity.class);
        intent.putExtra("intent_page_jump", toPage);
        intent.putExtra("view_type", viewType);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        // A view type with no branch here, such as the default 0 when the extra is absent, yields
        // an empty page name.
        if (viewType == 1) {
            return "findScheme";
        } else if (viewType == 10) {
            return "findPhoto";
        } else if (viewType == 9) {
            return "findDress";
        } else if (viewType == 2) {
            return "placeLookup";
        } else if (viewType == 11) {
            return "overseas";
        } else if (viewType == 12) {
            return "travelPhoto";
        } else {
            return "";
        }
    }


    public WeddingCandyActivity() {
    }

    public NBSTraceUnit _nbs_trace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Only reads the Intent, so it can run first: viewType and title are set before the base
        // onCreate and before initViews uses them.
        initPageInfo();
        super.onCreate(savedInstanceState);
        // titleView is a bound view, so this call and initViews must stay after
        // super.onCreate; initPageInfo must not touch views.
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, titleView);
        disableTouch();
        initViews();
        NBSTraceEngine.exitMethod();
    }

    private void initPageInfo() {
        viewType = getIntent().getIntExtra("view_type", 0);
        // There is no default branch, so any other value, such as 0, leaves title as the empty
        // initial value.
        switch (viewType) {
            case 10:
                title = "婚纱照";
                break;
            case 9:
                title = "婚纱礼服";
                break;
            case 11:
                title = "海外婚礼";
                break;
            case 12:
                title = "全球旅拍";
                break;
            case 2:
                title = "婚宴场地";
                break;
            case 1:
                title = "婚礼策划";
                break;
        }
    }

    private void initViews() {
        // The search click passes 2 as the last argument for viewType 2 and 1 for every other
        // type, along with the current toPage and viewType.
        titleView.setStyle(TitleView.STYLE_ICON).setRightIcon(R.drawable.search_black_icon)
                .setTitle(title)
                .setRightClickListener(new DebouncedClickListener(this, 2000L) {
                    @Override
                    public void onDebouncedClick(View v) {
                        if(viewType == 2){
                            SearchActivity.start(WeddingCandyActivity.this, toPage, viewType, 2);
                        }else {
                            SearchActivity.start(WeddingCandyActivity.this, toPage, viewType, 1);
                        }
                    }
                });
        FragmentTransaction ftx = getSupportFragmentManager().beginTransaction();
        // sugarFragment starts null on a new instance, so each onCreate of a new activity object
        // builds and commits a fresh fragment sized to this viewType.
        if (sugarFragment == null) {
            sugarFragment = SugarFragment.newInstance(viewType);
            ftx.add(R.id.fragment_container, sugarFragment);
            ftx.replace(R.id.fragment_container, sugarFragment);
            ftx.commit();

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.wedding_candy_activity;
    }

    /**
     * These overrides keep one shape: notify NBS, then call super. onRestart also brackets the
     * super call with a begin and an end notification.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
