/*
 * The setters take effect only when called before createContentView, which turns the range into
 * the values table that both wheels index into. indexOf maps the preset selection onto that table,
 * and onSubmit reads the two wheels back through it. A ready-made range reports its own min, max
 * and content and closes the dialog itself, while the wheels report through onSubmit. Nothing is
 * reported without a listener.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.List;

/**
 * Price picker: a row of ready-made ranges (a click picks it at once) over a low and a high wheel
 * stepping through the price range in 20 steps. The high wheel ends with "以上", a value one step
 * above the range that callers read as "no upper limit". The text handed over reads "不限",
 * "¥ 5000以下", "¥ 5000 - 以上" or "¥ 2000 - 5000".
 */
public class PricePickerDialog extends BasePicker {

    private static final int STEPS = 20;

    private int rangeMin = 0;
    private int rangeMax = 10000;
    private int selectedMin;
    /**
     * Integer.MAX_VALUE by default, which is above any rangeMax, so the high wheel opens on "以上".
     */
    private int selectedMax = Integer.MAX_VALUE;
    private int textSize = 14;
    private List<RangeItem> priceList;
    /**
     * The price at each wheel position, filled by createContentView. The last slot is the "以上"
     * value, one step past the last price.
     */
    private int[] values;
    private NumberPicker minWheel;
    private NumberPicker maxWheel;
    private OnPriceSelectedListener listener;

    public interface OnPriceSelectedListener {
        void onPriceSelected(int min, int max, String content);
    }

    public PricePickerDialog(Activity activity) {
        super(activity);
    }

    public void setPriceRange(int min, int max) {
        this.rangeMin = min;
        this.rangeMax = max;
    }

    public void setPriceList(List<RangeItem> priceList) {
        this.priceList = priceList;
    }

    public void setSelectedPrice(int min, int max) {
        this.selectedMin = min;
        this.selectedMax = max;
    }

    /** Text size of the ready-made ranges, in sp. */
    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    public void setOnPriceSelectedListener(OnPriceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        if (!CommonUtils.isEmpty(priceList)) {
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            int padding = CommonUtils.dp2px(10);
            row.setPadding(padding, padding, padding, 0);
            for (final RangeItem item : priceList) {
                TextView view = new TextView(getContext());
                view.setText(item.content);
                view.setTextSize(textSize);
                view.setTextColor(CommonUtils.getColor(R.color.color_333333));
                view.setGravity(Gravity.CENTER);
                view.setPadding(padding, padding / 2, padding, padding / 2);
                view.setBackgroundResource(R.drawable.gray_rect);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback, and onSubmit is not
                        // involved: the tile's own min, max and content are reported, not the
                        // wheels.
                        dismiss();
                        if (listener != null) {
                            listener.onPriceSelected(item.min, item.max, item.content);
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = padding;
                row.addView(view, params);
            }
            scrollView.addView(row);
            layout.addView(scrollView);
        }

        // With 0 to 10000 the step is 500 and count is 21, so values run 0, 500 … 10000, plus
        // 10500 for "以上". The max with 1 keeps a range under 20 from giving step 0. The last price
        // is rangeMin + (count - 1) * step, which falls short of rangeMax when the range is not a
        // multiple of the step.
        int step = Math.max(1, (rangeMax - rangeMin) / STEPS);
        int count = (rangeMax - rangeMin) / step + 1;
        values = new int[count + 1];
        String[] names = new String[count + 1];
        for (int i = 0; i < count; i++) {
            values[i] = rangeMin + i * step;
            names[i] = String.valueOf(values[i]);
        }
        values[count] = values[count - 1] + step;
        names[count] = "以上";

        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        // The low wheel stops at count - 1, so it cannot pick "以上". Only the high wheel shows it,
        // and a preset max above rangeMax selects it.
        minWheel = createWheel(names, count - 1, indexOf(selectedMin));
        maxWheel = createWheel(names, count, selectedMax > rangeMax ? count : indexOf(selectedMax));
        wheels.addView(minWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView to = new TextView(getContext());
        to.setText("至");
        wheels.addView(to);
        wheels.addView(maxWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(wheels);
        return layout;
    }

    private NumberPicker createWheel(String[] names, int maxIndex, int selectedIndex) {
        NumberPicker wheel = new NumberPicker(getContext());
        // Blocking descendant focus keeps the wheel's text field from taking focus and opening the
        // keyboard, so values change only by scrolling.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(maxIndex);
        // The displayed names are cut to exactly maxIndex + 1 entries, which is how the low wheel
        // drops the trailing "以上".
        String[] shown = new String[maxIndex + 1];
        System.arraycopy(names, 0, shown, 0, maxIndex + 1);
        wheel.setDisplayedValues(shown);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.min(selectedIndex, maxIndex));
        return wheel;
    }

    /** Index of the nearest step at or below the price. */
    private int indexOf(int price) {
        int index = 0;
        // The loop stops before the last slot, so a price is never mapped to "以上". A price under
        // rangeMin gives 0, and one above the last step gives count - 1; for example, 5200 with
        // step 500 gives index 10 (5000).
        for (int i = 0; i < values.length - 1; i++) {
            if (values[i] <= price) {
                index = i;
            }
        }
        return index;
    }

    @Override
    protected void onSubmit() {
        if (listener == null) {
            return;
        }
        // The wheels may cross, so the lower index becomes min and the higher one max; low 10 and
        // high 4 with step 500 report 2000 to 5000.
        int low = Math.min(minWheel.getValue(), maxWheel.getValue());
        int high = Math.max(minWheel.getValue(), maxWheel.getValue());
        int last = values.length - 1;
        int min = values[low];
        int max = values[high];
        String content;
        // last is the "以上" slot. With both ends open the range reads "不限", even though min and max
        // still carry rangeMin and the value past the range.
        if (low == 0 && high == last) {
            content = "不限";
        } else if (low == 0) {
            content = "¥ " + max + "以下";
        } else if (high == last) {
            content = "¥ " + min + " - 以上";
        } else {
            content = "¥ " + min + " - " + max;
        }
        listener.onPriceSelected(min, max, content);
    }
}
