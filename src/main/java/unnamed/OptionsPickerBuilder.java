package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Builds an {@link OptionsPickerView}: {@code new OptionsPickerBuilder(activity, listener)
 * .setTitleText(..).setTitleColor(..).setContentColor(..).setTextSize(..).build()}.
 */
public class OptionsPickerBuilder {

    /** Told the index picked in each column; the view is the one the picker was shown for (none). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View view);
    }

    private final Activity activity;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private int titleColor;
    private int contentColor;
    private int textSize;

    public OptionsPickerBuilder(Activity activity, OnOptionsSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    /** Colour of the column texts (applied from Android 10, where the wheel allows it). */
    public OptionsPickerBuilder setContentColor(int color) {
        this.contentColor = color;
        return this;
    }

    /** Size of the column texts in sp (applied from Android 10). */
    public OptionsPickerBuilder setTextSize(int sp) {
        this.textSize = sp;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(activity, listener, title, titleColor, contentColor, textSize);
    }
}
