/*
 * Static helpers shared by the screens, grouped as null-safe empty checks, a phone-number test,
 * unit and screen-size conversions, resource and asset access, network and keyboard helpers,
 * coloured text, and number formatting. Methods without a Context argument resolve everything
 * through the application instance from context(), so they read app-level resources and display
 * metrics. Many methods only forward to one implementation, so a change in behaviour belongs in
 * the method they call. The only state is the compiled phone pattern.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dream.wedding.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Common checks, unit conversions, screen sizes and price formatting used all over the app.
 * The old name {@code CommonUtil} is served by this class too.
 */
public class CommonUtils {

    /**
     * Compiled once and reused; matches() must cover the whole string, so a 1 followed by ten
     * digits passes while a 12-digit string or a "+86" prefix fails.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * Application-wide context from BaseApplication, used by every helper that takes no Context,
     * so callers need not pass one.
     */
    private static Context context() {
        return BaseApplication.getInstance();
    }

    // ---- empty checks ----

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * For beans: empty means null.
     */
    public static boolean isEmpty(Object obj) {
        // Overloads are picked by static type: a list or string held in an Object variable lands
        // here and counts as non-empty even with no elements.
        return obj == null;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isTextEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isTextNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    public static boolean isMobile(String phone) {
        return isPhoneNumber(phone);
    }

    public static String trim(String text) {
        return text == null ? null : text.trim();
    }

    /**
     * The text without its empty or blank-only lines.
     */
    public static String removeBlankLines(String text) {
        // Multiline mode lets ^ match at each line start; a line of only spaces or tabs plus its
        // \n or \r\n is dropped, so "a\n  \nb" becomes "a\nb". A blank last line with no line
        // break after it is kept.
        return text == null ? null : text.replaceAll("(?m)^[ \\t]*\\r?\\n", "");
    }

    // ---- units and screen ----

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds non-negative results to nearest: 10dp at density
        // 2.625 is 26.25, giving 26; 1dp at density 1.5 gives 2.
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /**
     * dp to px, truncated: 10dp at density 2.625 gives 26.
     */
    public static int dip2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    public static int sp2px(float sp) {
        // Same rounding as dp2px but with scaledDensity, which follows the user's font size
        // setting.
        return (int) (sp * context().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        // Inverse of dp2px on the given context's density, rounded the same way: 300px at density
        // 2 gives 150.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getScreenWidth(context());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(context());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * True when the real display is taller or wider than the area the app gets, i.e. a soft
     * navigation bar takes part of the screen.
     */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point real = new Point();
        // getRealSize counts the whole panel while getSize gives only the app's part; checking
        // both axes also catches a bar placed at the side in landscape.
        display.getRealSize(real);
        Point usable = new Point();
        display.getSize(usable);
        return real.y > usable.y || real.x > usable.x;
    }

    // ---- resources ----

    public static int getDimen(int resId) {
        return context().getResources().getDimensionPixelSize(resId);
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static int getColor(int resId) {
        return context().getResources().getColor(resId);
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(context());
    }

    public static LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public static LayoutInflater getLayoutInflater() {
        return getInflater();
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return getInflater(context);
    }

    public static LayoutInflater inflater(Context context) {
        return getInflater(context);
    }

    /**
     * Reads a file from the app's assets as UTF-8 text; null when it can't be read.
     */
    public static String readAsset(String fileName) {
        // Declared outside the try so the finally block can close whatever stream was opened, even
        // when reading fails halfway.
        InputStream in = null;
        try {
            in = context().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copied in 4 KB chunks until read returns -1; the whole file is collected before
            // decoding, so a multi-byte character split across chunks still decodes correctly.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset or read error is printed and turned into null, so callers must check
            // the result.
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                // A failing close is swallowed; the text was already built or null already chosen.
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // ---- uri ----

    public static String getQueryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

    public static String getQueryParam(Uri uri, String key) {
        return getQueryParameter(uri, key);
    }

    public static String getUriParam(Uri uri, String key) {
        return getQueryParameter(uri, key);
    }

    // ---- system ----

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager or no active network both count as offline; a network that exists
        // but is still connecting also gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    /**
     * Hides the soft keyboard of the focused view; true when a keyboard was actually hidden.
     */
    public static boolean hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // attempted.
        if (focus == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * The place search list always shows its filter tabs.
     */
    public static boolean isTabFilterEnabled() {
        return true;
    }

    // ---- text ----

    /**
     * The text with the characters [start, end) in the given colour.
     */
    public static SpannableString colorSpan(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        // Offsets are character indexes with end exclusive and must lie within the text;
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the colour.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString getColoredText(String text, int color, int start, int end) {
        return colorSpan(text, color, start, end);
    }

    // ---- numbers ----

    /**
     * A price in yuan without useless decimals: 1200 -> "1200", 12.5 -> "12.5", 9.999 -> "10".
     */
    public static String formatPrice(double price) {
        // Rounded half-up to two decimals, then trailing zeros stripped; toPlainString avoids the
        // exponent form stripTrailingZeros gives for 1200.00, which is 1.2E+3.
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public static String formatLongPrice(long price) {
        return String.valueOf(price);
    }

    public static String formatAmount(double price) {
        return formatPrice(price);
    }

    public static String formatPriceValue(double price) {
        return formatPrice(price);
    }

    public static String formatPriceText(double price) {
        return formatPrice(price);
    }

    /**
     * Counts from ten thousand on are shown in 万 with one decimal: 12345 -> "1.2万", 9999 -> "9999".
     */
    public static String formatCount(int count) {
        // Below ten thousand the plain number is shown, negative counts included.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Dividing by 10000.0 keeps the fraction, then one decimal is kept without rounding up:
        // 19999 gives 1.9999 and so "1.9万"; 10000 gives 1.0, stripped to "1万".
        return BigDecimal.valueOf(count / 10000.0).setScale(1, BigDecimal.ROUND_DOWN)
                .stripTrailingZeros().toPlainString() + "万";
    }
}
