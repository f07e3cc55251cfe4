/*
 * Full-screen image viewer that pages through picture URLs received in a bundle, starting at a
 * given index, under a current/total counter. Page selection updates mIndex, which both the
 * counter and the save action read. A single tap closes the screen. A long press opens a choice
 * dialog whose first option saves the current picture, using a GIF URL or a sized URL chosen by
 * the file extension and the watermark flag.
 */
package com.dream.wedding.module.article;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CatchedViewpager;
import com.dream.wedding.module.article.adapter.NewsImgsAdapter;
import com.dream.wedding.net.pic.GlideImageLoader;
import com.dream.wedding.tools.PicSizeTools;
import com.dream.wedding.tools.ToolBox;
import com.dream.wedding.tools.dialog.ChooseDialog;

import java.util.ArrayList;

public class ScanPicActivity extends BaseFragmentActivity implements
        NewsImgsAdapter.OnPagerClickListener,
        NewsImgsAdapter.OnPagerLongClickListener,
        ChooseDialog.OnChooseOnClickListener {
	@Override
    protected int getLayoutId() {
        return R.layout.activity_scan_pic;
    }

    /**
     * Filled with the one-based index and the picture count.
     */
    private static final String TITLE_FORMAT = "%d/%d";

    @BindView(R.id.vp_imgs)
    CatchedViewpager mViewPager;

    @BindView(R.id.tv_description_title)
    TextView tvDescriptionTitle;

    /**
     * Index of the shown page; taken from the intent, then updated on each page selection.
     */
    private int mIndex;
    private ArrayList<String> mPics;
    private NewsImgsAdapter mPagerAdapter;
    private ChooseDialog mCd;
    /**
     * Read from intent_need_mark; a value of 1 selects the watermarked size when saving.
     */
    private int watermark;

    public static void openActivity(BaseFragmentActivity context,
                                    ArrayList<String> pics, int index, int watermark) {
        Intent intent = new Intent(context, ScanPicActivity.class);
        Bundle b = new Bundle();
        b.putStringArrayList("intent_scan_pics", pics);
        b.putInt("intent_scan_index", index);
        b.putInt("intent_need_mark", watermark);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableWipe();

        // Intent data must come first, since the adapter is given mPics next and updateTitle reads
        // mPics.size().
        getIntentData();
        initView();
        // Data is set before setCurrentItem so the requested index exists in the adapter.
        mPagerAdapter.setData(mPics, watermark);
        mViewPager.setCurrentItem(mIndex);

        updateTitle();
    }

    private void initView() {
        mPagerAdapter = new NewsImgsAdapter();
        mPagerAdapter.setPagerClickListener(this);
        mPagerAdapter.setPagerLongClickListener(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int index) {
                mIndex = index;
                updateTitle();
            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateTitle() {
        // With mIndex 2 and five pictures this gives "3/5"; start is the slash position, so "3/"
        // is drawn at 20sp and "5" at 12sp.
        String format = String.format(TITLE_FORMAT, mIndex + 1, mPics.size());
        int start = format.indexOf("/");
        SpannableString ss = new SpannableString(format);
        ss.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(20)), 0, start + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(12)), start + 1, format.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescriptionTitle.setText(ss);
    }

    private void getIntentData() {
        Bundle b = getIntent().getExtras();
        mIndex = b.getInt("intent_scan_index");
        watermark = b.getInt("intent_need_mark");
        mPics = b.getStringArrayList("intent_scan_pics");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mViewPager != null) {
            // 配置变化后重新设置适配器和当前页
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
        // The dialog is created once and reused, and is shown only while the activity is not
        // finishing.
        if (mCd == null) {
            mCd = new ChooseDialog(this, ToolBox.getString(R.string.bao_cun_tu_pian));
            mCd.setChooseOnClickListener(this);
        }
        if (!isFinishing())
            mCd.show();
    }

    void onRootClick() {
        finish();
    }

    @Override
    public void onChooseOnClick(int id, Dialog dialog) {
        switch (id) {
            // Id 0 is the save option; the bounds check skips saving when the list is empty or
            // mIndex is past its end.
            case 0:
                if (!ToolBox.isEmpty(mPics) && mIndex < mPics.size()) {
                    String sourceUrl = mPics.get(mIndex);
                    String url;
                    // The suffix test is case-sensitive, so ".GIF" takes the sized-image path.
                    if (sourceUrl.endsWith(".gif")) {
                        url = PicSizeTools.getGif(sourceUrl);
                    } else {
                        url = PicSizeTools.getAutoHeightSize(sourceUrl, watermark == 1 ? true : false);
                    }
                    GlideImageLoader.savePic(this, url);
                }
                break;
            default:
                break;
        }
        // The stored dialog is dismissed rather than the argument, and any exception from dismiss
        // is swallowed.
        try {
            mCd.dismiss();
        } catch (Exception e) {
        }
    }

}
