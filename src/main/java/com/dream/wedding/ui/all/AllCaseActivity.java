/*
 * Shows a filterable list of wedding cases for one service category, picked by an int type passed
 * in the launching Intent. start packs a PageRecord and that type into the Intent. onCreate reads
 * the type in initPageInfo, then builds the title and, by type, a drop-down menu of filter panels.
 * Each panel click writes one field of a single shared ArticleFilterParam and hands that same
 * object to the CaseResultView, which shows the results. Types 1 and 11 get four tabs, 10 and 12
 * get three, and any other type gets an empty tab bar. The lifecycle overrides report each event
 * to the NBS instrumentation before calling super.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocalSugarFilter;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.ui.all.view.CaseClassifyView;
import com.dream.wedding.ui.all.view.CaseFilterView;
import com.dream.wedding.ui.all.view.CaseResultView;
import com.dream.wedding.ui.all.view.place.SortView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.CommonUtils;
import unnamed.ArticleFilterParam;
import unnamed.LocationUtil;

/**
 * 通用的列表活动
 */

@NBSInstrumented
public class AllCaseActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;

    /**
     * The shown title is title + titleSuffix. Type 4 gives "婚礼摄影案例", and an unknown type leaves
     * only "案例".
     */
    private String title = "";
    private String titleSuffix = "案例";
    /**
     * Read from the Intent extra "intent_type", defaulting to 1. It also decides which filter
     * panels initViews builds.
     */
    private int pageType;
    /**
     * Stays null for type 9 and for unknown types, because initPageInfo sets no name for them, and
     * getPageName then returns null.
     */
    private String pageName;

    /**
     * One shared, mutable filter. Every panel listener changes one field and passes this same
     * object again, so filters chosen earlier stay in effect.
     */
    private ArticleFilterParam filterParams = new ArticleFilterParam();
    /**
     * Views are added in the same order as the tab titles, because setMenu pairs them up by
     * position.
     */
    private List<View> menuViews = new ArrayList<>();
    private CaseResultView resultView;
    /**
     * Case filter options for the current type, taken from the parsed asset. When it is null, the
     * filter panels get no data.
     */
    private CandyFilterItem filterItem;

    @BindView(R.id.title_view)
    TitleView titleView;


    /**
     * Puts the PageRecord under "intent_page_jump" and the type under "intent_type". initPageInfo
     * later reads the type back with the same key.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, int type) {
        Intent intent = new Intent(activity, AllCaseActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_type", type);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initPageInfo runs before super.onCreate, so pageType, title and pageName are already set
        // while the base class runs its onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        initPageInfo();
        super.onCreate(savedInstanceState);
        StatusBarHelper.applyStatusBar(this, Color.WHITE, true, titleView);
        disableTouch();
        // initViews uses titleView and dropDownMenu, so it has to run after super.onCreate.
        initViews();
        NBSTraceEngine.exitMethod();
    }

    private void initPageInfo() {
        pageType = getIntent().getIntExtra("intent_type", 1);
        // The page type is sent to the result view as beanId.
        filterParams.beanId = pageType;
        switch (pageType) {
            case 1:
                title = "婚礼策划";
                pageName = "findSchemecase";
                break;
            case 3:
                pageName = "emceecase";
                title = "婚礼主持";
                break;
            case 4:
                pageName = "followshotcase";
                title = "婚礼摄影";
                break;
            case 5:
                pageName = "videocameracase";
                title = "婚礼摄像";
                break;
            case 8:
                pageName = "makeupcase";
                title = "婚礼跟妆";
                break;
            // Type 9 sets only a title, so pageName stays null.
            case 9:
                title = "婚纱礼服";
                break;
            case 10:
                pageName = "findPhotocase";
                title = "婚纱照";
                break;
            case 11:
                pageName = "overseascase";
                title = "海外婚礼";
                break;
            case 12:
                pageName = "travelPhotocase";
                title = "全球旅拍";
                break;
            default:
                title = "";
                break;
        }
    }



    private void initViews() {
        // For example, type 10 shows "婚纱照案例".
        titleView.setLeftMode(TitleView.LEFT_MODE).setTitle(title + titleSuffix);
        LinkedList<LocationItem> locations = LocationUtil.selectedLocations;
        String locationName = LocationUtil.getLocationName();
        // The location name is only copied when it is non-empty. Otherwise locationAllName keeps
        // whatever value ArticleFilterParam starts with.
        if (!CommonUtils.isEmpty(locationName)) {
            filterParams.location.locationAllName = locationName;
        }

        // The ids are built from the shared LocationUtil.selectedLocations list. selectedList then
        // points at that same list object.
        filterParams.location.locationId = LocationUtil.getLocationIds(locations);
        filterParams.location.selectedList = LocationUtil.selectedLocations;
        resultView = new CaseResultView(this);

        // 使用糖果数据的页面
        if (pageType == 1 || pageType == 11) {

            // The asset is parsed again on every page open. If parsing gives null, the method
            // returns before setMenu and before any setFilterParams, so no results are requested.
            LocalSugarFilter sugarFilter = JSON.parseObject(CommonUtils.readAsset("sugar_filter.json"), LocalSugarFilter.class);
            if (sugarFilter == null) {return;}

            switch (pageType) {
                case 1:
                    filterItem = sugarFilter.weddingPlanning.caseFilter;
                    break;
                case 11:
                    filterItem = sugarFilter.overseasWedding.caseFilter;
                    break;
            }
            // The four titles match styleView, sceneView, colorView and sortView, in the order
            // they are added below.
            String[] tabTitle = new String[]{"全部风格", "全部场景", "全部颜色", "综合排序"};

            //style
            CaseFilterView styleView = new CaseFilterView(this);
            if (filterItem != null) {
                styleView.setData(filterItem.style);
            }
            styleView.setOnItemClickListener(new CaseFilterView.OnItemClickListener() {
                @Override
                public void onItemClick(int index, String s) {
                    // On types 1 and 11, the style choice goes into beanSecondId.
                    filterParams.beanSecondId = index;
                    dropDownMenu.setTabText(s, true);
                    dropDownMenu.closeMenu();
                    resultView.setFilterParams(filterParams);
                }
            });

            // scene
            CaseFilterView sceneView = new CaseFilterView(this);
            if (filterItem != null) {
                sceneView.setData(filterItem.scene);
            }
            sceneView.setOnItemClickListener(new CaseFilterView.OnItemClickListener() {
                @Override
                public void onItemClick(int index, String s) {
                    // The scene choice goes into channelId.
                    filterParams.channelId = index;
                    dropDownMenu.setTabText(s, true);
                    dropDownMenu.closeMenu();
                    resultView.setFilterParams(filterParams);
                }
            });

            // color
            CaseFilterView colorView = new CaseFilterView(this);
            if (filterItem != null) {
                colorView.setData(filterItem.color);
            }
            colorView.setOnItemClickListener(new CaseFilterView.OnItemClickListener() {
                @Override
                public void onItemClick(int index, String s) {
                    // The color choice is stored in priceType.
                    filterParams.priceType = index;
                    dropDownMenu.setTabText(s, true);
                    dropDownMenu.closeMenu();
                    resultView.setFilterParams(filterParams);
                }
            });

            //sort
            SortView sortView = new SortView(this);
            sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
                @Override
                public void onSortItemClick(int index, String s) {
                    // The clicked index becomes sortMode. The tab label changes to the chosen
                    // text.
                    filterParams.sortMode = index;
                    dropDownMenu.setTabText(s, true);
                    dropDownMenu.closeMenu();
                    resultView.setFilterParams(filterParams);
                }
            });

            // Sort options are built as ItemBean(number, label): 1 is the overall order, 5 is most
            // favorited, 4 is newest.
            List<ItemBean> sortItem = new ArrayList<>();

            sortItem.add(new ItemBean(1, "综合排序"));
            sortItem.add(new ItemBean(5, "收藏最多"));
            sortItem.add(new ItemBean(4, "最新发布"));

            sortView.setData(sortItem);
            menuViews.add(styleView);
            menuViews.add(sceneView);
            menuViews.add(colorView);
            menuViews.add(sortView);
            dropDownMenu.setMenu(Arrays.asList(tabTitle), menuViews, resultView);
            // sortMode is set to 1 before the first setFilterParams, so the first request uses the
            // number given to "综合排序", which is also the tab's starting label.
            filterParams.sortMode = 1;
            resultView.setFilterParams(filterParams);

        } else if (pageType == 10 || pageType == 12) {

            // 案例分类
            LocalSugarFilter sugarFilter = JSON.parseObject(CommonUtils.readAsset("sugar_filter.json"), LocalSugarFilter.class);
            if (sugarFilter == null) {return;}

            switch (pageType) {
                case 10:
                    filterItem = sugarFilter.weddingPhoto.caseFilter;
                    break;
                case 12:
                    filterItem = sugarFilter.globalPhotography.caseFilter;
                    break;
            }

            // The three titles match classifyView, styleView and sortView, in the order they are
            // added below.
            String[] tabTitle = new String[]{"分类", "风格", "综合排序"};
            //classify
            CaseClassifyView classifyView = new CaseClassifyView(this);
            if (filterItem != null) {
                classifyView.setClassifyData(filterItem.classify);
            }

            classifyView.setOnClassifyClickListener(new CaseClassifyView.OnClassifyClickListener() {
                @Override
                public void onClassifyClick(int index, String s) {
                    // The classify choice goes into the sort field, which is separate from
                    // sortMode.
                    filterParams.sort = index;
                    dropDownMenu.setTabText(s, true);
                    dropDownMenu.closeMenu();
                    resultView.setFilterParams(filterParams);
                }
            });

            //style
            CaseFilterView styleView = new CaseFilterView(this);
            if (filterItem != null) {
                styleView.setData(filterItem.style);
            }
            styleView.setOnItemClickListener(new CaseFilterView.OnItemClickListener() {
                @Override
                public void onItemClick(int index, String s) {
                    // On types 10 and 12, the style choice goes into channelId, not beanSecondId
                    // as on types 1 and 11.
                    filterParams.channelId = index;
                    dropDownMenu.setTabText(s, true);
                    dropDownMenu.closeMenu();
                    resultView.setFilterParams(filterParams);
                }
            });

            //sort
            SortView sortView = new SortView(this);
            sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
                @Override
                public void onSortItemClick(int index, String s) {
                    filterParams.sortMode = index;
                    dropDownMenu.setTabText(s, true);
                    dropDownMenu.closeMenu();
                    resultView.setFilterParams(filterParams);
                }
            });

            // This list also has option 2 ("价格正序"), which the 1/11 sort panel does not.
            List<ItemBean> sortItem = new ArrayList<>();
            sortItem.add(new ItemBean(1, "综合排序"));
            sortItem.add(new ItemBean(2, "价格正序"));
            sortItem.add(new ItemBean(5, "收藏最多"));
            sortItem.add(new ItemBean(4, "最新发布"));

            sortView.setData(sortItem);

            menuViews.add(classifyView);
            menuViews.add(styleView);
            menuViews.add(sortView);
            dropDownMenu.setMenu(Arrays.asList(tabTitle), menuViews, resultView);
            // As in the first branch, sortMode starts at 1, matching the "综合排序" tab label.
            filterParams.sortMode = 1;
            resultView.setFilterParams(filterParams);
        } else {
            // Other types get no filter tabs. menuViews is still empty here, so setMenu only holds
            // resultView, and sortMode keeps its default value.
            dropDownMenu.close();
            String[] tabTitle = new String[]{};
            dropDownMenu.setMenu(Arrays.asList(tabTitle), menuViews, resultView);
            resultView.setFilterParams(filterParams);
        }

    }


    @Override
    public int getLayoutId() {
        // The layout must contain the title_view and drop_down_menu ids used by the @BindView
        // fields.
        return R.layout.activity_all_layout;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The post-create event is reported before the base class handles onPostCreate.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // The restart is timed by begin and end calls placed around super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Marks the start of resume. The end is reported in onPostResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        // Tells the application state monitor that this activity became visible. onStop reports
        // the matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
