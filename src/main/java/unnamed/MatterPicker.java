/*
 * Shows the caller's matters as toggles, three to a row, and records the choice in the caller's
 * own MatterItem objects. Each show() rebuilds the working set of chosen items from the saved
 * statuses, and a click on a toggle adds its matter to that set or takes it out. Confirm writes
 * the set back as statuses and passes the list and its joined names to the listener. Instances
 * come from Builder, because the constructor is private.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.MatterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of the wedding preparation matters: a grid of toggles, three a row, one per matter.
 * Toggling changes the matter's status (1 chosen, 2 not chosen) in a working copy; confirm writes
 * the statuses back to the given items and tells the listener the list and the chosen names.
 */
public class MatterPicker extends BasePicker {

    private static final int PER_ROW = 3;

    /**
     * Holds the caller's list itself, not a copy, so onSubmit changes the caller's items; a null
     * list becomes an empty one.
     */
    private final List<MatterItem> items;
    /**
     * Working selection for the current showing. Its contents only reach the items on confirm.
     */
    private final List<MatterItem> chosen = new ArrayList<>();
    private final OnMatterSelectedListener listener;

    public interface OnMatterSelectedListener {
        void onMatterSelected(List<MatterItem> items, String joinedNames);
    }

    private MatterPicker(Activity activity, List<MatterItem> items, OnMatterSelectedListener listener) {
        super(activity);
        this.items = items != null ? items : new ArrayList<MatterItem>();
        this.listener = listener;
        setTitleText("筹备事项");
        setCanceledOnTouchOutside(true);
    }

    /**
     * The names of the chosen matters (status 1), joined with "、"; "" when none is chosen.
     */
    public static String joinNames(List<MatterItem> items) {
        // Example: statuses A=1, B=2, C=1 give "A、C". A null list gives "".
        StringBuilder names = new StringBuilder();
        if (items != null) {
            for (MatterItem item : items) {
                if (item.matterStatus == 1) {
                    if (names.length() > 0) {
                        names.append("、");
                    }
                    names.append(item.matterName);
                }
            }
        }
        return names.toString();
    }

    @Override
    public void show() {
        // Each showing starts from the items' saved statuses.
        chosen.clear();
        // Clicks made without confirming are dropped here, since the set is rebuilt from the saved
        // statuses on every show.
        for (MatterItem item : items) {
            if (item.matterStatus == 1) {
                chosen.add(item);
            }
        }
        super.show();
        // Repaints the toggles from the rebuilt set. This does nothing while the toggles list is
        // still empty.
        refreshToggles();
    }

    /**
     * Filled in the same order as items, so toggles.get(i) belongs to items.get(i); refreshToggles
     * relies on this.
     */
    private final List<TextView> toggles = new ArrayList<>();

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = CommonUtils.dp2px(10);
        layout.setPadding(padding, padding, padding, padding);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on. The first item always makes one, so
            // row is never null below.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(row);
            }
            final MatterItem item = items.get(i);
            TextView toggle = new TextView(getContext());
            toggle.setText(item.matterName);
            toggle.setGravity(Gravity.CENTER);
            toggle.setSingleLine(true);
            toggle.setPadding(0, padding / 2, 0, padding / 2);
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the matter if it was chosen, otherwise adds it.
                    if (!chosen.remove(item)) {
                        chosen.add(item);
                    }
                    refreshToggles();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            row.addView(toggle, params);
            toggles.add(toggle);
        }
        // Pads the last row with empty views of equal weight so its toggles stay a third wide. For
        // example, 7 items leave a remainder of 1, so i runs 1 and 2 and adds two spacers. A
        // remainder of 0, which includes an empty list, adds none.
        for (int i = items.size() % PER_ROW; i > 0 && i < PER_ROW; i++) {
            row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
        }
        return layout;
    }

    private void refreshToggles() {
        for (int i = 0; i < toggles.size(); i++) {
            boolean isChosen = chosen.contains(items.get(i));
            TextView toggle = toggles.get(i);
            toggle.setBackgroundResource(isChosen ? R.drawable.feature_item_actvie_bg : R.drawable.feature_item_bg);
            toggle.setTextColor(CommonUtils.getColor(isChosen ? R.color.white : R.color.color_333333));
        }
    }

    @Override
    protected void onSubmit() {
        for (MatterItem item : items) {
            // Every item ends as 1 or 2, so any other status becomes 2 unless the item was chosen.
            item.matterStatus = chosen.contains(item) ? 1 : 2;
        }
        if (listener != null) {
            listener.onMatterSelected(items, joinNames(items));
        }
    }

    public static class Builder {
        private final Activity activity;
        private OnMatterSelectedListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The listener is given to the picker at build time, so it must be set before build.
         */
        public Builder setOnMatterSelectedListener(OnMatterSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public MatterPicker build(List<MatterItem> items) {
            return new MatterPicker(activity, items, listener);
        }
    }
}
