/*
 * Builds the twelve month cells of a year picker and marks the months found in a caller-owned
 * selection list. getView rebuilds each cell from the two fields that setYear sets, year and
 * selectedDays. Until setYear is called, year is 0 and no month is checked. Positions run 0-11
 * inside the adapter while the labels show 1-12. A PlaceCalendarTemp made from the year and the
 * 0-based position is what gets matched against the selection.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.PlaceCalendarTemp;

import java.util.ArrayList;
import java.util.List;

/**
 * The twelve months of one year as grid cells (position 0 is January), each a month name
 * (R.id.month_text) and a check box (R.id.check_box). Months already in the selected list show
 * checked; a tap goes to the OnDayClickListener, which toggles them.
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * The cell count is fixed: getCount returns it whatever the year.
     */
    private static final int MONTHS = 12;

    private final Context context;
    private int year;
    /**
     * Starts empty so getView can call contains before setYear runs; setYear keeps the caller's
     * list by reference instead of copying it.
     */
    private List<PlaceCalendarTemp> selectedDays = new ArrayList<>();
    private OnDayClickListener onDayClickListener;

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the months of year; selectedDays holds the months picked so far (of any year).
     */
    public void setYear(int year, List<PlaceCalendarTemp> selectedDays) {
        this.year = year;
        // A null list becomes a fresh empty one, so no month shows checked.
        this.selectedDays = selectedDays == null ? new ArrayList<PlaceCalendarTemp>() : selectedDays;
        notifyDataSetChanged();
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    @Override
    public int getCount() {
        return MONTHS;
    }

    @Override
    public Integer getItem(int position) {
        // The 1-based month number for the label: position 0 gives 1 and position 11 gives 12.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        // Only a LinearLayout is reused; any other convertView is replaced, since the id lookups
        // below need both children.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(64)));
            TextView monthText = new TextView(context);
            monthText.setId(R.id.month_text);
            monthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            cell.addView(monthText);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setId(R.id.check_box);
            // The box only shows state; it is neither clickable nor focusable, so the tap reaches
            // the cell's own listener.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            cell.addView(checkBox);
        }
        TextView monthText = (TextView) cell.findViewById(R.id.month_text);
        CheckBox checkBox = (CheckBox) cell.findViewById(R.id.check_box);
        monthText.setText(getItem(position) + "月");
        // The key is the decimal year followed by the 0-based position: year 2024 with position 3
        // gives "20243", so 20243; position 11 gives 202411.
        int key = Integer.parseInt(String.valueOf(year) + String.valueOf(position));
        // Whether a month counts as selected depends on PlaceCalendarTemp's equality against a
        // temp built from the key, the year and the 0-based position.
        boolean selected = selectedDays.contains(new PlaceCalendarTemp(key, year, position));
        monthText.setTextColor(context.getResources().getColor(selected ? R.color.S1 : R.color.b1));
        checkBox.setChecked(selected);
        // Set again on every bind so that a reused cell reports its current position, not the one
        // it was first built for.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (onDayClickListener != null) {
                    onDayClickListener.onDayClick(v, position);
                }
            }
        });
        return cell;
    }

    public interface OnDayClickListener {
        void onDayClick(View view, int position);
    }
}
