/*
 * Displays a seller's name, area and coordinates as stacked text views inside the layout's empty
 * container, and offers a tap target that sends a geo: URI to whatever app handles it. launch
 * packs the values into the intent, putting 0 in place of null coordinates. onCreate reads them
 * back into fields that openMap uses when the text is tapped. When no app can handle the URI, a
 * toast is shown instead.
 */
package com.dream.wedding.module.business;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.CommonUtils;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;

/**
 * 商家位置: the seller's name, address and coordinates (mainland sellers); "在地图中打开" hands the
 * point to the phone's map app.
 */
public class NativeMapLocationActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_container)
    FrameLayout container;

    private double latitude;
    private double longitude;
    private String name;

    public static void launch(Double latitude, Double longitude, String name, String area, BaseFragmentActivity activity) {
        Intent intent = new Intent(activity, NativeMapLocationActivity.class);
        // Null coordinates become 0 so getDoubleExtra always finds a value; a seller with no
        // position then shows 0.000000, 0.000000 and the map opens at that point.
        intent.putExtra("latitude", latitude == null ? 0 : latitude);
        intent.putExtra("longitude", longitude == null ? 0 : longitude);
        intent.putExtra("name", name);
        intent.putExtra("area", area);
        intent.putExtra("intent_page_jump", activity.getToPage());
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected String getPageName() {
        return "sellerMap";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, titleView);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        name = getIntent().getStringExtra("name");
        String area = getIntent().getStringExtra("area");
        titleView.setMode(TitleView.MODE_BACK).setTitle("商家位置");

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = CommonUtils.dp2px(15);
        content.setPadding(padding, padding, padding, padding);
        content.addView(text(name, 17, R.color.color_333333));
        content.addView(text(area, 14, R.color.color_666666));
        // Six decimals: 31.2304 and 121.4737 print as 31.230400, 121.473700; without an explicit
        // Locale the default locale picks the decimal separator.
        content.addView(text(String.format("%.6f, %.6f", latitude, longitude), 12, R.color.color_999999));
        TextView open = text("在地图中打开", 15, R.color.color_ED3943);
        open.setGravity(Gravity.CENTER);
        open.setPadding(0, padding, 0, padding);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMap();
            }
        });
        content.addView(open);
        container.addView(content);
    }

    private TextView text(String value, int sizeSp, int colorRes) {
        TextView view = new TextView(this);
        // A null value is shown as an empty line; the 4dp top and bottom padding spaces the
        // stacked lines apart.
        view.setText(value == null ? "" : value);
        view.setTextSize(sizeSp);
        view.setTextColor(getResources().getColor(colorRes));
        view.setPadding(0, CommonUtils.dp2px(4), 0, CommonUtils.dp2px(4));
        return view;
    }

    private void openMap() {
        // Builds geo:lat,lng?q=lat,lng(name), where the query repeats the point with a label so
        // map apps can show a named pin. The name is URI-encoded so spaces or parentheses in it
        // don't break the URI: point 31.2, 121.5 with name A B gives
        // geo:31.2,121.5?q=31.2,121.5(A%20B).
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(name == null ? "" : name) + ")");
        try {
            // startActivity throws ActivityNotFoundException when nothing on the phone handles the
            // geo intent; that is caught and reported with a toast.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未安装地图应用");
        }
    }
}
