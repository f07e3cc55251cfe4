package unnamed;

import android.view.View;

/**
 * A day was chosen (isChoose true) or unchosen in a calendar that allows several days.
 */
public interface OnMultiChooseListener {
    void onMultiChoose(View view, CalendarDay calendarDay, boolean isChoose);
}
