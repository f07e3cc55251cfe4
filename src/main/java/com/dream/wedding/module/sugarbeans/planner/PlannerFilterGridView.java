/*
 * A single-choice grid of filter tags with confirm and reset buttons that records the chosen tag
 * in one of four slot groups of the shared FilterSelectionManager singleton, picked by filterType.
 * Tapping an item or confirming runs applyFilter. That first calls clearSelection, which posts a
 * FilterChangeEvent flagged false with the slot's old tag ids and empties the slot. It then calls
 * saveSelection, which refills ids, positions and tags from the grid's checked positions and posts
 * the new ids flagged true. Reset empties the slot and the grid's check state, and every path ends
 * by calling filterDoneListener if one is set.
 */
package com.dream.wedding.module.sugarbeans.planner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.base.widget.filter.view.GridViewInScrollView;
import com.dream.wedding.bean.pojo.FilterTag;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterDoneListener;
import unnamed.FilterGridAdapter;
import unnamed.FilterChangeEvent;
import unnamed.FilterSelectionManager;
import unnamed.CommonUtils;

public class PlannerFilterGridView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.grid_view)
    GridViewInScrollView mTopGrid;
    @BindView(R.id.confirm_btn)
    Button bt_confirm;
    @BindView(R.id.reset_btn)
    Button bt_reset;
    /**
     * Built as an anonymous subclass in initAdapter; its getData list is what the grid's checked
     * positions index into, so it must match what the grid shows.
     */
    private FilterGridAdapter<FilterTag> gridAdapter;
    /**
     * Selects the slot group in FilterSelectionManager: 0 first, 1 second, 2 third, 3 fourth. It
     * defaults to 0, and any other value makes both switches do nothing.
     */
    private int filterType;
    private FilterDoneListener filterDoneListener;

    public PlannerFilterGridView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so every instance is inflated and wired the
     * same way.
     */
    public PlannerFilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife binds the views, and
     * initAdapter must run before setAdapter because gridAdapter is null until then.
     */
    private void initView(Context context) {
        inflate(context, R.layout.merge_planner_filter_grid, this);
        setBackgroundResource(android.R.color.white);
        ButterKnife.bind(this, this);
        bt_confirm.setOnClickListener(this);
        bt_reset.setOnClickListener(this);
        initAdapter(context);
        // Single choice keeps at most one true entry in getCheckedItemPositions, so the lists
        // built in saveSelection hold zero or one element.
        mTopGrid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mTopGrid.setAdapter(gridAdapter);
        mTopGrid.setVerticalSpacing(CommonUtils.dp2px(20f));
        mTopGrid.setNumColumns(3);
    }

    private void initAdapter(Context context) {
        // Starts with null data; setTopGridData supplies the tags later, and getItemText shows
        // each tag through getTagName.
        gridAdapter = new FilterGridAdapter(null, context) {
            @Override
            public String getItemText(Object object) {
                return getTagName((FilterTag) object);
            }

            // Left empty, so checked text views keep their default look.
            @Override
            protected void setupCheckedTextView(FilterCheckedTextView tv) {

            }

            // Strips the trailing "婚礼" suffix from the tag name before display
            public String getTagName(FilterTag tag) {
                // This changes name on the FilterTag object itself, so anything else holding the
                // same tag sees the shortened name. A second call strips again only if the
                // shortened name still ends with the suffix.
                if (!CommonUtils.isEmpty(tag.name) && tag.name
                        .endsWith("婚礼")){
                    tag.name = tag.name.substring(0, tag.name.length() - "婚礼".length());
                }

                return tag.name;
            }
        };
        mTopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In single choice mode the grid marks the tapped position checked before calling
                // this listener, so applyFilter reads the new choice.
                applyFilter();
                if (filterDoneListener != null) {
                    filterDoneListener.onFilterDone();
                }
            }
        });
    }

    /**
     * Lists that CommonUtils.isEmpty reports as empty are ignored, and the adapter keeps its
     * previous data.
     */
    public void setTopGridData(List<FilterTag> datas) {
        if (CommonUtils.isEmpty(datas)) {
            return;
        }

        gridAdapter.setData(datas);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * Check state is cleared first so old positions do not point into the new list; the stored
     * slot in FilterSelectionManager is not touched here.
     */
    public void updateData(List<FilterTag> datas) {

        mTopGrid.clearChoices();
        setTopGridData(datas);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same path as tapping a grid item.
            case R.id.confirm_btn:
                applyFilter();
                if (filterDoneListener != null) {
                    filterDoneListener.onFilterDone();
                }
                break;
            // Reset posts only the false event from clearSelection, never a true one;
            // notifyDataSetChanged redraws the cells as unchecked.
            case R.id.reset_btn:
                clearSelection();
                mTopGrid.clearChoices();
                gridAdapter.notifyDataSetChanged();
                if (filterDoneListener != null) {
                    filterDoneListener.onFilterDone();
                }
                break;
        }
    }

    /**
     * With no adapter data the slot keeps its previous selection untouched, and no data.get
     * lookups run against an empty list.
     */
    private void applyFilter() {
        if (!CommonUtils.isEmpty(gridAdapter.getData())) {
            clearSelection();
            saveSelection();
        }
    }

    /**
     * addAll appends rather than replaces, so this relies on clearSelection having just emptied
     * the slot. For example, with position 2 checked and data[2].tagId 15, the slot gets ids [15],
     * positions [2] and tags [data[2]], and an event with [15] and true is posted.
     */
    private void saveSelection() {

        switch (filterType) {
            case 0:
                FilterSelectionManager.getInstance().firstTagIds.addAll(getSelectedTagIds(mTopGrid.getCheckedItemPositions
                        (), gridAdapter.getData()));
                FilterSelectionManager.getInstance().firstPositions.addAll(getSelectedPositions(mTopGrid
                        .getCheckedItemPositions
                        ()));
                FilterSelectionManager.getInstance().firstTags.addAll(getSelectedTags
                        (mTopGrid
                                .getCheckedItemPositions
                                        (), gridAdapter.getData()));
                EventBus.getDefault().post(new FilterChangeEvent(getSelectedTagIds

                        (mTopGrid.getCheckedItemPositions(), gridAdapter.getData()), true));
                break;
            case 1:
                FilterSelectionManager.getInstance().secondTagIds.addAll(getSelectedTagIds(mTopGrid.getCheckedItemPositions(),
                        gridAdapter.getData()));
                FilterSelectionManager.getInstance().secondPositions.addAll(getSelectedPositions(mTopGrid
                        .getCheckedItemPositions
                        ()));
                FilterSelectionManager.getInstance().secondTags.addAll(getSelectedTags
                        (mTopGrid
                                .getCheckedItemPositions
                                        (), gridAdapter.getData()));
                EventBus.getDefault().post(new FilterChangeEvent(getSelectedTagIds

                        (mTopGrid.getCheckedItemPositions(), gridAdapter.getData()), true));
                break;
            case 2:
                FilterSelectionManager.getInstance().thirdTagIds.addAll(getSelectedTagIds(mTopGrid.getCheckedItemPositions(),
                        gridAdapter.getData()));
                FilterSelectionManager.getInstance().thirdPositions.addAll(getSelectedPositions(mTopGrid
                        .getCheckedItemPositions
                        ()));
                FilterSelectionManager.getInstance().thirdTags.addAll(getSelectedTags
                        (mTopGrid
                                .getCheckedItemPositions
                                        (), gridAdapter.getData()));
                EventBus.getDefault().post(new FilterChangeEvent(getSelectedTagIds(mTopGrid
                        .getCheckedItemPositions(), gridAdapter.getData()), true));
                break;
            case 3:
                FilterSelectionManager.getInstance().fourthTagIds.addAll(getSelectedTagIds(mTopGrid.getCheckedItemPositions(),
                        gridAdapter.getData()));
                FilterSelectionManager.getInstance().fourthPositions.addAll(getSelectedPositions(mTopGrid
                        .getCheckedItemPositions
                        ()));
                FilterSelectionManager.getInstance().fourthTags.addAll(getSelectedTags
                        (mTopGrid
                                .getCheckedItemPositions
                                        (), gridAdapter.getData()));
                EventBus.getDefault().post(new FilterChangeEvent(getSelectedTagIds

                        (mTopGrid.getCheckedItemPositions(), gridAdapter.getData()), true));
                break;

        }
    }

    /**
     * A SparseBooleanArray can keep false entries for positions that were unchecked, so valueAt
     * filters them. keyAt gives the adapter position, which must be below data.size().
     */
    private List<Integer> getSelectedTagIds(SparseBooleanArray positions, List<FilterTag> data) {
        List<Integer> tagIds = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            if (positions.valueAt(i)) {
                tagIds.add(data.get(positions.keyAt(i)).tagId);
            }
        }
        return tagIds;
    }

    /**
     * Same walk as getSelectedTagIds, but it collects the FilterTag objects themselves, shared
     * with the adapter's list.
     */
    private List<FilterTag> getSelectedTags(SparseBooleanArray positions,
                                            List<FilterTag> data) {
        List<FilterTag> tags = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            if (positions.valueAt(i)) {
                tags.add(data.get(positions.keyAt(i)));
            }
        }
        return tags;
    }

    /**
     * Collects only the checked adapter positions; restoreChecked can take these back to re-check
     * the grid.
     */
    private List<Integer> getSelectedPositions(SparseBooleanArray positions) {
        List<Integer> positionTags = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            if (positions.valueAt(i)) {
                positionTags.add(positions.keyAt(i));
            }
        }
        return positionTags;
    }


    /**
     * Each case posts the slot's own tagIds list, not a copy, and then clears it. The event object
     * therefore refers to a list that is empty once clear() runs.
     */
    private void clearSelection() {
        switch (filterType) {
            case 0:
                FilterSelectionManager.getInstance().firstPositions.clear();
                FilterSelectionManager.getInstance().firstTags.clear();
                EventBus.getDefault().post(new FilterChangeEvent(FilterSelectionManager.getInstance().firstTagIds, false));
                FilterSelectionManager.getInstance().firstTagIds.clear();
                break;

            case 1:
                FilterSelectionManager.getInstance().secondPositions.clear();
                FilterSelectionManager.getInstance().secondTags.clear();
                EventBus.getDefault().post(new FilterChangeEvent(FilterSelectionManager.getInstance().secondTagIds, false));
                FilterSelectionManager.getInstance().secondTagIds.clear();
                break;
            case 2:
                FilterSelectionManager.getInstance().thirdPositions.clear();
                FilterSelectionManager.getInstance().thirdTags.clear();
                EventBus.getDefault().post(new FilterChangeEvent(FilterSelectionManager.getInstance().thirdTagIds, false));
                FilterSelectionManager.getInstance().thirdTagIds.clear();
                break;
            case 3:
                FilterSelectionManager.getInstance().fourthPositions.clear();
                FilterSelectionManager.getInstance().fourthTags.clear();
                EventBus.getDefault().post(new FilterChangeEvent(FilterSelectionManager.getInstance().fourthTagIds, false));
                FilterSelectionManager.getInstance().fourthTagIds.clear();
                break;
        }
    }


    /**
     * Holds a single listener; a new call replaces the previous one, and null turns the callbacks
     * off.
     */
    public void setOnFilterDoneListener(FilterDoneListener filterDoneListener) {
        this.filterDoneListener = filterDoneListener;
    }

    /**
     * Re-checks the given positions without posting events or changing FilterSelectionManager.
     * Each position must be within the adapter's current data, and in single choice mode only the
     * last position stays checked.
     */
    public void restoreChecked(List<Integer> positions) {
        mTopGrid.clearChoices();
        for (int position : positions) {
            mTopGrid.setItemChecked(position, true);
        }
        gridAdapter.notifyDataSetChanged();
    }

}
