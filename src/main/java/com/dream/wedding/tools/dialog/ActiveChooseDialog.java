/*
 * Builds a bottom panel once, in the constructor, and refills its scrolling column of rows on each
 * setActives or setData call. Each clickable row captures its activity and the host screen, so a
 * tap can open that activity's page with the host's getToPage value. listLayout is created by
 * initViews before any refill can happen, because the constructor calls initViews.
 */
package com.dream.wedding.tools.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

import java.util.List;

import unnamed.BottomPanelDialog;
import unnamed.CommonUtils;

/**
 * Bottom list of a seller's activities: type name, name and description per row. A row with a
 * page opens it in the activity screen and closes the list; the others are shown only.
 */
public class ActiveChooseDialog extends BottomPanelDialog {

    /**
     * Host screen, used by the row clicks to launch the activity page and to read its getToPage
     * value.
     */
    private final BaseFragmentActivity activity;
    private LinearLayout listLayout;

    public ActiveChooseDialog(BaseFragmentActivity activity) {
        super(activity);
        this.activity = activity;
        // Building the views here means listLayout already exists by the time a caller fills the
        // list.
        initViews();
    }

    private void initViews() {
        LinearLayout root = startPanel("商家活动", 16);
        ScrollView scrollView = new ScrollView(getContext());
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        // A height of 0 with weight 1 sizes the scroll view by root's leftover space rather than
        // by the height of its rows.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        endPanel(root, "关闭", R.color.color_666666, CommonUtils.getScreenHeight() / 2);
    }

    /**
     * Replaces the rows with the given activities, in their order.
     */
    public void setActives(List<SellerActive> actives) {
        // Old rows and dividers are cleared first, so a null list leaves the panel empty instead
        // of still showing earlier activities.
        listLayout.removeAllViews();
        if (actives == null) {
            return;
        }
        // The horizontal padding is dp2px(15) and the vertical padding is half of that, set on
        // each row below.
        int padding = CommonUtils.dp2px(15);
        for (final SellerActive active : actives) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);

            TextView name = new TextView(getContext());
            // A missing type name drops the brackets entirely, and a null name becomes empty, so
            // the row never shows the text "null".
            String typeName = TextUtils.isEmpty(active.typeName) ? "" : "【" + active.typeName + "】";
            name.setText(typeName + (active.name == null ? "" : active.name));
            name.setTextSize(14);
            name.setTextColor(CommonUtils.getColor(R.color.color_333333));
            row.addView(name);

            // The grey description line is added only when there is text for it.
            if (!TextUtils.isEmpty(active.desc)) {
                TextView desc = new TextView(getContext());
                desc.setText(active.desc);
                desc.setTextSize(12);
                desc.setTextColor(CommonUtils.getColor(R.color.color_999999));
                row.addView(desc);
            }

            // Only rows with a page get a listener, so the other rows do nothing when tapped.
            if (!TextUtils.isEmpty(active.activeUrl)) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The panel closes before the activity screen is launched.
                        dismiss();
                        PlatformActiveActivity.launch(activity, active.activeUrl, active.name, active.desc, "",
                                activity.getToPage());
                    }
                });
            }
            listLayout.addView(row);

            // A 1px divider follows every row, including the last one.
            View divider = new View(getContext());
            divider.setBackgroundResource(R.color.skin_color_s9);
            listLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setData(List<SellerActive> actives) {
        setActives(actives);
    }
}
