package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Linked three-column picker (e.g. province, city, district): the second column lists the items
 * under the first column's pick, the third those under the second's. Confirm hands the three
 * indices to the listener. Built by {@link OptionsPickerBuilder}.
 */
public class OptionsPickerView extends BasePicker {

    private final OptionsPickerBuilder.OnOptionsSelectListener listener;
    private final int textColor;
    private final int textSize;
    private List<String> options1 = new ArrayList<>();
    private List<? extends List<String>> options2;
    private List<? extends List<? extends List<String>>> options3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    OptionsPickerView(Activity activity, OptionsPickerBuilder.OnOptionsSelectListener listener, String title,
                      int titleColor, int textColor, int textSize) {
        super(activity);
        this.listener = listener;
        this.textColor = textColor;
        this.textSize = textSize;
        setTitleText(title);
        if (titleColor != 0) {
            setTitleTextColor(titleColor);
        }
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        if (wheel1 != null) {
            fill(wheel1, options1, 0);
            refresh2();
        }
    }

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = addWheel(layout);
        wheel2 = addWheel(layout);
        wheel3 = addWheel(layout);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh2();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh3();
            }
        });
        fill(wheel1, options1, 0);
        refresh2();
        return layout;
    }

    private NumberPicker addWheel(LinearLayout layout) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (textColor != 0) {
                wheel.setTextColor(textColor);
            }
            if (textSize > 0) {
                wheel.setTextSize(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP,
                        textSize, getContext().getResources().getDisplayMetrics()));
            }
        }
        layout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void refresh2() {
        List<String> items = options2 != null && wheel1.getValue() < options2.size() ? options2.get(wheel1.getValue()) : null;
        fill(wheel2, items, 0);
        refresh3();
    }

    private void refresh3() {
        List<String> items = null;
        if (options3 != null && wheel1.getValue() < options3.size()) {
            List<? extends List<String>> level = options3.get(wheel1.getValue());
            if (level != null && wheel2.getValue() < level.size()) {
                items = level.get(wheel2.getValue());
            }
        }
        fill(wheel3, items, 0);
    }

    /** A column without items is hidden. */
    private static void fill(NumberPicker wheel, List<String> items, int value) {
        if (items == null || items.isEmpty()) {
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        wheel.setValue(value);
        wheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), null);
        }
    }
}
