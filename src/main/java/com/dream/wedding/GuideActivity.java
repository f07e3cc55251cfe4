/*
 * Shows a two-page swipeable intro of full-screen images with a row of indicator dots, and on the
 * last page a button that records the current version name under "show_guide" and opens
 * MainActivity. onCreate gives the pager a GuideAdapter, adds one dot per page and selects dot 0.
 * Each page change then re-runs updatePagePoint so that only the dot at the new index is selected.
 * The adapter inflates a fresh item view for each position and removes it again in destroyItem.
 */
package com.dream.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.click.OnOneClickListener;
import com.dream.wedding.tools.AppConfigUtil;
import com.dream.wedding.tools.PreferenceTool;
import com.dream.wedding.tools.ToolBox;

/**
 * 新引导 方案
 */

public class GuideActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * One drawable per page. Its length sets both the adapter's page count and the number of dots,
     * and its last index is the page that carries the enter button.
     */
    private static final int[] PAGES = {R.drawable.guide_page_1, 
                                        R.drawable.guide_page_2};
    
    /**
     * Both fields are filled through GuideActivity$$ViewBinder and set back to null when it
     * unbinds.
     */
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.ll_guide_points)
    LinearLayout mPointsContainer;
    
    private GuideAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableWipe();
        mAdapter = new GuideAdapter(this);
        vpGuide.setAdapter(mAdapter);
        vpGuide.setOnPageChangeListener(this);
        // add point
        addPoints();
        // Page 0 is what the pager shows first, so its dot is selected here rather than waiting
        // for a page change.
        updatePagePoint(0);
    }

    @Override
    protected String getPageName() {
        return GuideActivity.class.getName();
    }
    
    private void addPoints() {
        // point参数
        LinearLayout.LayoutParams pointLP = new LinearLayout.LayoutParams(ToolBox.dip2px(10.0F),ToolBox.dip2px(10.0F));
        // Each dot is 10dp square with 5dp on each side, so neighbouring dots sit 10dp apart;
        // every dot shares this one LayoutParams object.
        pointLP.leftMargin = ToolBox.dip2px(5.0F);
        pointLP.rightMargin = ToolBox.dip2px(5.0F);
        // With a single page no dots are added, and updatePagePoint then finds no children to
        // mark.
        if (PAGES.length > 1) {
            View point;
            for (int i = 0; i < PAGES.length; i++) {
                point = new View(this);
                point.setBackgroundResource(R.drawable.drawable_guide_point);
                mPointsContainer.addView(point, pointLP);
            }
        }
        
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        updatePagePoint(position);
    }
    
    /**
     * Loops over the container's children rather than PAGES, so it does nothing when no dots
     * exist. For example, position 1 with two dots leaves dot 0 unselected and dot 1 selected.
     */
    private void updatePagePoint(int position) {
        int l = mPointsContainer.getChildCount();
        for (int i = 0; i < l; i++) {
            // change selected state
            mPointsContainer.getChildAt(i).setSelected(position == i);
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {}
    
    /**
     * Returning true for every key code, not just back, consumes all key events, so back cannot
     * leave the guide.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽掉按键事件，以便在引导页不直接退出
        return true;
    }

    

    /**
     * Pages are plain views: instantiateItem returns the inflated root itself as the page key.
     * That is why isViewFromObject compares the two with equals and destroyItem casts the key back
     * to a View to remove it.
     */
    private static class GuideAdapter extends PagerAdapter {
        
        private BaseFragmentActivity mActivity;
        
        public GuideAdapter(BaseFragmentActivity activity) {
            mActivity = activity;
        }

        @Override
        public int getCount() {
            return PAGES.length;
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        
        private boolean isLastPage(int position) {
            // With two pages, only position 1 counts as the last one.
            return position == getCount() - 1;
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflating with attachToRoot false gives the view the container's layout params
            // without attaching it; it is added explicitly at the end of the method.
            final View rootView = ToolBox.getLayoutInflater(mActivity).inflate(
                    R.layout.view_guide_item, container, false);
            TextView tvGoto = (TextView)rootView.findViewById(R.id.tv_goto_main);
            ImageView ivBg = (ImageView)rootView.findViewById(R.id.iv_bg);
            // 最后一页显示跳转到首页按钮,其他页面隐藏
            if (isLastPage(position)) {
                tvGoto.setVisibility(View.VISIBLE);
                tvGoto.setOnClickListener(new OnOneClickListener(mActivity, 1000L) {
                    
                    @Override
                    public void onOneClick(View v) {
                        // 最后一页面点击进入程序,需要记录下已经显示过引导页
                        PreferenceTool.put("show_guide", AppConfigUtil.getVersionName());
                        // The version name is persisted before MainActivity starts. finish then
                        // closes the guide so that back from the main screen does not return to
                        // it.
                        PreferenceTool.commit();
                        // 开始程序
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                });
            } else {
                tvGoto.setVisibility(View.GONE);
            }
            // 设置背景
            ivBg.setImageResource(PAGES[position]);
            // 添加到容器
            container.addView(rootView);
            return rootView;
        }
    }


}
