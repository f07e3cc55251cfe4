/*
 * Builds a dialog body of tappable labels in two titled groups and keeps, for each group, a list
 * of the items currently checked. setData fills the item lists and pre-checks items.
 * createContentView lays each group out in rows, and each toggle's click adds or removes its item
 * in that group's checked list. onSubmit passes copies of both checked lists to the selected
 * listener. createContentView reads the items, checked lists and textSize when it runs, so toggles
 * it has already built do not change when setData or setTextSize is called afterwards.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Place type picker: two groups of toggles, the place types and the ceremony kinds, any number
 * of each. Confirm hands over the checked items of both groups; the cancel button (labelled
 * reset by the caller) tells the reset listener.
 */
public class TypePickerDialog extends BasePicker {

    /**
     * Toggles per row. Each toggle takes an equal share of the row width, so this also fixes the
     * number of columns.
     */
    private static final int PER_ROW = 4;

    private List<ItemBean> types = new ArrayList<>();
    private List<ItemBean> rites = new ArrayList<>();
    /**
     * These lists are final so the click handlers that hold them and onSubmit keep sharing the
     * same instances. setData clears them instead of replacing them.
     */
    private final List<ItemBean> checkedTypes = new ArrayList<>();
    private final List<ItemBean> checkedRites = new ArrayList<>();
    private int textSize = 14;
    private OnTypeSelectedListener selectedListener;

    public interface OnTypeSelectedListener {
        void onTypeSelected(List<ItemBean> types, List<ItemBean> rites);
    }

    public interface OnTypeResetListener {
        void onReset();
    }

    public TypePickerDialog(Activity activity) {
        super(activity);
    }

    /**
     * Items are matched to the checked ones by tag id.
     */
    public void setData(List<ItemBean> typeList, List<ItemBean> riteList, List<ItemBean> selectedTypes,
                        List<ItemBean> selectedRites) {
        // A null list counts as empty, and addGroup then draws nothing for that group, not even
        // its title.
        types = typeList != null ? typeList : new ArrayList<ItemBean>();
        rites = riteList != null ? riteList : new ArrayList<ItemBean>();
        checkedTypes.clear();
        checkedRites.clear();
        collectChecked(types, selectedTypes, checkedTypes);
        collectChecked(rites, selectedRites, checkedRites);
    }

    /**
     * Adds to out each item of items whose tagId matches any selected entry, in the order of
     * items. It stores the item from items rather than the selected entry, so later contains
     * checks on a toggle's item find it. The break stops an item being added twice when selected
     * repeats a tagId. Example: items with tagIds 1, 2, 3 and selected 3, 1, 3 give out = [item 1,
     * item 3]. A null selected leaves nothing checked.
     */
    private static void collectChecked(List<ItemBean> items, List<ItemBean> selected, List<ItemBean> out) {
        if (selected == null) {
            return;
        }
        for (ItemBean item : items) {
            for (ItemBean s : selected) {
                if (s.tagId == item.tagId) {
                    out.add(item);
                    break;
                }
            }
        }
    }

    /** Toggle text size, in sp. */
    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setOnTypeResetListener(final OnTypeResetListener listener) {
        setOnResetListener(new OnResetListener() {
            @Override
            public void onReset() {
                listener.onReset();
            }
        });
        setResetEnabled(true);
    }

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = CommonUtils.dp2px(10);
        layout.setPadding(padding, 0, padding, padding);
        addGroup(layout, "场地类型", types, checkedTypes);
        addGroup(layout, "仪式类型", rites, checkedRites);
        return layout;
    }

    private void addGroup(LinearLayout layout, String title, List<ItemBean> items, final List<ItemBean> checked) {
        if (items.isEmpty()) {
            return;
        }
        int padding = CommonUtils.dp2px(10);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(CommonUtils.getColor(R.color.color_999999));
        titleView.setPadding(0, padding, 0, padding / 2);
        layout.addView(titleView);

        // Stays null until the first pass, where index 0 always starts a row, so row is set before
        // any toggle is added to it.
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(row);
            }
            final ItemBean item = items.get(i);
            final TextView toggle = new TextView(getContext());
            toggle.setText(item.name);
            toggle.setTextSize(textSize);
            toggle.setGravity(Gravity.CENTER);
            toggle.setSingleLine(true);
            toggle.setPadding(0, padding / 2, 0, padding / 2);
            showChecked(toggle, checked.contains(item));
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this item's membership in the group's checked list. A newly checked
                    // item goes to the end, so the checked order follows the taps, not the list
                    // order.
                    if (checked.contains(item)) {
                        checked.remove(item);
                    } else {
                        checked.add(item);
                    }
                    showChecked(toggle, checked.contains(item));
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(padding / 4, padding / 4, padding / 4, padding / 4);
            row.addView(toggle, params);
        }
        // The last row keeps the column width of the full rows.
        for (int i = items.size() % PER_ROW; i > 0 && i < PER_ROW; i++) {
            // Example: 6 items leave 2 in the last row, so spacers fill positions 2 and 3. With 8
            // items the remainder is 0 and no spacer is added.
            row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
        }
    }

    /**
     * Sets the selected state as well as the background and text colour, so the first draw and
     * every tap show a toggle the same way.
     */
    private void showChecked(TextView toggle, boolean isChecked) {
        toggle.setSelected(isChecked);
        toggle.setBackgroundResource(isChecked ? R.drawable.feature_item_actvie_bg : R.drawable.feature_item_bg);
        toggle.setTextColor(CommonUtils.getColor(isChecked ? R.color.white : R.color.color_333333));
    }

    @Override
    protected void onSubmit() {
        if (selectedListener != null) {
            // Passes copies, so the listener may keep or change them without touching the dialog's
            // lists.
            selectedListener.onTypeSelected(new ArrayList<>(checkedTypes), new ArrayList<>(checkedRites));
        }
    }
}
