package unnamed;

import android.view.View;

/**
 * A day was chosen in a calendar that allows one day.
 */
public interface OnSingleChooseListener {
    void onDateSelected(View view, CalendarDay calendarDay);
}
