/*
 * The picked date lives in one int array (year, month 1-12, day) that the wheel listeners and
 * setters write. refreshWheels rebuilds each wheel's bounds from the range and the wheels before
 * it, clamping that array. createContentView is the BasePicker hook that builds the wheels from
 * the style fields, attaches listeners and does the first refresh. onSubmit reads the array back
 * as strings. Range setters only store values, so a change shows at the next refresh.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker of year, month and day wheels (mode 0) or year and month wheels (mode 1) within a
 * range. Months and days read with two digits ("03"). Confirm hands the picked date to the
 * listener of the mode; wheel moves are reported to the scroll listener.
 */
public class TimePicker extends BasePicker {

    /**
     * Only YEAR_MONTH_DAY is compared against mode, so any other value builds the year and month
     * wheels and reports through the year-month listeners.
     */
    private static final int YEAR_MONTH_DAY = 0;
    private static final int YEAR_MONTH = 1;

    private final int mode;
    /**
     * The range bounds are {year, month 1-12, day}, both inclusive. The arrays are final, but the
     * range setters overwrite their slots in place.
     */
    private final int[] start = {1970, 1, 1};
    private final int[] end;
    /**
     * The current choice uses the same layout. A 0 in the month or day slot means unset, and
     * refreshWheels replaces it with the lowest allowed value.
     */
    private final int[] selected;
    private boolean cyclic = true;
    private boolean resetWhileWheel = true;
    /**
     * This field and the style fields below it through itemSpacing are read only while addWheel
     * builds a wheel, and so are labelVisible and labelTextColor. They must therefore be set
     * before createContentView runs.
     */
    private boolean useWeight;
    private boolean labelVisible = true;
    private int textSize;
    private int textColor;
    private int labelTextColor;
    private int dividerHeight;
    private int itemSpacing;
    private int heightMode;
    private int dividerColor;
    private int unselectedColor;
    private int offset;

    /**
     * These stay null until createContentView runs, and setSelectedItem tests yearWheel to see
     * whether there is anything to refresh. dayWheel stays null in year-month mode.
     */
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private LinearLayout wheelLayout;

    private OnDateSetListener onDateSetListener;
    private OnYearMonthPickListener onYearMonthPickListener;
    private OnYearMonthListener onYearMonthListener;
    private OnDateScrollListener onDateScrollListener;

    public interface OnDateSetListener {
        void onDateSet(String year, String month, String day);
    }

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnYearMonthListener {
        void onYearMonthSelected(String year, String month);
    }

    public interface OnDateScrollListener {
        void onYearScrolled(int index, String year);

        void onMonthScrolled(int index, String month);

        void onDayScrolled(int index, String day);
    }

    /**
     * The range defaults to 1970-01-01 .. 50 years after today, the selection to today.
     */
    public TimePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        selected = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        // The default end is December 31 of the year 50 years on, not the same calendar day.
        end = new int[]{selected[0] + 50, 12, 31};
    }

    public void setRangeStart(int year, int month, int day) {
        start[0] = year;
        start[1] = month;
        start[2] = day;
    }

    public void setRangeStart(int year, int month) {
        setRangeStart(year, month, 1);
    }

    public void setStartDate(int year, int month) {
        setRangeStart(year, month);
    }

    public void setRangeEnd(int year, int month, int day) {
        end[0] = year;
        end[1] = month;
        end[2] = day;
    }

    public void setRangeEnd(int year, int month) {
        // The range ends on the month's last day, so (y, 2) ends on the 29th in a leap year and on
        // the 28th otherwise.
        setRangeEnd(year, month, daysOf(year, month));
    }

    public void setEndDate(int year, int month) {
        setRangeEnd(year, month);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
        // Before the wheels exist, only the array changes; the first refresh in createContentView
        // then clamps it to the range.
        if (yearWheel != null) {
            refreshWheels();
        }
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, 1);
    }

    public void setCurrentDate(int year, int month) {
        setSelectedItem(year, month);
    }

    /** Whether a wheel runs on from its last value to its first. */
    public void setCycleEnabled(boolean enabled) {
        this.cyclic = enabled;
    }

    public void setCycleDisable(boolean disable) {
        setCycleEnabled(!disable);
    }

    /** Whether moving the year (or month) wheel sets the following wheels to their first value. */
    public void setResetWhileWheel(boolean reset) {
        this.resetWhileWheel = reset;
    }

    /** Whether the wheels share the width equally. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** Wheel text size in sp (applied from Android 10, where the wheel allows it). */
    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    /** Wheel text colour (applied from Android 10, where the wheel allows it). */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setSelectedTextColor(int color) {
        setTextColor(color);
    }

    public void setSelectedColor(int color) {
        setTextColor(color);
    }

    /** Colour of the "年 月 日" labels beside the wheels. */
    public void setLabelTextColor(int color) {
        this.labelTextColor = color;
    }

    public void setLabelVisible(boolean visible) {
        this.labelVisible = visible;
    }

    public void setHeaderVisible(boolean visible) {
        setLabelVisible(visible);
    }

    /**
     * Colour of the selection lines. The platform wheel draws them in the theme's colour, so the
     * value is only kept.
     */
    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setLineColor(int color) {
        setDividerColor(color);
    }

    /** Colour of the values off the selection; the platform wheel uses one text colour for all. */
    public void setUnselectedColor(int color) {
        this.unselectedColor = color;
    }

    /** Values shown on each side of the selection; the platform wheel always shows one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Height of the wheels' selection lines, in px (applied from Android 10). */
    public void setDividerHeight(int height) {
        this.dividerHeight = height;
    }

    /** Space between the wheels, in dp. */
    public void setItemSpacing(int dp) {
        this.itemSpacing = dp;
    }

    /** Mode 2 gives the wheels half of the screen height; other modes wrap them. */
    public void setHeightMode(int mode) {
        this.heightMode = mode;
    }

    public void setOnDatePickListener(OnDateSetListener listener) {
        this.onDateSetListener = listener;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.onDateSetListener = listener;
    }

    /**
     * This overload shares a name with the one above and is chosen by argument type. It serves
     * year-month mode and fires only there.
     */
    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.onYearMonthPickListener = listener;
    }

    public void setOnYearMonthSelectedListener(OnYearMonthListener listener) {
        this.onYearMonthListener = listener;
    }

    public void setOnDateScrollListener(OnDateScrollListener listener) {
        this.onDateScrollListener = listener;
    }

    public void setOnWheelListener(OnDateScrollListener listener) {
        setOnDateScrollListener(listener);
    }

    public String getSelectedYear() {
        return String.valueOf(selected[0]);
    }

    public String getSelectedMonth() {
        return twoDigits(selected[1]);
    }

    public String getSelectedDay() {
        return twoDigits(selected[2]);
    }

    public String getYear() {
        return getSelectedYear();
    }

    public String getMonth() {
        return getSelectedMonth();
    }

    @Override
    protected View createContentView() {
        wheelLayout = new LinearLayout(getContext());
        wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelLayout.setGravity(Gravity.CENTER);
        // Each label is added right after its wheel when labels are visible, so the row reads
        // year, 年, month, 月, day, 日.
        yearWheel = addWheel("年");
        monthWheel = addWheel("月");
        if (mode == YEAR_MONTH_DAY) {
            dayWheel = addWheel("日");
        }
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected[0] = newVal;
                // With resetting on, the month and day become 0, so refreshWheels puts them on the
                // first values allowed for the new year. With it off they are kept and only
                // clamped.
                if (resetWhileWheel) {
                    selected[1] = 0;
                    selected[2] = 0;
                }
                // The refresh recomputes the month and day bounds, which depend on whether the new
                // year is the start or end year.
                refreshWheels();
                if (onDateScrollListener != null) {
                    // The index is counted from the wheel's minimum: with a minimum of 1970,
                    // moving to 2000 reports index 30.
                    onDateScrollListener.onYearScrolled(newVal - picker.getMinValue(), getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected[1] = newVal;
                if (resetWhileWheel) {
                    selected[2] = 0;
                }
                refreshWheels();
                if (onDateScrollListener != null) {
                    onDateScrollListener.onMonthScrolled(newVal - picker.getMinValue(), getSelectedMonth());
                }
            }
        });
        if (dayWheel != null) {
            dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // There is no refresh here, because the day wheel's bounds already come from
                    // the current year and month, so any value it gives is in range.
                    selected[2] = newVal;
                    if (onDateScrollListener != null) {
                        onDateScrollListener.onDayScrolled(newVal - picker.getMinValue(), getSelectedDay());
                    }
                }
            });
        }
        refreshWheels();
        // heightMode is read only here, so it has to be set before the content view is built.
        if (heightMode == 2) {
            setContentHeight(CommonUtils.getScreenHeight() / 2);
        }
        return wheelLayout;
    }

    private NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(getContext());
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the keyboard, so values can only be scrolled.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // %02d pads to at least two digits, so month 3 shows "03" while a four-digit year is
        // unchanged.
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return twoDigits(value);
            }
        });
        // setTextSize, setTextColor and setSelectionDividerHeight exist on NumberPicker only from
        // API 29. Older systems keep the default look, and textSize is converted from sp to px
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (textSize > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        getContext().getResources().getDisplayMetrics()));
            }
            if (textColor != 0) {
                wheel.setTextColor(textColor);
            }
            if (dividerHeight > 0) {
                wheel.setSelectionDividerHeight(dividerHeight);
            }
        }
        // With weight, each wheel gets width 0 and weight 1, so the wheels share the row's spare
        // width equally. Without weight, each wheel wraps its content.
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half the spacing goes on each side of a wheel: itemSpacing 10 puts dp2px(10)/2 px on its
        // left and on its right.
        int spacing = CommonUtils.dp2px(itemSpacing) / 2;
        params.setMargins(spacing, 0, spacing, 0);
        wheelLayout.addView(wheel, params);
        if (labelVisible) {
            TextView labelView = new TextView(getContext());
            labelView.setText(label);
            if (labelTextColor != 0) {
                labelView.setTextColor(labelTextColor);
            }
            wheelLayout.addView(labelView);
        }
        return wheel;
    }

    /**
     * Sets each wheel's bounds from the range and the wheels before it, and keeps the selection
     * inside them (an unset part goes to the first value).
     */
    private void refreshWheels() {
        selected[0] = clamp(selected[0], start[0], end[0]);
        setWheel(yearWheel, start[0], end[0], selected[0]);

        // The range limits the months only in its first and last years. With a range starting in
        // month 5, the start year allows 5..12 and later years allow 1..12.
        int monthMin = selected[0] == start[0] ? start[1] : 1;
        int monthMax = selected[0] == end[0] ? end[1] : 12;
        // An unset month takes monthMin; a set one is clamped, so month 2 in that start year
        // becomes 5.
        selected[1] = selected[1] == 0 ? monthMin : clamp(selected[1], monthMin, monthMax);
        setWheel(monthWheel, monthMin, monthMax, selected[1]);

        // The start day limits only the start month of the start year, and the end day only the
        // end month of the end year. Otherwise dayMax is the month's length.
        int dayMin = selected[0] == start[0] && selected[1] == start[1] ? start[2] : 1;
        int dayMax = daysOf(selected[0], selected[1]);
        if (selected[0] == end[0] && selected[1] == end[1]) {
            dayMax = Math.min(dayMax, end[2]);
        }
        // Clamping also pulls a day past the month's end back inside it, so the 31st becomes the
        // 30th after a move to a 30-day month.
        selected[2] = selected[2] == 0 ? dayMin : clamp(selected[2], dayMin, dayMax);
        if (dayWheel != null) {
            setWheel(dayWheel, dayMin, dayMax, selected[2]);
        }
    }

    private void setWheel(NumberPicker wheel, int min, int max, int value) {
        // The bounds are set in an order that never leaves min above max.
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setValue(value);
    }

    @Override
    protected void onSubmit() {
        // Mode 0 reports year, month and day. Any other mode reports year and month to both
        // year-month listeners, each only when it is set.
        if (mode == YEAR_MONTH_DAY) {
            if (onDateSetListener != null) {
                onDateSetListener.onDateSet(getSelectedYear(), getSelectedMonth(), getSelectedDay());
            }
        } else {
            if (onYearMonthPickListener != null) {
                onYearMonthPickListener.onDatePicked(getSelectedYear(), getSelectedMonth());
            }
            if (onYearMonthListener != null) {
                onYearMonthListener.onYearMonthSelected(getSelectedYear(), getSelectedMonth());
            }
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so the Calendar is exactly the first of the given
        // month. Subtracting 1 converts to Calendar's 0-based months, and getActualMaximum then
        // gives 28 to 31.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String twoDigits(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale is, so 7 becomes "07".
        return String.format(Locale.US, "%02d", value);
    }
}
