/*
 * Shows one titled block of dishes: the title goes in one text view and every dish name goes, one
 * per line, into a second text view, over a fixed background colour with children stacked
 * vertically.
 */
package com.dream.wedding.module.business.views.business;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;

import java.util.List;

import unnamed.PageRecord;

public class MenuDishesView extends LinearLayout {

    protected BaseFragmentActivity activity;
    private TextView dishesView;
    private TextView titleView;
    private PageRecord pageRecord;

    public MenuDishesView(Context context, PageRecord toPage, @NonNull String title, @NonNull List<String> dishes) {
        super(context);
        // The context must be a BaseFragmentActivity, or this cast throws ClassCastException
        // before anything is inflated.
        activity = (BaseFragmentActivity) context;
        pageRecord = toPage;
        inflate(context, R.layout.menu_detail_item_layout, this);
        setBackgroundResource(R.color.b6);
        setOrientation(VERTICAL);
        titleView = (TextView) findViewById(R.id.dishes_title);
        dishesView = (TextView) findViewById(R.id.dishes_name);
        titleView.setText(title);

        // Each name is followed by a newline, so ["Soup", "Fish"] becomes "Soup\nFish\n" with a
        // trailing break; an empty list gives empty text.
        StringBuilder builder = new StringBuilder();
        for (String dishName : dishes) {
            builder.append(dishName);
            builder.append("\n");
        }
        dishesView.setText(builder.toString());
    }
}
