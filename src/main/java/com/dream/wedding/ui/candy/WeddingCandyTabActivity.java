/*
 * Shows a two-tab page for paired categories, with one SugarFragment per tab that is toggled by
 * hide and show. The pairs are view types 4 and 5, which share one label set, and 8 and 3, which
 * share the other; tab 0 stands for 4 or 8 and tab 1 for 5 or 3. initTabs picks the labels and
 * starting tab from the "view_type" extra, builds the tabs and shows the first fragment. Each tab
 * change rewrites viewType and puts it under "type" in the shared CandyListParams and
 * CandyFilterParams maps. Fragments are created lazily and tagged, so restored instances are
 * reused after recreation.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.ui.candy.newfrag.SugarFragment;
import com.dream.wedding.ui.search.SearchActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.CandyFilterParams;
import unnamed.CandyListParams;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class WeddingCandyTabActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_back_btn)
    ImageView ivBackBtn;
    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;
    @BindView(R.id.iv_search_btn)
    ImageView ivSearchBtn;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    private SugarFragment firstFragment;
    private SugarFragment secondFragment;
    private FragmentManager fragmentManager;

    private int viewType;
    @BindView(R.id.ll_title_layout)
    RelativeLayout llTitleLayout;

    /**
     * Index of the visible tab, 0 or 1; seeded from viewType in initTabs.
     */
    private int selectedTab = 0;


    @Override
    public String getPageName() {
        // viewType is rewritten on every tab change, so the page name follows the visible tab:
        // tabs of the 3/8 pair report "emcee" and tabs of the 4/5 pair report "followshot".
        if(viewType == 3 || viewType == 8){
            return "emcee";
        }else if(viewType == 4 || viewType == 5){
            return "followshot";
        }
        return "";
    }



    /**
     * Same extras as the single-category page; initPageInfo reads "view_type" back.
     */
    public static void start(BaseFragmentActivity activity,PageRecord toPage, int viewType){
        Intent intent = new Intent(activity,WeddingCandyTabActivity.class);
        intent.putExtra("intent_page_jump",toPage);
        intent.putExtra("view_type",viewType);
        activity.startActivity(intent);
    }

    public WeddingCandyTabActivity() {
    }

    public NBSTraceUnit _nbs_trace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Sets viewType before the base onCreate, so it is ready when initTabs runs.
        initPageInfo();
        super.onCreate(savedInstanceState);
        disableTouch();
        StatusBarHelper.setStatusBarColor(this, Color.WHITE,true,llTitleLayout);
        initTabs();
        NBSTraceEngine.exitMethod();
    }


    private void initPageInfo() {
        viewType = getIntent().getIntExtra("view_type",0);
    }

    private void initTabs() {
        fragmentManager = getSupportFragmentManager();
        // Reusing fragments the manager already holds under these tags keeps switchTab from adding
        // a second copy; switchTab creates a fragment only when its field is still null.
        firstFragment = (SugarFragment) fragmentManager.findFragmentByTag("candy_tab_0");
        secondFragment = (SugarFragment) fragmentManager.findFragmentByTag("candy_tab_1");
        String[] tabNames = {};
        // Worked cases: 4 gives the first label set with tab 0, and 5 the same labels with tab 1.
        // 8 gives the second label set with tab 0, and 3 the same labels with tab 1. Any other
        // value, such as the default 0, falls back to the first label set with tab 0.
        switch (viewType) {
            case 4:
                tabNames = new String[]{"摄影","摄像"};
                selectedTab = 0;
                break;
            case 8:
                tabNames = new String[]{"跟妆","主持"};
                selectedTab = 0;
                break;
            case 5:
                selectedTab = 1;
                tabNames = new String[]{"摄影","摄像"};
                break;
            case 3:
                tabNames = new String[]{"跟妆","主持"};
                selectedTab = 1;
                break;
            default:
                tabNames = new String[]{"摄影","摄像"};
                selectedTab = 0;
                break;
        }

        // Always two labels, so index 0 or 1 passed to getTabAt below exists.
        for (String tabName : tabNames) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item, null, false);
            ((TextView) view.findViewById(R.id.home_tab_name)).setText(tabName);
            TabLayout.Tab tab = topTabLayout.newTab().setCustomView(view);
            topTabLayout.addTab(tab);
        }
        // The listener is registered after this select, so the starting fragment is shown by the
        // switchTab call at the end of initTabs rather than through onTabSelected.
        topTabLayout.getTabAt(selectedTab).select();
        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // switchTab runs before viewType is updated. That is harmless because it only
                // checks which pair viewType belongs to, which is the same before and after.
                // Example: starting at 3 on tab 1 and choosing tab 0 creates firstFragment with
                // type 8, then sets viewType to 8.
                switchTab(tab.getPosition());
                selectedTab = tab.getPosition();
                // Runs on every selection, while switchTab writes "type" only when it creates a
                // fragment. Returning to an existing tab therefore relies on this block to put
                // that tab's type back into both shared maps.
                switch (selectedTab){
                    case 0:
                        if(viewType == 8 || viewType == 3){
                            viewType = 8;
                            CandyListParams.getInstance().getParams().put("type", viewType);
                            CandyFilterParams.getInstance().getParams().put("type", viewType);
                        }else {
                            viewType = 4;
                            CandyListParams.getInstance().getParams().put("type", viewType);
                            CandyFilterParams.getInstance().getParams().put("type", viewType);
                        }
                        break;
                    case 1:
                        if(viewType == 8 || viewType == 3){
                            viewType = 3;
                            CandyListParams.getInstance().getParams().put("type", viewType);
                            CandyFilterParams.getInstance().getParams().put("type", viewType);
                        }else {
                            viewType = 5;
                            CandyListParams.getInstance().getParams().put("type", viewType);
                            CandyFilterParams.getInstance().getParams().put("type", viewType);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        switchTab(selectedTab);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_wedding_candy_tab;
    }


    /**
     * Search always passes 1 as the last argument, with whatever viewType the current tab has set.
     */
    @OnClick({R.id.iv_back_btn, R.id.iv_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_search_btn:
                SearchActivity.start(this,toPage,viewType,1);
                break;
        }
    }

    /**
     * Hides both fragments, then shows or lazily creates the requested one in the same
     * transaction; an index other than 0 or 1 leaves both hidden. New fragments get
     * newTabInstance(0, type) with the type taken from viewType's pair. commitAllowingStateLoss
     * lets this run after the state is saved, at the cost of the change possibly not being
     * restored.
     */
    public void switchTab(int index) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (firstFragment == null) {
                    if(viewType == 8 || viewType == 3){
                        firstFragment = SugarFragment.newTabInstance(0,8);
                        CandyListParams.getInstance().getParams().put("type", 8);
                        CandyFilterParams.getInstance().getParams().put("type", 8);
                    }else {
                        firstFragment = SugarFragment.newTabInstance(0,4);
                        CandyListParams.getInstance().getParams().put("type", 4);
                        CandyFilterParams.getInstance().getParams().put("type", 4);
                    }
                    transaction.add(R.id.fragment_container, firstFragment, "candy_tab_0");
                } else {
                    transaction.show(firstFragment);
                }
                break;
            case 1:
                if (secondFragment == null) {
                    if(viewType == 8 || viewType == 3){
                        secondFragment = SugarFragment.newTabInstance(0,3);
                        CandyListParams.getInstance().getParams().put("type", 3);
                        CandyFilterParams.getInstance().getParams().put("type", 3);
                    }else {
                        secondFragment = SugarFragment.newTabInstance(0,5);
                        CandyListParams.getInstance().getParams().put("type", 5);
                        CandyFilterParams.getInstance().getParams().put("type", 5);
                    }
                    transaction.add(R.id.fragment_container, secondFragment, "candy_tab_1");
                } else {
                    transaction.show(secondFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * Null checks let this run before either fragment exists. Hiding the fragment that is about to
     * be shown is undone by the show call later in the same transaction.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
    }


    /**
     * Each lifecycle override notifies NBS and then calls super; onRestart also reports the end
     * after super returns.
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
