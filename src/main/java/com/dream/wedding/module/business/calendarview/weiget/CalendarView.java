/*
 * Builds the list of shown months from the start and end dates, then a PagerAdapter creates one
 * 6×7 grid of TextViews per page, tagged with its {year, month}. Setters store parsed dates,
 * listeners and state; init must run after startMonth and endMonth are set. bindMonth places day
 * numbers by weekday and hands each day to bindDay for its label, colour, chosen background and
 * click handler. Changes to order types, chosen days or the selected date rebind the attached
 * pages through refresh rather than rebuilding the adapter.
 */
package com.dream.wedding.module.business.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import unnamed.CalendarDay;
import unnamed.OnMultiChooseListener;
import unnamed.OnPagerChangeListener;
import unnamed.OnSingleChooseListener;

/**
 * Month calendar of a place's schedule, one month per page (swipe or previousMonth/nextMonth/jumpTo).
 * Each day shows its schedule state from the order types ("y.m.d" -> -1 full, 0 free, n halls
 * left). Days outside the available range are greyed out and can't be picked. With a multi-choose
 * listener days toggle (full days can't be chosen); otherwise one day is selected. Dates are
 * unpadded "year.month.day" strings, months "year.month".
 */
public class CalendarView extends ViewPager {
    /**
     * Six week rows fit any month: a 31-day month starting in the last column puts days 30 and 31
     * on the sixth row.
     */
    private static final int ROWS = 6;
    /**
     * Parsed dates are int arrays {year, month} or {year, month, day}, with as many parts as the
     * string had; null means not set.
     */
    private int[] startMonth;
    private int[] endMonth;
    private int[] availableStart;
    private int[] availableEnd;
    private int[] initMonth;
    private int[] currentDate;
    /**
     * One {year, month} per page, in page order, so a page index is also a list index.
     */
    private final List<int[]> months = new ArrayList<>();
    private HashMap<String, String> orderTypes = new HashMap<>();
    /**
     * Keys use the same unpadded y.m.d form as orderTypes, so contains and remove match the
     * strings built by key.
     */
    private final List<String> chosenDates = new ArrayList<>();
    private String selectedDate;
    private OnPagerChangeListener onPagerChangeListener;
    private OnSingleChooseListener onSingleChooseListener;
    private OnMultiChooseListener onMultiChooseListener;
    /**
     * 50dp converted to pixels, used for every cell and row height.
     */
    private final int cellHeight;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellHeight = dp(50);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bounds check guards against a position past the list; the month array is
                // cloned so a listener can't alter the stored entry.
                if (onPagerChangeListener != null && position < months.size()) {
                    onPagerChangeListener.onPagerChanged(months.get(position).clone());
                }
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Splits on literal dots, and the regex escape is needed because a bare dot matches any
     * character; a non-numeric part throws NumberFormatException.
     */
    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }

    /**
     * No zero padding, so month 3 day 8 becomes year.3.8; orderTypes, chosenDates and selectedDate
     * must use the same form to match.
     */
    private static String key(int year, int month, int day) {
        return year + "." + month + "." + day;
    }

    /**
     * Returns negative, zero or positive like a comparator; a two-part other counts as day 1 of
     * its month, so against {y, 5} day 1 of month 5 gives 0 and day 10 gives 9.
     */
    private static int compare(int year, int month, int day, int[] other) {
        if (year != other[0]) {
            return year - other[0];
        }
        if (month != other[1]) {
            return month - other[1];
        }
        return day - (other.length > 2 ? other[2] : 1);
    }

    /** First month that can be shown. */
    public CalendarView setStartDate(String date) {
        startMonth = parse(date);
        return this;
    }

    /** Last month that can be shown. */
    public CalendarView setEndDate(String date) {
        endMonth = parse(date);
        return this;
    }

    /** First day that can be picked. */
    public CalendarView setAvailableStartDate(String date) {
        availableStart = parse(date);
        return this;
    }

    /** Last day that can be picked. */
    public CalendarView setAvailableEndDate(String date) {
        availableEnd = parse(date);
        return this;
    }

    /** Month shown first ("year.month"). */
    public CalendarView setInitMonth(String month) {
        initMonth = parse(month);
        return this;
    }

    /** Today, marked on the calendar. */
    public CalendarView setCurrentDate(String date) {
        currentDate = parse(date);
        return this;
    }

    /**
     * Alias of setStartDate; the four setters after it are aliases in the same way.
     */
    public CalendarView setMinDate(String date) {
        return setStartDate(date);
    }

    public CalendarView setMaxDate(String date) {
        return setEndDate(date);
    }

    public CalendarView setFirstDisplayDate(String date) {
        return setAvailableStartDate(date);
    }

    public CalendarView setLastDisplayDate(String date) {
        return setAvailableEndDate(date);
    }

    public CalendarView setCurrentMonth(String month) {
        return setInitMonth(month);
    }

    /** Builds the month pages from the dates set and shows the initial month. */
    public void init() {
        // Clearing first lets init run again after the range changes. The loop walks month by
        // month and wraps the year, e.g. start {y, 11} and end {y+1, 2} gives four pages: 11, 12,
        // 1, 2. An end before the start gives no pages.
        months.clear();
        int year = startMonth[0];
        int month = startMonth[1];
        while (year < endMonth[0] || (year == endMonth[0] && month <= endMonth[1])) {
            months.add(new int[]{year, month});
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }
        // A new adapter is set on each call so the pager rebuilds its pages from the fresh months
        // list.
        setAdapter(new MonthAdapter());
        // Without an initial month the pager stays on the first page.
        if (initMonth != null) {
            jumpTo(initMonth[0], initMonth[1]);
        }
    }

    /**
     * Alias of init.
     */
    public void build() {
        init();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        onPagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        onSingleChooseListener = listener;
    }

    public void setOnMultiChooseListener(OnMultiChooseListener listener) {
        onMultiChooseListener = listener;
    }

    public void previousMonth() {
        // ViewPager clamps the index, so stepping before the first month or past the last one
        // stays put.
        setCurrentItem(getCurrentItem() - 1, true);
    }

    public void nextMonth() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    /** Shows the month, if it is in range. */
    public void jumpTo(int year, int month) {
        // Linear search over the pages; a month outside the range leaves the current page
        // unchanged.
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i)[0] == year && months.get(i)[1] == month) {
                setCurrentItem(i, false);
                return;
            }
        }
    }

    /** Schedule state per day ("y.m.d" -> order type); redraws when refresh is true. */
    public void setOrderTypes(HashMap<String, String> orderTypes, boolean refresh) {
        // Null becomes an empty map so the lookups in bindDay always have a map; a non-null map is
        // kept by reference.
        this.orderTypes = orderTypes == null ? new HashMap<String, String>() : orderTypes;
        if (refresh) {
            refresh();
        }
    }

    /** The chosen days (multi choose). */
    public void setChosenDates(List<String> dates) {
        refreshChosenDates(dates, true);
    }

    public void refreshChosenDates(List<String> dates, boolean refresh) {
        // Entries are copied into chosenDates, so later changes to the caller's list don't reach
        // the calendar.
        chosenDates.clear();
        if (dates != null) {
            chosenDates.addAll(dates);
        }
        if (refresh) {
            refresh();
        }
    }

    /** Marks the day as the selected one (single choose) and shows its month. */
    public void selectDate(String date) {
        selectedDate = date;
        int[] parts = parse(date);
        // Jumps only when an adapter exists and the current page isn't already the date's month;
        // without an adapter the date is only stored, and pages created later draw it when they
        // are bound.
        if (getAdapter() != null && (months.isEmpty() || getCurrentItem() >= months.size()
                || months.get(getCurrentItem())[0] != parts[0] || months.get(getCurrentItem())[1] != parts[1])) {
            jumpTo(parts[0], parts[1]);
        }
        refresh();
    }

    private void refresh() {
        // Only attached pages are children, the current one and the neighbours ViewPager keeps;
        // they are rebound in place, and pages created later read the same state in createMonth.
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page.getTag() instanceof int[]) {
                bindMonth((LinearLayout) page, (int[]) page.getTag());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a wrap_content or unspecified height the pager is forced to six cell rows, 6 × 50dp
        // = 300dp; an exact height from the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight * ROWS, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean isAvailable(int year, int month, int day) {
        // A missing bound means no limit on that side; both bounds are inclusive.
        return (availableStart == null || compare(year, month, day, availableStart) >= 0)
                && (availableEnd == null || compare(year, month, day, availableEnd) <= 0);
    }

    private LinearLayout createMonth(int[] month) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // The month tag is what refresh uses to find and rebind this page.
        page.setTag(month);
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // Zero width with weight 1 splits each row into seven equal columns.
                row.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
            }
            page.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight));
        }
        bindMonth(page, month);
        return page;
    }

    private void bindMonth(LinearLayout page, int[] month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are 0-based, hence month - 1; clear() first drops the time fields so
        // only the date is set.
        calendar.set(month[0], month[1] - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so column 0 is Sunday: a month whose first day is a
        // Wednesday (4) puts day 1 in column 3.
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int index = 0; index < ROWS * 7; index++) {
            TextView cell = (TextView) ((LinearLayout) page.getChildAt(index / 7)).getChildAt(index % 7);
            // Maps a grid index to a day: with firstColumn 3, index 3 is day 1 and indices 0 to 2
            // stay blank.
            final int day = index - firstColumn + 1;
            if (day < 1 || day > days) {
                // Blank cells are fully reset because the same cells are rebound when the page is
                // refreshed.
                cell.setText("");
                cell.setBackground(null);
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            bindDay(cell, month[0], month[1], day);
        }
    }

    private void bindDay(TextView cell, final int year, final int month, final int day) {
        final String key = key(year, month, day);
        String orderType = orderTypes.get(key);
        String label = "";
        boolean full = false;
        if (orderType != null) {
            // The order type must be an integer string, or this throws NumberFormatException:
            // negative means full, 0 means free, and a positive n shows 剩n, e.g. 2 gives 剩2.
            int type = Integer.parseInt(orderType);
            if (type < 0) {
                label = "满";
                full = true;
            } else if (type == 0) {
                label = "可订";
            } else {
                label = "剩" + type;
            }
        }
        boolean today = currentDate != null && compare(year, month, day, currentDate) == 0;
        // 今天 replaces the day number, and a label goes on a second line: a free day 8 shows 8 with
        // 可订 under it.
        cell.setText(label.isEmpty() ? (today ? "今天" : String.valueOf(day))
                : (today ? "今天" : String.valueOf(day)) + "\n" + label);
        final boolean available = isAvailable(year, month, day);
        // Multi mode checks the chosen list and single mode checks the one selected key, so only
        // one kind of choice is drawn at a time.
        boolean chosen = onMultiChooseListener != null ? chosenDates.contains(key) : key.equals(selectedDate);
        if (chosen) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(Color.parseColor("#ED3943"));
            cell.setBackground(bg);
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setBackground(null);
            // Unchosen cells are grey when out of range or full and dark otherwise; a chosen cell
            // is always white on a red circle.
            cell.setTextColor(!available || full ? Color.parseColor("#CCCCCC") : Color.parseColor("#333333"));
        }
        // Out-of-range days never respond to taps; full days respond only in single mode, so a
        // full day can be selected singly but never added to a multi choice.
        final boolean canChoose = available && !(full && onMultiChooseListener != null);
        cell.setOnClickListener(!canChoose ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDay calendarDay = new CalendarDay(year, month, day);
                if (onMultiChooseListener != null) {
                    // Toggles the key, redraws, then tells the listener whether the day was added
                    // (true) or removed (false).
                    boolean choose = !chosenDates.contains(key);
                    if (choose) {
                        chosenDates.add(key);
                    } else {
                        chosenDates.remove(key);
                    }
                    refresh();
                    onMultiChooseListener.onMultiChoose(v, calendarDay, choose);
                } else {
                    // The selection changes before refresh so the old day loses its circle and the
                    // new one gains it; the single listener is optional.
                    selectedDate = key;
                    refresh();
                    if (onSingleChooseListener != null) {
                        onSingleChooseListener.onDateSelected(v, calendarDay);
                    }
                }
            }
        });
        // Passing null to setOnClickListener leaves clickability as it was, so it is set
        // explicitly; without this a rebound cell could stay clickable after its day became
        // unavailable.
        cell.setClickable(canChoose);
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page is built fresh for each position and removed in destroyItem, so no page view
            // is reused for another month.
            LinearLayout page = createMonth(months.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
