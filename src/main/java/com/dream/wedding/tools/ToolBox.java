/*
 * Static helpers, most of which reach resources and system services through the BaseApplication
 * singleton. Resource lookups catch any exception, print it and return a default ("" for strings,
 * 0 for dimensions and colours, null for drawables and colour lists), so callers must cope with
 * those values. Other helpers cover emptiness tests, dp and sp conversion, installed-package and
 * network checks, and empty-state views for lists and grids. addData merges a page of items into a
 * list and removes duplicates.
 */
package com.dream.wedding.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

public class ToolBox {

    public static boolean isEmpty(List data) {
        return data == null || data.size() == 0;
    }
    /**
     * Besides null and "", exactly one space counts as empty; two spaces or a tab do not.
     */
    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string) || " ".equals(string);
    }

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Reads the debuggable flag of the running app; any exception reports false.
     */
    public static boolean isApkInDebug() {
        try {
            final ApplicationInfo info =
                    BaseApplication.getInstance().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (final Exception e) {
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only the Wi-Fi network, so a device on mobile data returns false even when
        // online.
        final NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    }

    public static boolean existSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isInstalled(String packageName) {
        PackageInfo packageInfo = null;

        // A missing package throws NameNotFoundException, which is logged and leaves packageInfo
        // null, giving false.
        try {
            packageInfo = BaseApplication.getInstance().getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    public static int dip2px(float dpValue) {
        // applyDimension's float result is truncated here, while sp2px rounds: 14sp at
        // scaledDensity 2.75 gives 38.5 + 0.5 = 39.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getDisplayMetrics());
        return (int) px;
    }

    public static int sp2px(float spValue) {
        final float fontScale = BaseApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Builds a fresh DisplayMetrics from the default display on every call.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    //检测QQ客户端是否安装
    public static boolean checkQQClient() {
        return isInstalled("com.tencent.mobileqq");
    }

    public static boolean checkWeChatClient() {
        return isInstalled("com.tencent.mm");
    }

    public static String getString(int resid) {
        String value = "";
        try {
            value = BaseApplication.getInstance().getResources().getString(resid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getDimension(int resid) {
        int dimension = 0;
        try {
            dimension = (int) BaseApplication.getInstance().getResources().getDimension(resid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dimension;

    }

    public static int getColor(int resid) {
        // On failure 0 is returned, which as a colour is fully transparent.
        int color = 0;
        try {
            color = BaseApplication.getInstance().getResources().getColor(resid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;

    }

    //inflate for applicationcontext
    public static LayoutInflater getLayoutInflater() {
        // An inflater from the application context applies the application theme, not an
        // activity's; null comes back if the application instance is null.
        Context context = BaseApplication.getInstance();
        return context != null ? (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null;
    }

    //inflate for view is holded by activity
    public static LayoutInflater getLayoutInflater(BaseFragmentActivity context) {
        return context != null ? (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null;
    }

    public static Drawable getDrawable(int drawableLeftId) {
        Drawable drawable = null;
        try {
            drawable = BaseApplication.getInstance().getResources()
                    .getDrawable(drawableLeftId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Only strings made of digits, '-' and '.' are formatted. Anything else, including the "" that
     * replaces null, goes to the catch and is returned as given. "1234.5" with "#,##0.00" gives
     * "1,234.50", while "1-2" passes the regex, fails parseDouble and comes back unchanged.
     */
    public static String numberFomat(String num, String pattern) {
        try {
            if (num == null)
                num = "";

            String checkExpressions = "^[\\-\\d\\.]+$";
            if (Pattern.matches(checkExpressions, num)) {
                DecimalFormat df = new DecimalFormat(pattern);
                num = df.format(Double.parseDouble(num));
            } else {
                throw new NumberFormatException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public static void setEmptyViewToGridView(GridView girdView, String msg) {
        if (girdView == null)
            return;

        View layoutView;
        // An existing empty view is reused and only its message is updated. Otherwise the layout
        // is inflated and inserted in the grid's parent right after the grid, with the grid's
        // layout params, which needs the grid to already have a ViewGroup parent.
        if (girdView.getEmptyView() != null) {
            layoutView = girdView.getEmptyView();
        } else {
            layoutView = ToolBox.getLayoutInflater().inflate(R.layout.common_empty_no_data, null);
            // setEmptyView only toggles visibility, so the view goes into the grid's parent, in the
            // grid's place.
            ViewGroup parent = (ViewGroup) girdView.getParent();
            parent.addView(layoutView, parent.indexOfChild(girdView) + 1, girdView.getLayoutParams());
            girdView.setEmptyView(layoutView);
        }

        TextView textView = (TextView) layoutView.findViewById(R.id.msg);
        // An empty msg keeps the text the layout already shows.
        if (!TextUtils.isEmpty(msg))
            textView.setText(msg);

    }

    public static boolean checkPhoneNum(String num) {
        // Only the length and first character are checked: any 11-character string starting with
        // "1" or "2" passes, and the other characters are not inspected.
        return !ToolBox.isEmpty(num) && num.length() == 11
                && (num.startsWith("1") || num.startsWith("2"));
    }

    public static String getQueryParameter(Uri uri, String key) {
        String value = "";
        try {
            // getQueryParameter gives null for an absent key, so the result can be null; "" comes
            // back only when the call throws, as it does for an opaque URI.
            value = uri.getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static ColorStateList getColorList(int resid) {
        ColorStateList colorStateList = null;
        try {
            colorStateList = BaseApplication.getInstance().getResources().getColorStateList(resid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colorStateList;
    }


    public static void setEmptyDataView(ListView listView, String msg, int imgResId) {
        if (listView == null) {
            return;
        }
        View emptyView = listView.getEmptyView();
        // An existing empty view is reused and given this image and message with the reload button
        // hidden. A newly inflated view is not added to any parent here, so it shows only once the
        // caller has put it into the layout.
        if (emptyView == null) {
            emptyView = ToolBox.getLayoutInflater().inflate(R.layout.view_list_empty, listView, false);
        }
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        imageView.setImageResource(imgResId);
        TextView textView = (TextView) emptyView.findViewById(R.id.btn_reload);
        textView.setVisibility(View.GONE);
        TextView textViewContent = (TextView) emptyView.findViewById(R.id.tv_empty);
        textViewContent.setText(msg);
        listView.setEmptyView(emptyView);

    }

    public static void setNoNetWorkView(ListView listView, View.OnClickListener clickListener) {
        if (listView == null) {
            return;
        }
        View emptyView = listView.getEmptyView();
        // Same reuse as setEmptyDataView but with the no-network image and text, and the reload
        // button wired to clickListener.
        if (emptyView == null) {
            emptyView = ToolBox.getLayoutInflater().inflate(R.layout.view_list_empty, listView, false);
        }
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        imageView.setImageResource(R.drawable.empty_icon_bronet);
        TextView textView = (TextView) emptyView.findViewById(R.id.btn_reload);
        // The reload button is shown so the user can retry.
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(clickListener);
        TextView textViewContent = (TextView) emptyView.findViewById(R.id.tv_empty);
        textViewContent.setText(R.string.mhl_no_network_tips);
        listView.setEmptyView(emptyView);
    }

    /**
     * Builds a new no-network view on every call, attached to no parent, with clickListener on its
     * reload button.
     */
    public static View getEmptyView(View.OnClickListener clickListener) {
        View emptyView = null;
        emptyView = ToolBox.getLayoutInflater().inflate(R.layout.view_list_empty, null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        imageView.setImageResource(R.drawable.empty_icon_bronet);
        TextView textView = (TextView) emptyView.findViewById(R.id.btn_reload);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(clickListener);
        TextView textViewContent = (TextView) emptyView.findViewById(R.id.tv_empty);
        textViewContent.setText(R.string.mhl_no_network_tips);
        return emptyView;
    }

    public static boolean isCheckNet() {
        // True only when an active network exists and is in the CONNECTED state; any exception
        // gives false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager)
                    BaseApplication.getInstance().getSystemService(Context.
                            CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 计算Sring 长度（一个中文字是两个长度）
     */

    public static int getStringLength(String value) {
        // "ab婚礼" counts 1 + 1 + 2 + 2 = 6. Only the range U+4E00 to U+9FA5 counts double; anything
        // outside it, including each half of a surrogate pair, counts 1.
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < value.length(); i++) {
            // 获取一个字符
            String temp = value.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // 中文字符长度为2
                valueLength += 2;
            } else {
                // 其他字符长度为1
                valueLength += 1;
            }
        }
        return valueLength;
    }

    public static <T> List<T> addData(List<T> oldDatas,List<T> subDatas){
        // Mutates and returns oldDatas: every old item equal to an incoming one is removed, then
        // all incoming items are appended, so refreshed items move to the end. With old [A, B, C]
        // and new [B, D] the result is [A, C, B, D]. A null oldDatas is returned as null, and
        // duplicates inside subDatas are kept.
        if(oldDatas==null || isEmpty(subDatas))
            return oldDatas;
        int size = subDatas.size();
        //去除重复数据
        for(int i=0;i<size;i++){
            T subData = subDatas.get(i);
            // Counting down keeps j in bounds while removals shrink the list.
            for(int j= oldDatas.size()-1;j>=0;j--){
                T t = oldDatas.get(j);
                if(t.equals(subData)){
                    oldDatas.remove(t);
                }
            }
        }

        oldDatas.addAll(subDatas);
        return oldDatas;
    }

}
