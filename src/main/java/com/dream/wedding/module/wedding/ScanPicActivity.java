/*
 * Shows a list of pictures full screen in a pager, with a "current/total" title. openActivity
 * starts a view-only mode, and openActivityForResult turns on delete mode. Delete mode adds a
 * delete button to the title, and finish hands the remaining list back to the caller. In view
 * mode, finish instead logs the highest page position reached. Tapping a page toggles the title
 * bar, and a long press offers to save the current picture; mIndex tracks the page on screen.
 */
package com.dream.wedding.module.wedding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CatchedViewpager;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.wedding.adapter.NewsImgsAdapter;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.statistics.MHLStat;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.ChooseDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:查看大图
 */
public class ScanPicActivity extends BaseFragmentActivity
        implements NewsImgsAdapter.OnPagerClickListener,
        NewsImgsAdapter.OnPagerLongClickListener,
        ChooseDialog.OnChooseOnClickListener {

    /**
     * Request code that PublishCommentActivity passes in and later checks in onActivityResult.
     */
    public static final int REQ_DELETEPIC = 307;


    //    view
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.vp_imgs)
    CatchedViewpager mViewPager;
    @BindView(R.id.tv_description_title)
    TextView tvDescriptionTitle;

    //数据相关
    private int mIndex;
    private int watermark;
    private NewsImgsAdapter mPagerAdapter;
    /**
     * Filled with page number and count, as in "3/10".
     */
    private static final String TITLE_FORMAT = "%d/%d";
    private ArrayList<PicWrapper> mPics;
    /**
     * True only when opened through openActivityForResult.
     */
    private boolean needShowDelete;

    private ChooseDialog mCd;

    /**
     * Highest page position selected, starting at 0, and reported on finish in view mode only.
     */
    private int maxNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_pic;
    }

    /**
     * @param context BaseFragmentActivity
     * @param pics    图片链接
     * @param index   滑到第几张
     */
    public static void openActivity(BaseFragmentActivity context,
                                    ArrayList<PicWrapper> pics, int index, int watermark) {
        // Delete mode is off here, so finish sets no result.
        Intent intent = new Intent(context, ScanPicActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("intent_scan_pics", pics);
        b.putInt("intent_scan_index", index);
        b.putBoolean("intent_scan_delete", false);
        b.putInt("intent_need_mark", watermark);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void openActivityForResult(BaseFragmentActivity context,
                                             ArrayList<PicWrapper> pics, int index, int watermark, int req) {
        // Same extras as openActivity but with delete on; the list comes back under req in
        // "intent_scan_pics".
        Intent intent = new Intent(context, ScanPicActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("intent_scan_pics", pics);
        b.putBoolean("intent_scan_delete", true);
        b.putInt("intent_scan_index", index);
        b.putInt("intent_need_mark", watermark);
        intent.putExtras(b);
        context.startActivityForResult(intent, req);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentData must come before initView, since initTitle reads needShowDelete; setData
        // needs the adapter that initView creates.
        disableWipe();
        getIntentData();
        initView();
        mPagerAdapter.setData(mPics, watermark);
        mViewPager.setCurrentItem(mIndex);
        updateTitle();
    }

    @Override
    protected String getPageName() {
        return "seller_album_photo";
    }

    private void initView() {
        initTitle();
        mPagerAdapter = new NewsImgsAdapter();
        mPagerAdapter.setPagerClickListener(this);
        mPagerAdapter.setPagerLongClickListener(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                updateTitle();
                // Keeps the maximum: swiping to pages 1, 4 and then back to 2 leaves maxNum at 4.
                if (ScanPicActivity.this.maxNum < position)
                    ScanPicActivity.this.maxNum = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void finish() {
        // In delete mode the list, possibly shortened, is returned with RESULT_OK even when
        // nothing was deleted.
        if (needShowDelete) {
            Intent intent = new Intent();
            intent.putExtra("intent_scan_pics", this.mPics);
            setResult(Activity.RESULT_OK, intent);
        }
        // Statistics are logged only in view mode.
        if (!needShowDelete) {
            HashMap<String,String> hm = new HashMap<>();
            hm.put("max_num",""+maxNum);
            MHLStat.onEvent("album_photo_view",hm);
        }
        super.finish();
    }

    private void initTitle() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        mTitleView.setBackgroundResource(R.color.skin_mhl_color_b1);
        mTitleView.setLeftImgResource(R.drawable.ico_back_nobg);
        mTitleView.setCenterTitleColor(R.color.skin_mhl_color_b6);
        if (needShowDelete) {
            mTitleView.setRightImgResource(R.drawable.comment_image_delete);
            mTitleView.setRightBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the picture on screen; removing the last one closes the page at once
                    // and returns an empty list.
                    if (!ToolBox.isEmpty(mPics)) {
                        mPics.remove(mViewPager.getCurrentItem());
                        if (mPics.isEmpty()) {
                            finish();
                            return;
                        }
                        // The adapter is given the shortened list and the title is recounted.
                        mPagerAdapter.setData(mPics, watermark);
                        updateTitle();
                    }
                }
            });

        }
    }


    private void updateTitle() {
        // Example: mIndex 2 with 10 pictures gives "3/10"; start is 1, so "3/" is drawn at 20sp
        // and "10" at 12sp.
        String format = String.format(TITLE_FORMAT, mIndex + 1, mPics.size());
        int start = format.indexOf("/");
        SpannableString ss = new SpannableString(format);
        ss.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(20)), 0, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(12)), start + 1, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleView.setCenterTitleTxt(ss);

    }

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        // Both open methods put these extras; a missing index reads as 0.
        mIndex = extras.getInt("intent_scan_index");
        watermark = extras.getInt("intent_need_mark");
        needShowDelete = extras.getBoolean("intent_scan_delete");
        mPics = (ArrayList<PicWrapper>) extras.getSerializable("intent_scan_pics");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only for changes this activity handles itself; setting the adapter again rebuilds
        // the pages, and the pager then jumps back to mIndex.
        if (mViewPager != null) {
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(mIndex);
        }
    }


    @Override
    public void onPagerViewTap() {
        onRootClick();
    }

    @Override
    public void onPagerLongClick() {
        // The dialog is built once and reused on later long presses.
        if (mCd == null) {
            mCd = new ChooseDialog(ScanPicActivity.this, ToolBox.getString(R.string.bao_cun_tu_pian));
            mCd.setChooseOnClickListener(this);
        }
        // Not shown while the activity is finishing, since its window is going away.
        if (!isFinishing())
            mCd.show();
    }

    void onRootClick() {
        int visibility = mTitleView.getVisibility();
        if (visibility == View.VISIBLE) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChooseOnClick(int index, Dialog dialog) {
        switch (index) {
            case 0:
                // Saving is skipped when the list is empty or mIndex is past its end.
                if (!ToolBox.isEmpty(mPics) && mIndex < mPics.size()) {
                    String sourceUrl = mPics.get(mIndex).picUrl;
                    GlideImageLoader.savePic(this, sourceUrl);
                }
                break;
        }


        // Any exception from dismissing the dialog is ignored.
        try {
            mCd.dismiss();
        } catch (Exception e) {

        }

    }

    /**
     * Serializable so a list of these can travel through intent extras in both directions.
     */
    public static class PicWrapper implements Serializable {
        public String picUrl;
        public String picDesc;

        public PicWrapper(String picUrl, String picDesc) {
            this.picUrl = picUrl;
            this.picDesc = picDesc;
        }
    }
}
