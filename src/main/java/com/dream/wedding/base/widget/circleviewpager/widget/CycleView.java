/*
 * Builds a looping image banner out of a ViewPager and a row of dot views, all made in code.
 * setData (or setUp, which wraps its listener) stores the URLs, makes one dot per picture,
 * installs an adapter with a very large page count and jumps to a page in the middle, so that page
 * number modulo the picture count gives the picture. A main-thread runnable advances one page
 * every four seconds and reposts itself; setData and attaching to a window start it, and detaching
 * stops it. Page changes recolour the dots, and pictures and taps are handed to the listener.
 */
package com.dream.wedding.base.widget.circleviewpager.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Banner that pages through pictures in a loop, turning to the next one every few seconds, with a
 * dot per picture. The caller loads each picture (displayImage) and handles taps (onItemClick with
 * the picture's index).
 */
public class CycleView extends FrameLayout {
    /**
     * Delay between automatic page turns, and before the first one.
     */
    private static final long INTERVAL_MS = 4000L;
    /** Banner height when the layout does not fix one. */
    private static final int DEFAULT_HEIGHT_DP = 150;
    private final ViewPager viewPager;
    private final LinearLayout dots;
    /**
     * Runs autoTurn on the main thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never null, because setData turns a null array into an empty one, so the length checks below
     * need no null test.
     */
    private String[] urls = new String[0];
    private CycleViewListener listener;

    private final Runnable autoTurn = new Runnable() {
        @Override
        public void run() {
            // With one picture or none the runnable does not repost itself, so the loop ends on
            // its own.
            if (urls.length > 1) {
                // From the middle start it takes urls.length * 1000 turns to reach the last page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public CycleView(Context context) {
        this(context, null);
    }

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added first so the dots, added after it, are drawn above it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsLp.bottomMargin = dp(8);
        addView(dots, dotsLp);
        // Keeps the dots in step with the page, whether it was turned by the user, by autoTurn or
        // by setData.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * Converts dp to px for this screen, truncating; for example 6 dp at a density of 3 gives 18
     * px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Shows the pictures; the fragment manager is the host's (the pages are plain views). */
    public void setUp(String[] imageUrls, FragmentManager fragmentManager, final CycleListener cycleListener) {
        // The caller's CycleListener is wrapped in a CycleViewListener that forwards both
        // callbacks unchanged.
        setData(imageUrls, fragmentManager, new CycleViewListener() {
            @Override
            public void displayImage(ImageView imageView, String imageUrl) {
                cycleListener.displayImage(imageView, imageUrl);
            }

            @Override
            public void onItemClick(int position) {
                cycleListener.onItemClick(position);
            }
        });
    }

    public void setData(String[] imageUrls, FragmentManager fragmentManager, CycleViewListener cycleViewListener) {
        urls = imageUrls == null ? new String[0] : imageUrls;
        listener = cycleViewListener;
        // Old dots are removed first, so calling setData again does not add a second row.
        dots.removeAllViews();
        // A single picture gets no dots; otherwise the loop makes one dot per picture, in order,
        // so dot i stands for picture i.
        if (urls.length > 1) {
            for (int i = 0; i < urls.length; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                dots.addView(dot, lp);
            }
        }
        // A fresh adapter makes the pager drop the pages built for the old URLs.
        viewPager.setAdapter(new CycleAdapter());
        // Starts in the middle so the user can page both ways.
        int start = urls.length > 1 ? urls.length * 1000 : 0;
        // Example with 3 pictures: start is 3000 and 3000 % 3 is 0, so the first picture shows and
        // dot 0 is lit; with one picture or none the pager stays on page 0.
        viewPager.setCurrentItem(start, false);
        // Called directly because setCurrentItem may not fire onPageSelected when the page does
        // not change, as with page 0.
        updateDots(start);
        // Removes any pending turn first, so repeated setData calls keep a single reposting chain
        // instead of turning pages two or more times per interval.
        handler.removeCallbacks(autoTurn);
        if (urls.length > 1) {
            handler.postDelayed(autoTurn, INTERVAL_MS);
        }
    }

    private void updateDots(int position) {
        // Avoids a modulo by zero when there are no pictures.
        if (urls.length == 0) {
            return;
        }
        // Maps the pager's page to a picture index; for example, page 3004 with 3 pictures is
        // picture 1.
        int current = position % urls.length;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Each dot gets a new oval drawable: white for the current picture and a see-through
            // white for the others.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dots.getChildAt(i).setBackground(shape);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height from the parent is kept; wrap_content or an at-most height becomes
        // exactly 150 dp, so the banner never measures by its pages.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(DEFAULT_HEIGHT_DP), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the automatic turns so the handler holds no pending runnable while the view is
        // detached.
        handler.removeCallbacks(autoTurn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a single chain, even if setData already posted one before
        // the view was attached.
        handler.removeCallbacks(autoTurn);
        if (urls.length > 1) {
            handler.postDelayed(autoTurn, INTERVAL_MS);
        }
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Many copies of the list let the pager seem endless; one picture is not looped, and
            // none gives an empty pager. For example, 3 pictures give 6000 pages.
            return urls.length > 1 ? urls.length * 2000 : urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Converts the page to a picture index; getCount is 0 with no pictures, so this is
            // only reached with at least one.
            final int index = position % urls.length;
            ImageView imageView = new ImageView(getContext());
            // Before the first layout the view has no size, so the default banner height and the
            // full screen width are used instead.
            int height = getHeight() > 0 ? getHeight() : dp(DEFAULT_HEIGHT_DP);
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tap reports the picture index captured above, not the page number.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            container.addView(imageView, new ViewPager.LayoutParams());
            // The pager replaced the params; displayImage reads the size from them.
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;
            if (listener != null) {
                // Called after the size is set so the listener can size the image it loads.
                listener.displayImage(imageView, urls[index]);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Loads a banner picture and handles a tap on one (index in the picture array).
     */
    public interface CycleListener {
        void displayImage(ImageView imageView, String imageUrl);

        void onItemClick(int position);
    }

    /**
     * Same callbacks as {@link CycleListener}, for {@link #setData}.
     */
    public interface CycleViewListener {
        void displayImage(ImageView imageView, String imageUrl);

        void onItemClick(int position);
    }
}
