/*
 * Builds the popup in show() and adds it to the activity's content view, where it stays until
 * dismiss() removes it. The rootView field records whether the popup is on screen: show() does
 * nothing while it is set, and dismiss() clears it. A main-thread Handler runs autoPlayTask, which
 * moves the pager forward and reposts itself. That loop stops when dismiss() clears the pager or
 * removes the task, or when the root view leaves the window. The pager shows one ImageView per
 * banner through BannerAdapter.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.Banner;

import java.util.List;

/**
 * Full-screen ad popup laid over the activity's content: a pager of banner pictures with page
 * dots and a close button under it. A tap on a picture reports the banner; the close button, and
 * a tap outside the pictures when outside-cancelable, remove the popup. Setters return this so the
 * popup is configured and shown in one chain.
 */
public class BannerPopupView {

    /** show(ANIM_DOWN_TO_UP) slides the pictures in from the bottom edge. */
    private static final int ANIM_UP_TO_DOWN = -11;
    /**
     * Any other animType passed to show fades the pictures in.
     */
    private static final int ANIM_DOWN_TO_UP = -12;
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long AUTO_PLAY_DELAY = 3000;

    private final Activity activity;
    private final List<Banner> banners;
    private BannerClickListener bannerClickListener;
    private boolean outsideCancelable;
    private ViewPager.PageTransformer pageTransformer;
    private int backgroundColor;
    private boolean autoPlay;

    private FrameLayout rootView;
    private ViewPager viewPager;
    private LinearLayout indicator;
    /**
     * Bound to the main looper, so autoPlayTask touches the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // After dismiss() the pager is null, so a pending run ends the loop here instead of
            // posting again.
            if (viewPager == null || banners.size() < 2) {
                return;
            }
            // Wraps around at the end: with 3 banners, item 2 goes to (2+1)%3 = 0, the first
            // banner.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % banners.size(), true);
            // Reposts itself; only removeCallbacks or the early return above ends the cycle.
            handler.postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public interface BannerClickListener {
        void onBannerClick(View view, Banner banner);
    }

    public BannerPopupView(Activity activity, List<Banner> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    public BannerPopupView setOnBannerClickListener(BannerClickListener listener) {
        this.bannerClickListener = listener;
        return this;
    }

    public BannerPopupView setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
        return this;
    }

    public BannerPopupView setPageTransformer(ViewPager.PageTransformer transformer) {
        this.pageTransformer = transformer;
        return this;
    }

    public BannerPopupView setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public BannerPopupView setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Does nothing without banners or once the activity is finishing.
     */
    public void show(int animType) {
        // The rootView check keeps a second call from stacking another popup over the first.
        if (activity == null || activity.isFinishing() || CommonUtils.isEmpty(banners) || rootView != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }

        rootView = new FrameLayout(activity);
        rootView.setBackgroundColor(backgroundColor);
        // Being clickable, the full-screen root takes every tap, so the screen underneath never
        // receives them.
        rootView.setClickable(true);
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops auto-play when the popup leaves the window without dismiss(), for example
                // when the content view is torn down.
                handler.removeCallbacks(autoPlayTask);
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outsideCancelable) {
                    dismiss();
                }
            }
        });

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        // A clickable box takes taps on the pictures' area, so they never reach the root's
        // outside-cancel listener.
        box.setClickable(true);

        // The pager is 3/4 of the screen wide and 4/3 of that tall. For example, a 1080 px wide
        // screen gives 810 by 1080.
        int width = CommonUtils.getScreenWidth() * 3 / 4;
        viewPager = new ViewPager(activity);
        viewPager.setAdapter(new BannerAdapter());
        if (pageTransformer != null) {
            viewPager.setPageTransformer(true, pageTransformer);
        }
        box.addView(viewPager, new LinearLayout.LayoutParams(width, width * 4 / 3));

        indicator = new LinearLayout(activity);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        // Dots are added only for two or more banners. Each dot is 6 dp square with 3 dp on each
        // side.
        if (banners.size() > 1) {
            int size = CommonUtils.dp2px(6);
            for (int i = 0; i < banners.size(); i++) {
                View dot = new View(activity);
                dot.setBackgroundResource(R.drawable.drawable_guide_point);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(size / 2, 0, size / 2, 0);
                indicator.addView(dot, lp);
            }
        }
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.topMargin = CommonUtils.dp2px(10);
        box.addView(indicator, indicatorParams);
        // Run after the dots exist so the first dot starts selected; with one banner there are no
        // dots and the loop does nothing.
        selectDot(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });

        ImageView close = new ImageView(activity);
        close.setImageResource(R.drawable.common_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int closeSize = CommonUtils.dp2px(36);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(closeSize, closeSize);
        closeParams.topMargin = CommonUtils.dp2px(16);
        box.addView(close, closeParams);

        rootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Only the box is animated, so the background colour covers the screen at once.
        Animation animation;
        if (animType == ANIM_DOWN_TO_UP) {
            // Starts one parent height below its place (Y = 1) and slides up to 0.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        } else if (animType == ANIM_UP_TO_DOWN) {
            // Starts one parent height above (Y = -1) and slides down into place.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0);
        } else {
            animation = new AlphaAnimation(0, 1);
        }
        animation.setDuration(400);
        box.startAnimation(animation);

        // Auto-play is scheduled only when enabled and there is more than one page to turn.
        if (autoPlay && banners.size() > 1) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
        }
    }

    /**
     * Clearing rootView lets show() run again later. Clearing viewPager makes any autoPlayTask
     * still pending return without reposting.
     */
    private void dismiss() {
        handler.removeCallbacks(autoPlayTask);
        // The parent check lets dismiss() run twice, for example after a close click and a banner
        // click, without failing.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
        viewPager = null;
    }

    /**
     * Uses the indicator built in show(), so it must not be called before show().
     */
    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == position);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key and the view are the same
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A grey placeholder shows until the banner's picture loads.
            ImageLoader.getInstance().load(banners.get(position).picUrl)
                    .placeholder(R.drawable.default_logo_grey).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerClick(v, banners.get(position));
                    }
                    // Reports the banner first, then closes the popup, so each click also
                    // dismisses it.
                    dismiss();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager drops it, so pages away from the current one
            // do not stay in the container.
            container.removeView((View) object);
        }
    }
}
