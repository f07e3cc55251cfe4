package unnamed;

import android.app.Activity;

/**
 * The year-month-day picker of the profile screens: {@link TimePicker} with the setter names
 * those screens use.
 */
public class WheelDatePicker extends TimePicker {

    public interface OnDatePickedListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * Told of every wheel move; override the calls of interest. Both the "Changed" and the
     * "Wheeled" form of a wheel's call are made.
     */
    public abstract static class OnWheelChangeListener {
        public void onYearChanged(int index, String year) {
        }

        public void onMonthChanged(int index, String month) {
        }

        public void onDayChanged(int index, String day) {
        }

        public void onYearWheeled(int index, String year) {
        }

        public void onMonthWheeled(int index, String month) {
        }

        public void onDayWheeled(int index, String day) {
        }
    }

    public WheelDatePicker(Activity activity, int mode) {
        super(activity, mode);
    }

    public void setOnDatePickedListener(final OnDatePickedListener listener) {
        setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(String year, String month, String day) {
                listener.onDatePicked(year, month, day);
            }
        });
    }

    public void setOnWheelChangeListener(final OnWheelChangeListener listener) {
        setOnDateScrollListener(new OnDateScrollListener() {
            @Override
            public void onYearScrolled(int index, String year) {
                listener.onYearChanged(index, year);
                listener.onYearWheeled(index, year);
            }

            @Override
            public void onMonthScrolled(int index, String month) {
                listener.onMonthChanged(index, month);
                listener.onMonthWheeled(index, month);
            }

            @Override
            public void onDayScrolled(int index, String day) {
                listener.onDayChanged(index, day);
                listener.onDayWheeled(index, day);
            }
        });
    }

    public void setOnWheelListener(OnWheelChangeListener listener) {
        setOnWheelChangeListener(listener);
    }

    public void setResultText(String text) {
        setTitleText(text);
    }

    public void setStartDate(int year, int month, int day) {
        setRangeStart(year, month, day);
    }

    public void setMaxDate(int year, int month, int day) {
        setRangeEnd(year, month, day);
    }

    public void setSelectedDate(int year, int month, int day) {
        setSelectedItem(year, month, day);
    }

    public void setCyclic(boolean cyclic) {
        setCycleEnabled(cyclic);
    }

    /** Whether moving a wheel sets the following wheels to their first value. */
    public void setWheelEnabled(boolean enabled) {
        setResetWhileWheel(enabled);
    }

    public void setShowLabel(boolean show) {
        setLabelVisible(show);
    }

    public void setUnselectedTextColor(int color) {
        setUnselectedColor(color);
    }

    public void setIndicatorColor(int color) {
        setDividerColor(color);
    }

    public void setSelectedIndicatorColor(int color) {
        setDividerColor(color);
    }

    /** Without the selection lines their height is 0. */
    public void setDividerVisible(boolean visible) {
        setDividerHeight(visible ? 1 : 0);
    }

    /** The platform wheel is always flat; kept for the callers' setting. */
    public void setCurved(boolean curved) {
    }

    public void setVisibleItemCount(int count) {
        setOffset(count);
    }

    public void setVisibleRange(int range) {
        setOffset(range);
    }
}
