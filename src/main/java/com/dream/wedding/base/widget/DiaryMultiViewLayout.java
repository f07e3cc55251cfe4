/*
 * Lays out up to maxCount diary pictures in a RecyclerView under vlayout's VirtualLayoutManager.
 * The constructor inflates the view, reads the gap, the cap and the orientation from styled
 * attributes, and creates one DiaryPictureAdapter that is reused from then on. setPictures sizes
 * the recycler from the picture count and builds layout helpers whose span sizes give each count
 * its arrangement. It then hands the truncated list to the adapter. setViewHorizontal must come
 * before setPictures to change the five-picture width.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ADDiaryBookAdapter;
import com.dream.wedding.bean.pojo.Picture;

import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DiaryPictureAdapter;

public class DiaryMultiViewLayout extends LinearLayout {

    private Context context;
    private VirtualLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Read from styled attribute index 3 and passed on to the adapter.
     */
    private int layoutOrientation;
    private DiaryPictureAdapter pictureAdapter;
    private OnePlusNLayoutHelper onePlusNHelper;

    /**
     * Given in dp by the attribute and converted to pixels once, in the constructor.
     */
    private int gap = 0;
    private List<LayoutHelper> helpers;
    private boolean enabled = false;
    /**
     * Caps the pictures shown. It stays 0 when the attribute is absent.
     */
    private int maxCount = 0;
    /**
     * Only read for the five-picture case in setPictures.
     */
    private ADDiaryBookAdapter.Orientation layoutMode;
    private int contentWidth;

    public DiaryMultiViewLayout(Context context) {
        this(context, null);
    }

    public DiaryMultiViewLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryMultiViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        // Reads styleable indices 0, 1 and 3 for the gap, the cap and the orientation.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DiaryMultiViewLayout, defStyleAttr, 0);
        gap = array.getInteger(0, gap);
        gap = CommonUtils.dp2px(gap);
        maxCount = array.getInteger(1, maxCount);
        layoutOrientation = array.getInt(3, 0);
        array.recycle();
        // Built after the attributes are read, so it receives the gap in pixels. The same instance
        // serves every later setPictures call.
        pictureAdapter = new DiaryPictureAdapter(layoutManager, context, enabled, gap);

    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_diarymulit_layout, this);
        recyclerView = view.findViewById(R.id.diary_card_recycler);
        layoutManager = new VirtualLayoutManager(this.context);
        // The recycler's size does not follow its content; setPictures sets its width and height
        // explicitly.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setViewHorizontal(ADDiaryBookAdapter.Orientation mode) {
        layoutMode = mode;
    }

    public void setPictures(List<Picture> pictures, int flag) {
        // A null list returns with the previous layout and data unchanged.
        if (pictures == null) {
            return;
        }
        helpers = new LinkedList<>();
        // Six spans allow rows of one, two or three equal cells (span 6, 3 or 2), as well as a 4 +
        // 2 row.
        GridLayoutHelper gridHelper = new GridLayoutHelper(6);
        gridHelper.setGap(gap);
        gridHelper.setHGap(gap);
        gridHelper.setVGap(gap);

        onePlusNHelper = new OnePlusNLayoutHelper(3);
        // With maxCount at 0, count is 0 and falls to the last branch.
        int count = pictures.size() > maxCount ? maxCount : pictures.size();

        android.view.ViewGroup.LayoutParams params = recyclerView.getLayoutParams();

        int height = 0;
        int w = CommonUtils.getScreenWidth() - CommonUtils.dp2px(30);
        if (count == 1) {
            contentWidth = w;
            height = (int) (w * 0.773);
        } else if (count == 2) {
            contentWidth = w;
            height = (int) (w * 0.5);
        } else if (count == 3) {
            contentWidth = w;
            height = CommonUtils.dp2px(155);
        } else if (count == 4) {
            contentWidth = w;
            // Example with w = 990 and gap 9: 495 + 9 + 326 = 830.
            height = (int) (w * 0.5) + gap + (int) (w * 0.33);
        } else if (count == 5) {
            // In horizontal mode the width shrinks by 40dp instead of 30dp. That narrower w also
            // becomes the recycler width and goes to the adapter.
            if (layoutMode == ADDiaryBookAdapter.Orientation.HORIZONTAL) {
                w = CommonUtils.getScreenWidth() - CommonUtils.dp2px(40);
            }
            contentWidth = w;
            height = (int) (contentWidth * 0.72);
        } else if (count == 6) {
            contentWidth = w;
            height = (int) (w * 0.66) + (int) (w * 0.33) - gap/2;
        } else if (count == 7 || count == 8) {
            contentWidth = w;
            height = (int) (w * 0.5) + gap * 2 + (int) (w * 0.33) * 2;
        } else {
            contentWidth = w;
            // This covers 9 or more pictures, and 0: three rows of thirds. With w = 990 and gap 9,
            // it gives 980.1 + 27 - 4 = 1003.1, truncated to 1003.
            height = (int) (w * 0.33 * 3 + gap * 3 - gap/2);
        }
        params.width = w;
        params.height = height;
        recyclerView.setLayoutParams(params);

        gridHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // One picture spans a full row. Two take half each, and three or more default to
                // thirds.
                if (count == 1) {
                    return 6;
                } else if (count == 2) {
                    return 3;
                } else if (count == 3) {
                    return 2;
                } else if (count == 4) {
                    if (position == 0) {
                        return 6;
                    } else {
                        return 2;
                    }
                } else if (count == 5) {
                    // Five pictures: the first takes 4 spans and the second 2 to fill row one,
                    // then three thirds fill row two.
                    if (position == 0) {
                        return 4;
                    } else {
                        return 2;
                    }
                } else if (count == 6) {
                    return 2;
                } else if (count == 7) {
                    if (position == 0) {
                        return 6;
                    } else {
                        return 2;
                    }
                } else if (count == 8) {
                    // Eight pictures: two halves on row one, then six thirds on two rows.
                    if (position == 0 || position == 1) {
                        return 3;
                    } else {
                        return 2;
                    }
                } else {
                    return 2;
                }
            }
        });

        helpers.clear();

        // Three pictures use only the one-plus-N helper, with weight 65 on its lead column. The
        // grid helper is not added.
        if (count == 3) {
            onePlusNHelper.setColWeights(new float[]{65});
            helpers.add(onePlusNHelper);
        } else if (count == 6) {
            helpers.add(onePlusNHelper);
            gridHelper.setItemCount(3);
            helpers.add(gridHelper);
        } else {
            gridHelper.setItemCount(count);
            helpers.add(gridHelper);
        }

        layoutManager.setLayoutHelpers(helpers);

        // Truncating to maxCount keeps the adapter's item count equal to what the helpers cover.
        if (pictures.size() > maxCount) {
            pictures = pictures.subList(0, maxCount);
        }
        pictureAdapter.setData(pictures, maxCount, flag, w, layoutOrientation);

        // The same adapter is set again on each call.
        recyclerView.setAdapter(pictureAdapter);
    }

    public void setItemDelegate(ItemClickListener itemDelegate) {
        // Forwards to the adapter made in the constructor, so this works before setPictures.
        pictureAdapter.setItemDelegate(itemDelegate);
    }

    public List<Picture> getAfterPicList() {
        return pictureAdapter.getAfterPicList();
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
