package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;

/**
 * Bottom picker dialog: a top bar (cancel or reset, title, confirm) over the content a subclass
 * builds on the first show, so every setter called before show applies. Confirm hands the choice
 * to {@link #onSubmit()} and closes the dialog.
 */
public abstract class BasePicker extends Dialog {

    protected final Activity activity;
    private final LinearLayout topBar;
    private final TextView cancelView;
    private final TextView titleView;
    private final TextView submitView;
    private final View topLine;
    private final FrameLayout contentFrame;
    private boolean contentBuilt;
    private boolean resetEnabled;
    private OnResetListener onResetListener;

    /** Told when the reset button (in place of cancel) is clicked. */
    public interface OnResetListener {
        void onReset();
    }

    public BasePicker(Activity activity) {
        super(activity, R.style.dialog_bottom);
        this.activity = activity;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        int barPadding = CommonUtils.dp2px(15);
        topBar.setPadding(barPadding, 0, barPadding, 0);
        cancelView = createTopText("取消");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (resetEnabled && onResetListener != null) {
                    onResetListener.onReset();
                }
            }
        });
        titleView = createTopText("");
        titleView.setGravity(Gravity.CENTER);
        submitView = createTopText("确定");
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        int barHeight = CommonUtils.dp2px(44);
        topBar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, barHeight, 1));
        topBar.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(topBar);

        topLine = new View(activity);
        topLine.setBackgroundResource(R.color.skin_color_s9);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        contentFrame = new FrameLayout(activity);
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private TextView createTopText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(CommonUtils.getColor(R.color.color_333333));
        return view;
    }

    /** Builds the views below the top bar; called once, on the first show. */
    protected abstract View createContentView();

    /** Hands the current choice to the listener; called by the confirm button. */
    protected abstract void onSubmit();

    @Override
    public void show() {
        if (!contentBuilt) {
            contentBuilt = true;
            contentFrame.addView(createContentView());
        }
        super.show();
    }

    /** Sets the height of the content under the top bar. */
    protected void setContentHeight(int height) {
        contentFrame.getLayoutParams().height = height;
        contentFrame.requestLayout();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setShowTitle(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleColor(int color) {
        setTitleTextColor(color);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitView.setTextColor(color);
    }

    /** Colour of both buttons of the top bar. */
    public void setTopTextColor(int color) {
        cancelView.setTextColor(color);
        submitView.setTextColor(color);
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setTopBackgroundColor(int color) {
        topBar.setBackgroundColor(color);
    }

    /** Vertical padding of the top bar, in dp. */
    public void setTopPadding(int dp) {
        int padding = CommonUtils.dp2px(dp);
        topBar.setPadding(topBar.getPaddingLeft(), padding, topBar.getPaddingRight(), padding);
    }

    /** Padding around the content, horizontal and vertical, in dp. */
    public void setContentPadding(int horizontalDp, int verticalDp) {
        int h = CommonUtils.dp2px(horizontalDp);
        int v = CommonUtils.dp2px(verticalDp);
        contentFrame.setPadding(h, v, h, v);
    }

    public void setPadding(int horizontalDp, int verticalDp) {
        setContentPadding(horizontalDp, verticalDp);
    }

    /** With reset enabled the cancel button reads "重置" and tells the reset listener. */
    public void setResetEnabled(boolean enabled) {
        this.resetEnabled = enabled;
        cancelView.setText(enabled ? "重置" : "取消");
    }

    public void setOnResetListener(OnResetListener listener) {
        this.onResetListener = listener;
    }
}
