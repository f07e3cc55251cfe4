/*
 * Arranges one article's pictures in a custom ViewGroup. setImages or setArticle rebuild the
 * children and set three flags: gridMode, hasOverflow and isLargeLayout. onMeasure turns those
 * flags into child sizes, and onLayout places children by index. The normal arrangement is a
 * full-width 4:3 first picture. From five pictures on, a row of four square thumbnails sits below
 * it, and past five a total-count label appears. Article type 9 instead shows a tall left tile
 * beside two stacked right tiles. setArticle also adds a collect icon, whose callback posts a
 * CollectEvent on EventBus and shows a toast; the hosting context must be a BaseFragmentActivity.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.CommonUtils;
import unnamed.ImageUrlUtil;
import unnamed.CollectManager;

/**
 * 自定义案例ListView的图片组合
 */
public class CaseListImageView extends ViewGroup {
    /**
     * The count goes on the first line and the label on the second. Both fill methods enlarge the
     * first line with a span.
     */
    public static final String PHOTO_COUNT_FORMAT = "%d\n张图片";
    private BaseFragmentActivity activity;

    private ImageView firstImage;
    private TextView countText;
    /**
     * Only setArticle adds this icon, and always as the last child.
     */
    private ImageView collectIcon;

    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * In pixels. It is the gap between thumbnails, between the first image and the thumbnail row,
     * and between the two right-hand tiles.
     */
    private int spacing = CommonUtils.dp2px(6);
    /**
     * True only when the count label was added. onLayout then pins the second-to-last child to the
     * bottom-right corner.
     */
    private boolean hasOverflow = false;
    /**
     * True when the thumbnail row is shown. onMeasure then adds one thumbnail height plus spacing
     * to the total.
     */
    private boolean gridMode = false;
    /**
     * Selects the three-tile branch in both onMeasure and onLayout.
     */
    private boolean isLargeLayout = false;
    private ArticleBase article;

    public CaseListImageView(Context context) {
        super(context);
        initViews(context);
    }

    public CaseListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CaseListImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // The cast throws ClassCastException if the view is inflated with any other kind of
        // context.
        activity = (BaseFragmentActivity) context;
        firstImage = new ImageView(getContext());
        firstImage.setBackgroundResource(R.color.skin_mhl_color_b1);
        countText = new TextView(context);
        countText.setBackgroundResource(R.color.skin_mhl_color_b7_60);
        countText.setTextColor(CommonUtils.getColor(R.color.skin_mhl_color_b6));
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countText.setGravity(Gravity.CENTER);

        // These three children are created once and re-added on later fills, not recreated.
        collectIcon = new ImageView(context);
        collectIcon.setImageResource(R.drawable.feed_collect_selector);
    }

    /**
     * 显示首图；图片总数不少于5张时再显示4张小图，多于5张时显示图片数量
     *
     * @param pictures 图片地址
     * @param count    图片总数
     */
    public void setImages(List<String> pictures, int count) {
        // Clearing the flags first keeps a previous fill's arrangement from leaking into the next
        // measure and layout.
        reset();

        // With no children left, onMeasure and onLayout take their zero-child early paths.
        if (CommonUtils.isEmpty(pictures)) {
            removeAllViews();
            return;
        }
        imageUrls.addAll(pictures);

        int childCount = getChildCount();

        // Child 0 is taken to be firstImage from an earlier fill. Any thumbnails and the count
        // label after it are dropped and rebuilt below.
        if (childCount > 1) {
            removeViews(1, childCount - 1);
        } else if (firstImage.getParent() == null) {
            addView(firstImage);
        }

        ImageLoader.getInstance().load(imageUrls.get(0)).into(firstImage);

        // The count comes from the caller, not from pictures.size(). When it is 5 or more,
        // pictures needs at least 5 entries, or get(i) throws IndexOutOfBoundsException.
        if (count >= 5) {
            gridMode = true;
            for (int i = 1; i < 5; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundResource(R.color.skin_mhl_color_b1);
                addView(imageView);
                ImageLoader.getInstance().load(imageUrls.get(i)).into(imageView);
            }

            if (count > 5) {
                hasOverflow = true;
                String countString = String.format(PHOTO_COUNT_FORMAT, count);
                // The large-text span covers the digits plus the newline. Its length comes from
                // the digit count of the total count, so "12\n张图片" spans its first three
                // characters.
                int start = String.valueOf(count).length();
                SpannableString ss = new SpannableString(countString);
                ss.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(26)), 0, start + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                countText.setText(ss);
                // Here the label is the last child, so onLayout pins it to the top right, while
                // hasOverflow sends the fourth thumbnail to the bottom-right corner.
                addView(countText);
            }
        }

    }

    /**
     * @param pictures 图片地址
     * @param article  ArticleBase
     */
    public void setArticle(List<String> pictures, final ArticleBase article, final PageRecord record) {
        this.article = article;
        reset();

        if (CommonUtils.isEmpty(pictures) || article == null) {
            removeAllViews();
            return;
        }

        isLargeLayout = (article.articleType == 9);

        imageUrls.addAll(pictures);

        int childCount = getChildCount();

        // Image URLs are sized from the screen width minus 30dp, while onMeasure sizes from the
        // measure spec.
        int width = CommonUtils.getScreenWidth(getContext()) - CommonUtils.dp2px(30f);
        if (isLargeLayout) {
            // Example: width 990 gives a left tile of 556 by 988 and right tiles 415 wide. With
            // spacing 18, each right tile is (988 - 18) / 2 = 485 high.
            int child1width = (int) (185.0F * width / 329.0F);
            int child1Height = (int) (child1width * 16.0F / 9.0F);
            int child2Width = (int) (width * 138.0F / 329.0F);
            int innerHeight = (child1Height - spacing) / 2;
            // This branch always builds three new tiles. removeAllViews also detaches the collect
            // icon, so addView can take it again at the end.
            removeAllViews();
            for (int i = 0; i < 3; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundResource(R.color.skin_mhl_color_b1);
                addView(imageView);
                // If there are fewer URLs than tiles, the tile reuses the first URL at the
                // left-tile size, so a single picture fills all three.
                if (imageUrls.size() < i + 1) {
                    String imageUrl = ImageUrlUtil.buildImageUrl(imageUrls.get(0), child1width, child1Height, 0, 0);
                    ImageLoader.getInstance().load(imageUrl).into(imageView);
                } else {
                    String imageUrl = ImageUrlUtil.buildImageUrl(imageUrls.get(i), i == 0 ? child1width : child2Width, i == 0 ? child1Height : innerHeight, 0, 0);
                    ImageLoader.getInstance().load(imageUrl).into(imageView);
                }
            }
        } else {
            // Child 0 differs from firstImage when the previous fill used the large layout, so
            // everything is dropped. Otherwise every child after firstImage, including the icon
            // and label, is removed so both can be added again. addView throws
            // IllegalStateException for a child that still has a parent.
            if (childCount > 0 && getChildAt(0) != firstImage) {
                removeAllViews();
                addView(firstImage);
            } else if (childCount > 1) {
                removeViews(1, childCount - 1);
            } else if (firstImage.getParent() == null) {
                addView(firstImage);
            }

            // The first image is requested at 4:3, for example 990 by 742.
            int height = (int) (width * 3f / 4f);
            String imageUrl = ImageUrlUtil.buildImageUrl(pictures.get(0), width, height, 0, 0);
            ImageLoader.getInstance().load(imageUrl).into(firstImage);

            // The decision uses article.pictureCount. pictures must then hold at least five URLs
            // for the loop below.
            if (article.pictureCount >= 5) {
                gridMode = true;

                for (int i = 1; i < 5; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setBackgroundResource(R.color.skin_mhl_color_b1);
                    imageView.setClickable(false);
                    imageView.setFocusable(false);
                    addView(imageView);
                    String url = pictures.get(i);
                    // Thumbnails are requested as squares of a quarter of the width, for example
                    // 247 for a width of 990.
                    int side = width / 4;
                    String minUrl = ImageUrlUtil.buildImageUrl(url, side, side, 0, 0);
                    ImageLoader.getInstance().load(minUrl).into(imageView);
                }
                if (article.pictureCount > 5) {
                    hasOverflow = true;
                    String countString = String.format(PHOTO_COUNT_FORMAT, article.pictureCount);
                    int start = String.valueOf(article.pictureCount).length();
                    SpannableString ss = new SpannableString(countString);
                    ss.setSpan(new AbsoluteSizeSpan(CommonUtils.sp2px(26)), 0, start + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countText.setText(ss);
                    // The collect icon is added after this label, which makes the label
                    // second-to-last. onMeasure then sizes it square like a thumbnail, and
                    // onLayout sets it over the fourth thumbnail at the bottom right.
                    addView(countText);
                }
            } else {
                hasOverflow = false;
                gridMode = false;
            }
        }

        // The selected state reflects isCollected == 1, and the selector drawable switches on it.
        collectIcon.setSelected(article.isCollected == 1 ? true : false);
        collectIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the article's category, its current collected value and its id. The
                // outcome arrives in collectListener.
                CollectManager.toggleCollect(activity, article.category, article.isCollected,
                        article.articleId, collectListener);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Added last in both branches. In the large layout it is child 3; in the normal layout
        // onMeasure leaves its params alone and onLayout pins it top right with a 10dp inset.
        addView(collectIcon);

    }

    /**
     * Children are left untouched here. Each caller decides what to remove.
     */
    private void reset() {
        gridMode = false;
        hasOverflow = false;
        isLargeLayout = false;
        imageUrls.clear();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int childCount = getChildCount();
        // With no children, the view falls back to the default ViewGroup measurement.
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // This path expects at least three children. A fourth child, the collect icon, keeps the
        // default wrap-content params it got from addView.
        if (isLargeLayout) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int child1width = (int) (185.0F * width / 329.0F);
            int child1Height = (int) (child1width * 16.0F / 9.0F);
            int child2Width = (int) (width * 138.0F / 329.0F);
            int innerHeight = (child1Height - spacing) / 2;
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    View view = getChildAt(0);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = child1width;
                    params.height = child1Height;
                    view.setLayoutParams(params);
                } else {
                    View view = getChildAt(i);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = child2Width;
                    params.height = innerHeight;
                    view.setLayoutParams(params);
                }
            }
            // measureChildren pairs the parent spec with each child's exact params, so the tiles
            // measure at exactly the sizes set above.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // The total height equals the left tile. The right tiles plus spacing fill it, for
            // example 485 + 18 + 485 = 988.
            setMeasuredDimension(width, child1Height);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * 3f / 4f);
            // Four squares and three gaps span the width. Example: width 990 with spacing 18 gives
            // side (990 - 54) / 4 = 234, and a total height of 742 + 234 + 18 = 994.
            int side = (width - spacing * 3) / 4;
            View view = getChildAt(0);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);


            if (gridMode) {
                height += side + spacing;
                // A last child that is the count label or collect icon keeps its own params; the
                // other children after the first become square thumbnails.
                if (getChildAt(childCount - 1) == collectIcon || getChildAt(childCount - 1) == countText) {
                    childCount -= 1;
                }
                for (int i = 1; i < childCount; i++) {
                    view = getChildAt(i);
                    params = view.getLayoutParams();
                    params.width = side;
                    params.height = side;
                    view.setLayoutParams(params);
                }
            }
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(width, height);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        int maxWidth = getMeasuredWidth();
        int maxHeight = getMeasuredHeight();

        if (isLargeLayout) {
            for (int i = 0; i < childCount; i++) {

                View child = getChildAt(i);

                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();

                if (i == 0) {
                    // The left tile runs from the top to the full measured height.
                    child.layout(0, 0, measuredWidth, maxHeight);
                } else if (i == 1) {
                    child.layout(maxWidth - measuredWidth, 0, maxWidth, measuredHeight);
                } else if (i == 2) {
                    child.layout(maxWidth - measuredWidth, maxHeight - measuredHeight, maxWidth, maxHeight);
                } else if (i == 3) {
                    // The fourth child is the collect icon, inset 10dp from the top and right.
                    child.layout(maxWidth - measuredWidth - CommonUtils.dp2px(10), CommonUtils.dp2px(10), maxWidth - CommonUtils.dp2px(10), measuredHeight + CommonUtils.dp2px(10));
                }
            }
        } else {
            int rowWidth = 0;
            for (int i = 0; i < childCount; i++) {

                boolean isLastItem = (i == childCount - 1);
                boolean isSecondLastItem = (i == childCount - 2);

                View child = getChildAt(i);

                int measuredWidth = child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();

                if (i == 0) {
                    child.layout(0, 0, measuredWidth, measuredHeight);
                } else if (isLastItem && (child == collectIcon || child == countText)) {
                    child.layout(maxWidth - measuredWidth - CommonUtils.dp2px(10), CommonUtils.dp2px(10), maxWidth - CommonUtils.dp2px(10), measuredHeight + CommonUtils.dp2px(10));
                } else if (hasOverflow && isSecondLastItem) {
                    child.layout(maxWidth - measuredWidth, maxHeight - measuredHeight, maxWidth, maxHeight);
                } else {

                    // The remaining children run left to right along the bottom edge, each
                    // followed by spacing. With side 234 and spacing 18, the left edges are 0,
                    // 252, 504 and 756.
                    rowWidth += measuredWidth;

                    int l2 = rowWidth - measuredWidth;
                    child.layout(l2, maxHeight - measuredHeight, rowWidth, maxHeight);

                    rowWidth += spacing;
                }
            }
        }
    }


    private CollectManager.CollectCallback collectListener = new CollectManager.CollectCallback() {
        @Override
        public void onCollectResult(boolean success, long itemId) {
            // On success, while the activity is not finishing, it posts event type 1 and a toast.
            // On failure it shows a retry toast. A success that comes after the activity began
            // finishing does nothing.
            if (success && !activity.isFinishing()) {
                EventBus.getDefault().post(new CollectEvent(1, itemId));
                ToastUtil.showToast("收藏成功");
            } else if (!success) {
                ToastUtil.showToast("收藏失败，请重试");
            }
        }

        @Override
        public void onCancelCollectResult(boolean success, long itemId) {
            if (success && !activity.isFinishing()) {
                // A cancelled collect posts event type 0 with the same item id.
                EventBus.getDefault().post(new CollectEvent(0, itemId));
                ToastUtil.showToast("已取消收藏");
            } else {
                ToastUtil.showToast("取消收藏失败，请重试");
            }
        }
    };
}
