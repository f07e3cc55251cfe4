package com.dream.wedding.tools.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

import java.util.List;

import unnamed.CommonUtils;

/**
 * Bottom list of a seller's activities: type name, name and description per row. A row with a
 * page opens it in the activity screen and closes the list; the others are shown only.
 */
public class ActiveChooseDialog extends Dialog {

    private final BaseFragmentActivity activity;
    private LinearLayout listLayout;

    public ActiveChooseDialog(BaseFragmentActivity activity) {
        super(activity, R.style.ShareDialog);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(getContext());
        title.setText("商家活动");
        title.setTextSize(16);
        title.setTextColor(CommonUtils.getColor(R.color.color_333333));
        title.setGravity(Gravity.CENTER);
        int padding = CommonUtils.dp2px(15);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);

        ScrollView scrollView = new ScrollView(getContext());
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setTextSize(15);
        close.setTextColor(CommonUtils.getColor(R.color.color_666666));
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(48)));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = CommonUtils.getScreenHeight() / 2;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Replaces the rows with the given activities, in their order.
     */
    public void setActives(List<SellerActive> actives) {
        listLayout.removeAllViews();
        if (actives == null) {
            return;
        }
        int padding = CommonUtils.dp2px(15);
        for (final SellerActive active : actives) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);

            TextView name = new TextView(getContext());
            String typeName = TextUtils.isEmpty(active.typeName) ? "" : "【" + active.typeName + "】";
            name.setText(typeName + (active.name == null ? "" : active.name));
            name.setTextSize(14);
            name.setTextColor(CommonUtils.getColor(R.color.color_333333));
            row.addView(name);

            if (!TextUtils.isEmpty(active.desc)) {
                TextView desc = new TextView(getContext());
                desc.setText(active.desc);
                desc.setTextSize(12);
                desc.setTextColor(CommonUtils.getColor(R.color.color_999999));
                row.addView(desc);
            }

            if (!TextUtils.isEmpty(active.activeUrl)) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        PlatformActiveActivity.launch(activity, active.activeUrl, active.name, active.desc, "",
                                activity.getToPage());
                    }
                });
            }
            listLayout.addView(row);

            View divider = new View(getContext());
            divider.setBackgroundResource(R.color.skin_color_s9);
            listLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setData(List<SellerActive> actives) {
        setActives(actives);
    }
}
