/*
 * Shows a venue's ballrooms as swipeable tabs, one BallroomFragment per PlaceItem passed at
 * launch. start packs the place list, initial tab, seller id and name into the intent, and
 * onCreate reads them back. onCreate then sets the title and builds one tab label per place from
 * its name and table range. When any labels exist, the ViewPager is filled with fragments, tied to
 * the tab strip and moved to the initial tab. currentTab follows page selection, so
 * onActivityResult can forward login results to the matching fragment.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.LoginUtil;
import unnamed.PageJump;
import unnamed.StatusBarHelper;

public class PlaceBallroomDetailActivity extends BaseFragmentActivity {
    private long sellerId;
    private String sellerName;
    /**
     * Starts as the tab index from the intent, then follows the selected page. It routes activity
     * results.
     */
    private int currentTab;

    private ArrayList<PlaceItem> placeList;
    /**
     * Holds one entry per place, in the same order as placeList, so index i names the fragment for
     * place i.
     */
    private List<String> tabTitles = new ArrayList<>();
    private MHLFragmentPagerAdapter pagerAdapter;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.discover_pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.discover_viewpager)
    ViewPager viewpager;

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_place_ballroom;
    }

    public static void start(BaseFragmentActivity activity, PageJump pageJump, ArrayList<PlaceItem> placeList, int currentTab, long sellerId, String sellerName) {
        Intent intent = new Intent(activity, PlaceBallroomDetailActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        intent.putExtra("intent_seller_name", sellerName);
        intent.putExtra("intent_place_list", placeList);
        intent.putExtra("intent_page_tab", currentTab);
        intent.putExtra("intent_page_jump", pageJump);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        StatusBarHelper.setStatusBar(this, 0xffffffff, true, titleView);
        readIntentExtras();
        initTitleBar();
        buildTabTitles();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, the fields keep their defaults.
        if (intent != null) {
            sellerId = intent.getLongExtra("intent_seller_id", 0);
            sellerName = intent.getStringExtra("intent_seller_name");
            // The list is read back as the Serializable ArrayList that start stored.
            placeList = (ArrayList<PlaceItem>) intent.getSerializableExtra("intent_place_list");
            currentTab = intent.getIntExtra("intent_page_tab", 0);
        }
    }

    private void initTitleBar() {
        titleView.setStyle(TitleView.STYLE_DEFAULT).setTitle("仪式场地").build()
                .setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void buildTabTitles() {
        for (int i = 0; i < placeList.size(); i++) {
            StringBuilder stringBuilder = new StringBuilder();
            PlaceItem placeItem = placeList.get(i);
            if (!CommonUtils.isEmpty(placeItem.name)) {
                stringBuilder.append(placeItem.name).append("\n");
            }
            // The label is the name on one line, then the table range. Example: name "A" with min
            // 10 and max 20 gives "A\n10-20桌". Min 15 equal to max 15 gives "A\n15桌". Both zero
            // leave just "A\n".
            if (placeItem.tableMin > 0 && placeItem.tableMax > 0 && placeItem.tableMax != placeItem.tableMin) {
                stringBuilder.append(placeItem.tableMin).append("-").append(placeItem.tableMax).append("桌");
            } else if (placeItem.tableMin > 0) {
                stringBuilder.append(placeItem.tableMin).append("桌");
            } else if (placeItem.tableMax > 0) {
                stringBuilder.append(placeItem.tableMax).append("桌");
            } else {
                stringBuilder.append("");
            }
            // A title is added for every place, even an empty one, which keeps tabTitles and
            // placeList index-aligned.
            tabTitles.add(stringBuilder.toString());
        }
        if (!CommonUtils.isEmpty(tabTitles)) {
            setupViewPager();
        }
    }

    private void setupViewPager() {
        List fragmentList = new ArrayList<>();

        // Only onPageSelected does work; it keeps currentTab on the visible tab.
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        for (int i = 0, s = tabTitles.size(); i < s; i++) {
            // Each fragment gets the seller id plus that place's guid and name.
            BallroomFragment fragment = BallroomFragment.newInstance(sellerId, placeList.get(i).guid, placeList.get(i).name);
            fragmentList.add(fragment);
        }
        pagerAdapter = new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        pagerStrip.setViewPager(viewpager);
        // Moves to the tab chosen by the caller once the adapter and strip are connected.
        viewpager.setCurrentItem(currentTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 is forwarded, and only when the user is logged in. It goes to the
        // fragment the adapter returns for currentTab.
        if (requestCode == 11 && LoginUtil.isLogin()) {
            pagerAdapter.getItem(currentTab).onActivityResult(requestCode, resultCode, data);
        }
    }
}
