/*
 * A horizontal tab bar in which each tab shows a title and a two-level arrow drawable, backed by a
 * popup that holds a photo-group filter panel and a sort panel. Tab clicks switch the text colour
 * and drawable level between selected and normal, and report to an optional item listener.
 * showFilterPopup builds the popup and its panels, and showFilterPanel then shows the panel for
 * one tab and drops the popup under the bar. A panel choice writes into the shared
 * PhotoFilterParams singleton, renames its tab and calls notifyFilterDone. Closing the popup
 * resets the current tab. setTitles must run before any tab method, and showFilterPopup must run
 * before showFilterPanel.
 */
package com.dream.wedding.module.sugarbeans.weddingphotos;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.typeview.SingleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.FilterTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FilterDoneListener;
import unnamed.FilterItemAdapter;
import unnamed.FilterPopupWindow;
import unnamed.ItemSelectListener;
import unnamed.WeddingPhotoItem;
import unnamed.PhotoFilterParams;
import unnamed.CommonUtils;

public class WeddingPhotoTabIndicator extends LinearLayout {

  private int lineColor = 0xffdddddd;// 分隔线颜色
  /**
   * init overwrites this dp value with its pixel equivalent, so after construction it holds
   * pixels.
   */
  private int lineMargin = 13;// 分隔线顶部，底部边距，单位dp
  /**
   * Used as pixels as is, with no dp conversion.
   */
  private float borderHeight = 1;// 上下边框高度
  private int borderColor = 0xffeeeeee;// 上下边框颜色
  /**
   * Both indices start at 0, so tab 0 counts as the previously selected tab before the first
   * click.
   */
  private int currentIndex;// 当前选中的tab position
  private int lastIndex;// 上次选中的tab position
  private int textSize = 14;// 字体大小 ,单位sp
  private int normalTextColor = 0xff383838;
  private int selectedTextColor = 0xff383838;
  /**
   * Sets how many dividers are drawn and the valid range checked in setTabText.
   */
  private int titleCount;// tab集合大小
  private int drawablePadding = 10;// drawable与文字间距,距离单位dp

  private OnItemClickListener itemClickListener;
  private Paint linePaint;// 分割线画笔
  private Paint borderPaint;

  /**
   * Cached in onMeasure so onDraw can use the bar's size.
   */
  private int measuredWidth;
  private int measuredHeight;
  private Context context;

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }


  private void init(Context context) {
    this.context = context;
    setOrientation(HORIZONTAL);
    setBackgroundColor(Color.WHITE);
    // Lets onDraw run for the dividers and borders.
    setWillNotDraw(false);
    // 线条画笔
    linePaint = new Paint();
    linePaint.setAntiAlias(true);
    linePaint.setColor(lineColor);
    // 边框画笔
    borderPaint = new Paint();
    borderPaint.setColor(borderColor);
    // px
    lineMargin = CommonUtils.dp2px(lineMargin);
    drawablePadding = CommonUtils.dp2px(drawablePadding);
  }

  public WeddingPhotoTabIndicator(Context context) {
    this(context, null);
  }

  public WeddingPhotoTabIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public WeddingPhotoTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    measuredHeight = getMeasuredHeight();
    measuredWidth = getMeasuredWidth();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 画分割线
    for (int i = 0; i < titleCount - 1; i++) {
      final View childAt = getChildAt(i);
      if (childAt != null && childAt.getVisibility() != GONE) {
        canvas.drawLine(childAt.getRight(), lineMargin, childAt.getRight(), measuredHeight - lineMargin, linePaint);
      }
    }
    // 画上边框
    canvas.drawRect(0, 0, measuredWidth, borderHeight, borderPaint);
    // 画下边框
    canvas.drawRect(0, measuredHeight - borderHeight, measuredWidth, measuredHeight, borderPaint);
  }

  /**
   * 设置自定义标题
   */
  public void setTitles(List<String> titles) {
    // A null or empty list throws instead of leaving a bar with no tabs.
    if (titles == null || titles.isEmpty()) {
      throw new IllegalStateException("条目数量位空");
    }
    // Old tabs are dropped, so new tab ids start again at 0.
    removeAllViews();
    titleCount = titles.size();
    for (int i = 0; i < titleCount; i++) {
      final View tabView = createTabView(titles.get(i), i);
      addView(tabView);
    }
    postInvalidate();
  }

  public void setTitles(String[] titles) {
    setTitles(Arrays.asList(titles));
  }

  public interface OnItemClickListener {
    void onItemClick(View v, int position, boolean isSelected);
  }

  private FilterPopupWindow popupWindow;
  private FrameLayout filterContainer;
  private FilterDoneListener filterDoneListener;

  public void setOnFilterDoneListener(FilterDoneListener filterDoneListener) {
    this.filterDoneListener = filterDoneListener;
  }

  /**
   * While the popup is showing, a click only dismisses it, and the dismiss listener then resets
   * the current tab. Otherwise the listener gets isSelected from the level before this click
   * changes it.
   */
  private void onTabClick(int position) {
    final TextView textView = getTabView(position);
    // Index 2 is the right-hand compound drawable that createTabView sets on every tab.
    final Drawable drawable = textView.getCompoundDrawables()[2];
    final int level = drawable.getLevel();
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    } else {
      if (itemClickListener != null) {
        itemClickListener.onItemClick(textView, position, level == 1);
      }
      // Clicking the same tab again toggles level 0 and 1 along with the colour. Clicking a new
      // tab, for example tab 1 when lastIndex is 0, resets tab 0, selects tab 1 and sets both
      // indices to 1.
      if (lastIndex == position) {
        // 同一个tab
        textView.setTextColor(level == 0 ? selectedTextColor : normalTextColor);
        drawable.setLevel(1 - level);
      } else {
        currentIndex = position;
        resetTab(lastIndex);
        textView.setTextColor(selectedTextColor);
        textView.getCompoundDrawables()[2].setLevel(1);
        lastIndex = position;
      }
    }
  }

  /**
   * Puts a tab back to the normal colour and drawable level 0.
   */
  public void resetTab(int position) {
    final TextView textView = getTabView(position);
    textView.setTextColor(normalTextColor);
    textView.getCompoundDrawables()[2].setLevel(0);
  }

  public void refreshCurrentTab() {
    resetTab(currentIndex);
  }

  /**
   * Each child is a RelativeLayout wrapping the TextView at index 0. A position with no child
   * makes getChildAt return null, and the cast call then throws NullPointerException.
   */
  public TextView getTabView(int position) {
    return (TextView) ((ViewGroup) getChildAt(position)).getChildAt(0);
  }

  /**
   * Builds one tab. The wrapper's id is set to the index, and the click handler reads it back to
   * know which position was tapped.
   */
  private View createTabView(String text, int index) {
    TextView tabView = new TextView(context);
    tabView.setGravity(Gravity.CENTER);
    tabView.setText(text);
    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    tabView.setTextColor(normalTextColor);
    tabView.setSingleLine();
    tabView.setEllipsize(TextUtils.TruncateAt.END);
    // Long titles are cut to about six ems and end with an ellipsis.
    tabView.setMaxEms(6);
    tabView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.level_filter), null);//注意对级别的理解
    tabView.setCompoundDrawablePadding(drawablePadding);
    RelativeLayout rl = new RelativeLayout(context);
    RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    tvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
    rl.addView(tabView, tvLp);
    rl.setId(index);
    // A weight of 1 on every tab shares the bar's width equally.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    lp.weight = 1;
    lp.gravity = Gravity.CENTER;
    rl.setLayoutParams(lp);
    rl.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onTabClick(v.getId());
      }
    });
    return rl;
  }

  /**
   * Only changes how the tab looks. currentIndex and lastIndex stay as they are, unlike
   * onTabClick.
   */
  public void selectTab(int position) {
    TextView textView = getTabView(position);
    textView.setTextColor(selectedTextColor);
    textView.getCompoundDrawables()[2].setLevel(1);
  }

  public int getCurrentIndicatorPosition() {
    return currentIndex;
  }

  public void setCurrentText(String text) {
    setTabText(currentIndex, text);
  }

  public void setTabText(int position, String text) {
    // Accepts positions 0 through titleCount - 1.
    if (position < 0 || position > titleCount - 1) {
      throw new IllegalArgumentException("position 越界");
    }
    TextView textView = getTabView(position);
    // Renaming a tab also returns it to the unselected look.
    textView.setTextColor(normalTextColor);
    textView.setText(text);
    textView.getCompoundDrawables()[2].setLevel(0);
  }

  public int getLastIndicatorPosition() {
    return lastIndex;
  }

  List<WeddingPhotoItem> photoGroups;
  private DoubleListView<WeddingPhotoItem, WeddingPhotoItem> photoView;
  private SingleListView<FilterTag> sortView;

  public void setPhotoGroups(List<WeddingPhotoItem> photoGroups) {
    this.photoGroups = photoGroups;
  }

  /**
   * Inflates a new popup on each call. Slot 0 is the photo-group panel and slot 1 the sort panel.
   * Both are created only when photoGroups is set, and each is added hidden.
   */
  public void showFilterPopup() {
    View popContainer = CommonUtils.getInflater().inflate(R.layout.seller_pop_filter, null);
    filterContainer = (FrameLayout) popContainer.findViewById(R.id.filter_container);
    for (int i = 0; i < 2; i++) {
      View childAt = filterContainer.getChildAt(i);
      if (childAt == null && photoGroups != null) {
        switch (i) {
          case 0:
            childAt = createPhotoFilterView();
            break;
          case 1:
            childAt = createSortFilterView();
            break;
          default:
            break;
        }
      }
      if (childAt != null) {
        filterContainer.addView(childAt, i);
        childAt.setVisibility(GONE);
      }
    }
    // The final true makes the popup focusable.
    popupWindow = new FilterPopupWindow(popContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    popupWindow.setTouchable(true);

    popupWindow.setOutsideTouchable(true);

    popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

    // Taps on the container outside a panel close the popup.
    popContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (popupWindow != null) {
          popupWindow.dismiss();
        }
      }
    });

    // Dismissal, whether by outside tap, tab click or a finished filter, returns the current tab
    // to its unselected look.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override
      public void onDismiss() {
        refreshCurrentTab();
      }
    });
  }

  /**
   * Tab positions double as panel indices. The panel at lastIndex is hidden first, so only the
   * requested one remains visible.
   */
  public void showFilterPanel(int index) {
    filterContainer.getChildAt(getLastIndicatorPosition()).setVisibility(GONE);
    View currentFilterPanel = filterContainer.getChildAt(index);
    if (currentFilterPanel != null) {
      currentFilterPanel.setVisibility(VISIBLE);
    }
    popupWindow.showAsDropDown(this, 0, 0);
  }

  private View createPhotoFilterView() {
    // Both list adapters show each WeddingPhotoItem by its name field.
    photoView = new DoubleListView<WeddingPhotoItem, WeddingPhotoItem>(context).leftAdapter(new FilterItemAdapter(null, context) {
      @Override
      public String provideText(Object item) {
        return getItemName((WeddingPhotoItem) item);
      }

      public String getItemName(WeddingPhotoItem item) {
        return item.name;
      }

      @Override
      protected void initCheckedTextView(FilterCheckedTextView textView) {
      }
    }).rightAdapter(new FilterItemAdapter(null, context) {
      @Override
      public String provideText(Object item) {
        return getItemName((WeddingPhotoItem) item);
      }

      public String getItemName(WeddingPhotoItem item) {
        return item.name;
      }

      @Override
      protected void initCheckedTextView(FilterCheckedTextView textView) {
      }
    }).onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<WeddingPhotoItem, WeddingPhotoItem>() {
      @Override
      public List<WeddingPhotoItem> provideRightList(WeddingPhotoItem weddingPhotoItem, int position) {
        final List<WeddingPhotoItem> photos = weddingPhotoItem.photos;
        // A group whose only child has tagId -1 or 0 has no real sub-choices. Picking it applies
        // the group at once: it renames tab 0, adds the group's tagId, clears the child ids and
        // reports done.
        if (photos != null && photos.size() == 1 && (photos.get(0).tagId == -1 || photos.get(0).tagId == 0)) {
          setTabText(0, weddingPhotoItem.name);
          // Group ids are added to the set, not replaced.
          PhotoFilterParams.getInstance().groupTagIds.add(weddingPhotoItem.tagId);
          PhotoFilterParams.getInstance().childTagIds.clear();
          notifyFilterDone();
        }
        return photos;
      }
    }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<WeddingPhotoItem, WeddingPhotoItem>() {
      @Override
      public void onRightItemClick(WeddingPhotoItem group, WeddingPhotoItem child, int groupPosition, int childPosition) {

        // A child whose name contains "全部" labels tab 0 with the group name, and any other child
        // labels it with its own name.
        setTabText(0, child.name.contains("全部") ? group.name : child.name);
        PhotoFilterParams.getInstance().groupTagIds.add(group.tagId);
        PhotoFilterParams.getInstance().childTagIds.add(child.tagId);
        notifyFilterDone();
      }
    });
    // Preselects group 0 and shows its children on the right.
    if (photoGroups != null) {
      photoView.setLeftList(photoGroups, 0);
      photoView.setRightList(photoGroups.get(0).photos, 0);
    }
    return photoView;
  }

  /**
   * Selects a group from code and applies it the same way as the single-child case. It requires
   * createPhotoFilterView to have built photoView.
   */
  public void selectPhotoGroup(int position) {
    setTabText(0, photoGroups.get(position).name);
    PhotoFilterParams.getInstance().groupTagIds.add(photoGroups.get(position).tagId);
    PhotoFilterParams.getInstance().childTagIds.clear();
    photoView.setLeftList(photoGroups, position);
    photoView.setRightList(photoGroups.get(position).photos, 0);
    notifyFilterDone();
  }

  private View createSortFilterView() {
    sortView = new SingleListView<FilterTag>(context).adapter(new FilterItemAdapter(null, context) {
      @Override
      public String provideText(Object item) {
        return getItemName((FilterTag) item);
      }

      public String getItemName(FilterTag item) {
        return item.name;
      }

      @Override
      protected void initCheckedTextView(FilterCheckedTextView textView) {
      }
    }).onItemClick(new ItemSelectListener<FilterTag>() {
      @Override
      public void onItemSelect(FilterTag tag, int position) {
          // Stores the chosen tag's id, 1 to 4 from getLocalSxListData, under the "sort" key.
          PhotoFilterParams.getInstance().params.put("sort", tag.tagId);
          setTabText(1, tag.name);
          notifyFilterDone();
      }
    });
    sortView.setList(getLocalSxListData(), 0);
    return sortView;
  }

  /**
   * Pairs the first four names of the string array with ids 1, 2, 3 and 4 in that order.
   */
  private List<FilterTag> getLocalSxListData() {
    List<FilterTag> sxList = new ArrayList<>();
    Resources resources = getContext().getResources();
    String[] channel_filter_name = resources.getStringArray(R.array.channel_filter_name);

    if (resources != null && channel_filter_name != null && channel_filter_name.length > 0) {
      sxList.add(new FilterTag(channel_filter_name[0], 1));
      sxList.add(new FilterTag(channel_filter_name[1], 2));
      sxList.add(new FilterTag(channel_filter_name[2], 3));
      sxList.add(new FilterTag(channel_filter_name[3], 4));
    }
    return sxList;
  }

  /**
   * The popup is dismissed here only when a filter-done listener is set.
   */
  private void notifyFilterDone() {
    if (filterDoneListener != null) {
      filterDoneListener.onFilterDone();
      if (popupWindow != null && popupWindow.isShowing()) {
        popupWindow.dismiss();
      }
    }
  }
}
