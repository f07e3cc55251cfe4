/*
 * Shows one filter category as a three-column, single-choice grid of FilterTag items with confirm
 * and reset buttons, and writes the choice into the shared ChannelFilterStore. Tapping a cell or
 * pressing confirm runs applySelection. That first empties the store lists for the current
 * category and posts a FilterChangeEvent with false, then copies the checked tag and its id into
 * the store and posts one with true. Reset does only the first half and also clears the grid's
 * checks. filterType, filterMode and priceType choose which store lists are touched, so they must
 * be set before the user can tap. A cell tap, confirm and reset each end by calling the done
 * listener if one is set.
 */
package com.dream.wedding.module.channel.filter;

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

import unnamed.ChannelFilterStore;
import unnamed.CommonUtils;
import unnamed.FilterChangeEvent;
import unnamed.FilterDoneListener;
import unnamed.FilterTagAdapter;

public class ChannelFilterGridView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.grid_view)
    GridViewInScrollView mTopGrid;
    @BindView(R.id.confirm_btn)
    Button bt_confirm;
    @BindView(R.id.reset_btn)
    Button bt_reset;
    private FilterTagAdapter<FilterTag> adapter;
    private FilterDoneListener doneListener;
    /**
     * filterType 0 means price or style, 1 place and 2 colour; any other value makes apply and
     * reset leave the store alone. filterMode is read only when filterType is 0: 0 picks price and
     * any other value picks style. priceType 2 selects lease cost ids, 1 photo combo cost ids, and
     * anything else the plain cost ids. All three default to 0, the plain price filter.
     */
    private int filterType, filterMode, priceType;

    public ChannelFilterGridView(Context context) {
        this(context, null);
    }

    public ChannelFilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        inflate(context, R.layout.merge_channel_filter_grid, this);
        setBackgroundResource(android.R.color.white);
        // Binding must follow the inflate, because the bound views only exist once the merge
        // layout is inflated, and every line below uses the bound fields.
        ButterKnife.bind(this, this);
        bt_confirm.setOnClickListener(this);
        bt_reset.setOnClickListener(this);
        createAdapter(context);
        // Single-choice mode keeps at most one position checked, so each read of
        // getCheckedItemPositions below yields zero or one selected tag.
        mTopGrid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mTopGrid.setAdapter(adapter);
        mTopGrid.setNumColumns(3);
    }

    private void createAdapter(Context context) {
        adapter = new FilterTagAdapter<FilterTag>(null, context) {
            @Override
            public String getItemText(FilterTag tag) {
                return getTagText(tag);
            }

            public String getTagText(FilterTag tag) {
                // This changes the tag itself, so later reads of the same FilterTag see the
                // trimmed name. Only the suffix is removed. For example, "中式婚礼" becomes "中式".
                if (!CommonUtils.isEmpty(tag.name) && tag.name.endsWith("婚礼")) {
                    tag.name = tag.name.substring(0, tag.name.length() - "婚礼".length());
                }
                return tag.name;
            }

            @Override
            protected void setupItemView(FilterCheckedTextView view) {
            }
        };
        // The grid updates its checked positions before this listener runs, so a cell tap commits
        // the choice and closes at once, without the confirm button.
        mTopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                applySelection();
                if (doneListener != null)
                    doneListener.onDone();
            }
        });
    }

    public void setTopGridData(List<FilterTag> data) {
        // Null or empty input is ignored, so the grid keeps the tags it already shows rather than
        // going blank.
        if (CommonUtils.isEmpty(data))
            return;
        adapter.setData(data);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setFillterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void resetData(List<FilterTag> tagList) {
        // Choices are cleared before new data arrives, because checked positions are indexes and
        // would otherwise point at different tags in the new list. With an empty list the old tags
        // stay, but nothing is checked.
        mTopGrid.clearChoices();
        setTopGridData(tagList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                applySelection();
                if (doneListener != null)
                    doneListener.onDone();
                break;
            case R.id.reset_btn:
                // Reset empties the store for this category and posts the removal event, then
                // clears the grid's checks; notifyDataSetChanged redraws the cells so the checked
                // look disappears.
                clearSelection();
                mTopGrid.clearChoices();
                adapter.notifyDataSetChanged();
                if (doneListener != null)
                    doneListener.onDone();
                break;
            default:
                break;
        }
    }

    private void applySelection() {
        // With no tags loaded nothing is cleared or posted, though the callers still fire the done
        // listener.
        if (!CommonUtils.isEmpty(adapter.getData())) {
            // Clearing first leaves the store holding only the current pick, since
            // collectSelection fills the tag lists with addAll and never clears them itself.
            clearSelection();
            collectSelection();
        }
    }

    private void collectSelection() {
        switch (filterType) {
            case 0://price /  style
                if (filterMode == 0) {
                    // Example: with priceType 1 and the cell at position 2 checked,
                    // photoComboCostIds becomes [data[2].tagId], while lease and plain cost ids
                    // stay as clearSelection left them, which is empty.
                    if (priceType == 2) {
                        ChannelFilterStore.getInstance().leaseCostIds.clear();
                        ChannelFilterStore.getInstance().leaseCostIds.addAll(this.getSelectedIds(mTopGrid.getCheckedItemPositions(), adapter.getData()));
                    } else if (priceType == 1) {
                        ChannelFilterStore.getInstance().photoComboCostIds.clear();
                        ChannelFilterStore.getInstance().photoComboCostIds.addAll(this.getSelectedIds(mTopGrid.getCheckedItemPositions(), adapter.getData()));
                    } else {
                        ChannelFilterStore.getInstance().costIds.clear();
                        ChannelFilterStore.getInstance().costIds.addAll(this.getSelectedIds(mTopGrid.getCheckedItemPositions(), adapter.getData()));
                    }
                    // All three price types share the one priceTags list; refreshTitles in the tab
                    // strip builds the price tab title from it.
                    ChannelFilterStore.getInstance().priceTags.addAll(this.getSelectedTags(mTopGrid.getCheckedItemPositions(), adapter.getData()));
                    // The event carries a list of the new ids built again from the grid, flagged
                    // true here, whereas clearSelection posts the old ids flagged false.
                    EventBus.getDefault().post(new FilterChangeEvent(
                            getSelectedIds(mTopGrid.getCheckedItemPositions(), adapter.getData()), true));
                } else {
                    ChannelFilterStore.getInstance().styleIds.clear();
                    ChannelFilterStore.getInstance().styleIds.addAll(this.getSelectedIds(mTopGrid.getCheckedItemPositions(), adapter.getData()));
                    ChannelFilterStore.getInstance().styleTags.addAll(this.getSelectedTags(mTopGrid.getCheckedItemPositions(), adapter.getData()));
                    EventBus.getDefault().post(new FilterChangeEvent(
                            getSelectedIds(mTopGrid.getCheckedItemPositions(), adapter.getData()), true));
                }
                break;
            case 1:// place
                ChannelFilterStore.getInstance().placeIds.clear();
                ChannelFilterStore.getInstance().placeIds.addAll(this.getSelectedIds(mTopGrid.getCheckedItemPositions(), adapter.getData()));
                ChannelFilterStore.getInstance().placeTags.addAll(this.getSelectedTags(mTopGrid.getCheckedItemPositions(), adapter.getData()));
                EventBus.getDefault().post(new FilterChangeEvent(
                        getSelectedIds(mTopGrid.getCheckedItemPositions(), adapter.getData()), true));
                break;
            case 2://color
                ChannelFilterStore.getInstance().colorIds.clear();
                ChannelFilterStore.getInstance().colorIds.addAll(this.getSelectedIds(mTopGrid.getCheckedItemPositions(), adapter.getData()));
                ChannelFilterStore.getInstance().colorTags.addAll(this.getSelectedTags(mTopGrid.getCheckedItemPositions(), adapter.getData()));
                EventBus.getDefault().post(new FilterChangeEvent(
                        getSelectedIds(mTopGrid.getCheckedItemPositions(), adapter.getData()), true));
                break;
            default:
                break;
        }

    }


    /**
     * The sparse array may contain false entries, so only true values count, and each key is a
     * position in data. Example: entries {1:false, 4:true} give [data.get(4).tagId]. data must be
     * the list the grid was built from, or the positions point outside it.
     */
    private List<Integer> getSelectedIds(SparseBooleanArray positions, List<FilterTag> data) {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            boolean on = positions.valueAt(i);
            if (on) {
                result.add(data.get(positions.keyAt(i)).tagId);
            }
        }
        return result;
    }

    /**
     * Same walk as getSelectedIds, but returns the FilterTag objects themselves, whose names the
     * adapter may already have trimmed.
     */
    private List<FilterTag> getSelectedTags(SparseBooleanArray positions, List<FilterTag> data) {
        List<FilterTag> result = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            boolean on = positions.valueAt(i);
            if (on) {
                result.add(data.get(positions.keyAt(i)));
            }
        }
        return result;
    }

    /**
     * Empties the store lists for the current category only; in price mode all three cost id lists
     * are cleared. Each removal event is built from the store's id list before that list is
     * cleared, so it is created while the old ids are still there.
     */
    private void clearSelection() {
        switch (filterType) {
            case 0:
                if (filterMode == 0) {
                    ChannelFilterStore.getInstance().priceTags.clear();
                    ChannelFilterStore.getInstance().leaseCostIds.clear();
                    ChannelFilterStore.getInstance().photoComboCostIds.clear();
                    EventBus.getDefault().post(new FilterChangeEvent(
                            ChannelFilterStore.getInstance().costIds, false));
                    ChannelFilterStore.getInstance().costIds.clear();
                } else {
                    ChannelFilterStore.getInstance().styleTags.clear();
                    EventBus.getDefault().post(new FilterChangeEvent(
                            ChannelFilterStore.getInstance().styleIds, false));
                    ChannelFilterStore.getInstance().styleIds.clear();
                }
                break;
            case 1:
                ChannelFilterStore.getInstance().placeTags.clear();
                EventBus.getDefault().post(new FilterChangeEvent(
                        ChannelFilterStore.getInstance().placeIds, false));
                ChannelFilterStore.getInstance().placeIds.clear();
                break;
            case 2:
                ChannelFilterStore.getInstance().colorTags.clear();
                EventBus.getDefault().post(new FilterChangeEvent(
                        ChannelFilterStore.getInstance().colorIds, false));
                ChannelFilterStore.getInstance().colorIds.clear();
                break;
            default:
                break;
        }
    }

    public void setOnFilterDoneListener(FilterDoneListener listener) {
        this.doneListener = listener;
    }
}
