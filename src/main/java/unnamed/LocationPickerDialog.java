package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.LocationParam;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Region picker: one wheel per level of the location tree (province, city, district ...), each
 * listing the children of the item picked on the wheel before it. It opens on the given path.
 * Confirm closes the dialog and hands over the picked path and a search location for its last
 * item.
 */
public class LocationPickerDialog extends BasePicker {

    private static final int MAX_LEVELS = 3;

    private List<LocationItem> roots = new ArrayList<>();
    private final List<LocationItem> path = new ArrayList<>();
    private final List<NumberPicker> wheels = new ArrayList<>();
    private OnLocationSelectedListener listener;

    public interface OnLocationSelectedListener {
        void onLocationSelected(LinkedList<LocationItem> locations, LocationParam location);
    }

    public LocationPickerDialog(Activity activity) {
        super(activity);
    }

    /**
     * @param locations the tree's first level
     * @param selected  the path to open on (by id), may be empty
     * @param current   the search location in use (its path is used when selected is empty)
     */
    public void setData(List<LocationItem> locations, LinkedList<LocationItem> selected, LocationParam current) {
        roots = locations != null ? locations : new ArrayList<LocationItem>();
        List<LocationItem> wanted = !CommonUtils.isEmpty(selected) ? selected
                : current != null ? current.selectedList : null;
        path.clear();
        List<LocationItem> level = roots;
        for (int i = 0; i < MAX_LEVELS && !CommonUtils.isEmpty(level); i++) {
            LocationItem pick = level.get(0);
            if (wanted != null && i < wanted.size()) {
                for (LocationItem item : level) {
                    if (item.locationId == wanted.get(i).locationId) {
                        pick = item;
                        break;
                    }
                }
            }
            path.add(pick);
            level = pick.locationList;
        }
    }

    public void setOnLocationSelectedListener(OnLocationSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < MAX_LEVELS; i++) {
            final int levelIndex = i;
            NumberPicker wheel = new NumberPicker(getContext());
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(levelIndex, newVal);
                }
            });
            wheels.add(wheel);
            layout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refreshWheels(0);
        return layout;
    }

    private void onWheelChanged(int levelIndex, int index) {
        List<LocationItem> level = levelItems(levelIndex);
        while (path.size() > levelIndex) {
            path.remove(path.size() - 1);
        }
        path.add(level.get(index));
        // The levels below start on their first item.
        List<LocationItem> next = path.get(levelIndex).locationList;
        for (int i = levelIndex + 1; i < MAX_LEVELS && !CommonUtils.isEmpty(next); i++) {
            path.add(next.get(0));
            next = next.get(0).locationList;
        }
        refreshWheels(levelIndex + 1);
    }

    private List<LocationItem> levelItems(int levelIndex) {
        return levelIndex == 0 ? roots : path.get(levelIndex - 1).locationList;
    }

    /** Fills the wheels from the given level on; a level without items hides its wheel. */
    private void refreshWheels(int fromLevel) {
        for (int i = fromLevel; i < MAX_LEVELS; i++) {
            NumberPicker wheel = wheels.get(i);
            List<LocationItem> level = i == 0 || i - 1 < path.size() ? levelItems(i) : null;
            if (CommonUtils.isEmpty(level) || i >= path.size()) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            String[] names = new String[level.size()];
            int selectedIndex = 0;
            for (int j = 0; j < level.size(); j++) {
                names[j] = level.get(j).locationName;
                if (level.get(j) == path.get(i)) {
                    selectedIndex = j;
                }
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(names.length - 1);
            wheel.setDisplayedValues(names);
            wheel.setValue(selectedIndex);
            wheel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The search location is the last item of the path; its full name joins the names below the
     * first level ("北京 朝阳" style, or the first level's name alone).
     */
    @Override
    protected void onSubmit() {
        if (listener == null || path.isEmpty()) {
            return;
        }
        LinkedList<LocationItem> picked = new LinkedList<>(path);
        LocationParam location = new LocationParam();
        location.locationId = picked.getLast().locationId;
        StringBuilder name = new StringBuilder();
        for (int i = picked.size() > 1 ? 1 : 0; i < picked.size(); i++) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(picked.get(i).locationName);
        }
        location.locationAllName = name.toString();
        location.selectedList = picked;
        listener.onLocationSelected(picked, location);
    }
}
