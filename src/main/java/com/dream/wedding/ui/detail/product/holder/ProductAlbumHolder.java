/*
 * Shows a product's pictures and videos as a square, screen-wide pager of fragments, with a
 * counter, photo/video switch buttons, and a pull header the pager shows while stretched. bindData
 * builds one fragment per item, installs the adapter and replaces the page-change listener that
 * keeps the counter and buttons in step with the current page. The stretch callbacks drive the
 * header's tip text and arrow rotation through pullState, and a far enough release calls the
 * registered RefreshListener. setProduct must be called before bindData, since both the fragments
 * and the page listener read the product.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.fragment.ProductHeaderPictureFragment;
import com.dream.wedding.ui.detail.product.fragment.ProductHeaderVideoFragment;
import com.dream.wedding.ui.detail.product.widget.StretchPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.StretchListener;

public class ProductAlbumHolder extends BaseHolder<List<Picture>> implements StretchListener {

    @BindView(R.id.photo_album_pager)
    StretchPager photoAlbumPager;
    @BindView(R.id.btn_photo)
    TextView btnPhoto;
    @BindView(R.id.btn_video)
    TextView btnVideo;
    private RefreshListener refreshListener;
    private ScheduledExecutorService scheduler;
    private ProductBase product;
    @BindView(R.id.pic_count_tv)
    FontSsTextView picCountTv;

    /**
     * Counter text as current over total; both parts are passed in as strings.
     */
    private String countFormat = "%s / %s";
    /**
     * Rebuilt on each non-empty bind; the pager adapter holds this same list.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageChangeListener;


    /**
     * 80dp in pixels, rounded by adding 0.5 before truncating: at density 2.0 this is 160.5,
     * giving 160. It reads system display metrics and is fixed once the class loads.
     */
    static final int pullThreshold =  (int) (80 * Resources.getSystem().getDisplayMetrics().density + 0.5);
    /**
     * Both rotate about the view's centre; the pull-up turn keeps its final 180° pose through
     * fill-after, set in initPager, while the pull-down turn ends back at 0° on its own.
     */
    RotateAnimation pullUpAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    RotateAnimation pullDownAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

    View pullHeader;
    /**
     * 0 while the stretch is within pullThreshold, 1 once beyond it; onStretch compares against it
     * so the text and arrow change only on a crossing.
     */
    int pullState = 0;

    private PageRecord pageRecord;
    private BaseFragmentActivity activity;

    public ProductAlbumHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        // Sets the item's height to the screen width so the album is square.
        itemView.getLayoutParams().height = CommonUtils.getScreenWidth();
        pageRecord = activity.getToPage();
        this.activity = activity;
        initPager();

    }

    private void initPager() {
        pullUpAnimation.setFillAfter(true);
        pullUpAnimation.setDuration(300);
        pullDownAnimation.setDuration(300);
        pullHeader = LayoutInflater.from(activity).inflate(R.layout.item_pager_right, null);
        photoAlbumPager.setStretchModel(16);
        photoAlbumPager.setStretchViews(null, pullHeader);
        // Keeps up to 30 pages on each side alive, so swiping back to a page does not recreate its
        // fragment.
        photoAlbumPager.setOffscreenPageLimit(30);
        photoAlbumPager.setOnStretchListener(this);
    }

    public void setProduct(ProductBase product) {
        this.product = product;
    }

    @Override
    public void bindData(final List<Picture> pictures) {

        // An empty or null list leaves the previous adapter and listener in place.
        if (!CommonUtils.isEmpty(pictures)) {

            fragments = new ArrayList<>();
            for (int i = 0; i < pictures.size(); i++) {
                Picture picture = pictures.get(i);
                // pictureType 1 marks a video; every other type becomes a picture fragment that
                // also receives its index and the full list.
                if (picture.pictureType == 1) {
                    fragments.add(ProductHeaderVideoFragment.newInstance(picture, product));
                } else {
                    fragments.add(ProductHeaderPictureFragment.newInstance(picture, i, pictures, product));
                }
            }

                PhotoPagerAdapter photoAdapter = new PhotoPagerAdapter(activity.getSupportFragmentManager(), fragments);
                photoAlbumPager.setAdapter(photoAdapter);
                photoAlbumPager.setCurrentItem(0);

            // The buttons show only when the first item is a video followed by at least one more
            // item; the counter then starts hidden because page 0 is the video.
            if (pictures.get(0).pictureType == 1 && pictures.size() > 1) {
                btnVideo.setVisibility(View.VISIBLE);
                btnPhoto.setVisibility(View.VISIBLE);
                picCountTv.setVisibility(View.INVISIBLE);
            } else {
                btnVideo.setVisibility(View.GONE);
                btnPhoto.setVisibility(View.GONE);

                // A single video leaves the buttons hidden and the counter's visibility untouched.
                if (pictures.get(0).pictureType != 1) {
                    picCountTv.setVisibility(View.VISIBLE);
                    picCountTv.setText(String.format(countFormat, "1", pictures.size() + ""));
                }
            }

                // Removes the listener from the previous bind so rebinding does not stack
                // listeners that report and update twice.
                if (pageChangeListener != null) {
                    photoAlbumPager.removeOnPageChangeListener(pageChangeListener);
                }
                pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The branch below is chosen by the first item, which tells whether a
                        // video occupies page 0, not by the selected page; the reported URL is
                        // also the first item's, its video id when it is a video.
                        Picture picture = pictures.get(0);
                        EventReporter.newEvent()
                                .addEvent("productphotoslide")
                                .addInfo("sellerId", product.getSeller().sellerId)
                                .addInfo("URL", picture.pictureType == 1 ? picture.aliVideoId: picture.url)
                                .onClick();
                        if (picture != null && picture.pictureType == 1 && position != 0) {
                            btnPhoto.setBackgroundResource(R.drawable.btn_video);
                            btnVideo.setBackgroundResource(R.drawable.btn_photo);
                            picCountTv.setVisibility(View.VISIBLE);
                            // With a leading video, photos are numbered from 1 at page 1 and the
                            // total leaves out the video, e.g. 5 items at position 3 show "3 / 4";
                            // the two buttons swap backgrounds to mark photos as current.
                            picCountTv.setText(String.format(countFormat, position + "", (pictures.size() - 1) + ""));
                        } else if (picture != null && picture.pictureType == 1 && position == 0) {
                            picCountTv.setVisibility(View.GONE);
                            btnVideo.setBackgroundResource(R.drawable.btn_video);
                            btnPhoto.setBackgroundResource(R.drawable.btn_photo);
                        } else {
                            // Without a leading video the count is position + 1 over all items,
                            // e.g. position 2 of 5 shows "3 / 5".
                            btnVideo.setVisibility(View.GONE);
                            btnPhoto.setVisibility(View.GONE);
                            picCountTv.setVisibility(View.VISIBLE);
                            picCountTv.setText(String.format(countFormat, (position + 1) + "", pictures.size() + ""));
                        }
                    }
                };
                photoAlbumPager.addOnPageChangeListener(pageChangeListener);
            }
        }

    @Override
    public void onStretch(int scrollX, int scrollY) {
        // 拉动距离超过阈值时切换提示状态
        int newState = 0;
        // Uses the absolute vertical stretch, so pulling in either direction counts; at density
        // 2.0 a stretch of 161px moves to state 1.
        if (Math.abs(scrollY) > pullThreshold) {
            newState = 1;
        } else {
            newState = 0;
        }

        if (newState != pullState) {
            TextView tipsView = (TextView) pullHeader.findViewById(R.id.tv_tips);
            ImageView pullIcon = (ImageView) pullHeader.findViewById(R.id.iv_pull);

            tipsView.setText(activity.getResources().getString(newState == 0 ? R.string.gd_pull_normal : R.string.gd_pull_refresh));
            // Rotates back only when leaving state 1 and up only when entering it; the assignment
            // after this block keeps pullState in step either way.
            if (newState == 0 && 1 == pullState) {
                pullIcon.startAnimation(pullDownAnimation);
            } else if (1 == newState) {
                pullIcon.startAnimation(pullUpAnimation);
            }
        }
        pullState = newState;
    }

    @Override
    public void onStretchRelease(int scrollX, int scrollY) {
        // Release compares the signed scrollY against a fixed 200px rather than pullThreshold, and
        // does nothing when no listener is registered.
        if (scrollY > 200 && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onStretchReset(int scrollX) {
        TextView tipsView = (TextView) pullHeader.findViewById(R.id.tv_tips);
        ImageView pullIcon = (ImageView) pullHeader.findViewById(R.id.iv_pull);
        // Clears the kept rotation so the arrow returns to its unrotated pose along with the
        // default tip text.
        pullIcon.clearAnimation();
        tipsView.setText(activity.getResources().getString(R.string.gd_pull_normal));
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Serves the prebuilt fragment list; a null or empty list is replaced with an empty one, so
     * getCount returns 0 instead of failing.
     */
    class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        private List<? extends BaseFragment> fragments;

        public PhotoPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
            super(fm);
            if (CommonUtils.isEmpty(fragments)) {
                this.fragments = new ArrayList<>();
            } else {
                this.fragments = fragments;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Page 0 holds the leading video and page 1 the first photo, matching the layout bindData sets
     * up when these buttons are visible.
     */
    @OnClick({R.id.btn_photo, R.id.btn_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_photo:
                photoAlbumPager.setCurrentItem(1);
                break;
            case R.id.btn_video:
                photoAlbumPager.setCurrentItem(0);
                break;
        }
    }

    public void reset() {
    }
}
