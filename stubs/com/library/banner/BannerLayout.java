// Stand-in for the card banner library com.library.banner (not served): a small working replacement of the members the app calls.
package com.library.banner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling, endlessly looping carousel of picture cards. The card in the middle is
 * scaled up by the centre scale, cards snap to the middle, and neighbours show at the sides.
 */
public class BannerLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private int itemSpace;
    private float centerScale = 1f;
    private int cardWidth;
    private int cardHeight;
    private List<String> urls = new ArrayList<>();
    private OnBannerListener listener;

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                applyScale();
            }
        });
    }

    /** Space between two cards, in px. */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    /** Scale of the card in the middle; the others shrink towards 1 with their distance. */
    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
    }

    public void setCardIntWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setCardIntHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    /**
     * Shows one card per url, starting with the first; the listener loads each card's picture
     * and is told which url's card was clicked.
     */
    public void setBannerUrls(List<String> urls, Context context, OnBannerListener listener) {
        this.urls = new ArrayList<>(urls);
        this.listener = listener;
        recyclerView.setAdapter(new CardAdapter());
        int count = this.urls.size();
        if (count > 1) {
            int middle = Integer.MAX_VALUE / 2;
            layoutManager.scrollToPositionWithOffset(middle - middle % count, 0);
        }
        post(new Runnable() {
            @Override
            public void run() {
                applyScale();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int padding = Math.max(0, (right - left - cardWidth - itemSpace) / 2);
        if (recyclerView.getPaddingLeft() != padding) {
            recyclerView.setPadding(padding, 0, padding, 0);
        }
        super.onLayout(changed, left, top, right, bottom);
        applyScale();
    }

    private void applyScale() {
        float middle = recyclerView.getWidth() / 2f;
        float step = Math.max(1, cardWidth + itemSpace);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - middle);
            float fraction = Math.max(0f, 1f - distance / step);
            float scale = 1f + (centerScale - 1f) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return urls.size() > 1 ? Integer.MAX_VALUE : urls.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout card = new FrameLayout(parent.getContext());
            card.setLayoutParams(new RecyclerView.LayoutParams(cardWidth + itemSpace, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            card.addView(image, new LayoutParams(cardWidth, cardHeight, Gravity.CENTER));
            return new RecyclerView.ViewHolder(card) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final int index = position % urls.size();
            ImageView image = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
            if (listener != null) {
                listener.loadImage(image, urls.get(index));
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
        }
    }

    /** Loads the cards' pictures and hears card clicks. */
    public interface OnBannerListener {
        /** The card of the url at this position was clicked. */
        void onItemClick(int position);

        /** Load the picture at path into the card's view. */
        void loadImage(ImageView view, String path);
    }
}
