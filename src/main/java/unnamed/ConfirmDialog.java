/*
 * Builds its layout lazily in setupView, which every setter and show method calls first, so
 * callers may configure the dialog in any order. Each show variant rewrites the message and
 * replaces all buttons in btnContainer before displaying, so one instance can be reused for
 * different prompts. Buttons come from createButton, which shares the row equally and falls back
 * to closeClick; showing and closing print exceptions instead of throwing them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;

/**
 * Centered message dialog with an optional title and one or two buttons. The views are set up
 * once (init, build, initDialog and setupView all do that); every show call sets the texts and
 * listeners again and shows the dialog. A button without its own listener only closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Null until setupView runs, and also the flag telling that the views were built.
     */
    private LinearLayout root;
    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout btnContainer;

    /**
     * Shared by every button without a listener of its own; it goes through close(), so a dialog
     * that isn't showing is left alone.
     */
    private final View.OnClickListener closeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            close();
        }
    };

    public ConfirmDialog(Context context) {
        super(context, R.style.center_dialog);
    }

    public void init() {
        setupView();
    }

    public void build() {
        setupView();
    }

    public void initDialog() {
        setupView();
    }

    /**
     * Inflates the centered dialog layout, adds the title above the message and sizes the window
     * to 7/10 of the screen width. Later calls do nothing.
     */
    public void setupView() {
        // Makes setupView run once; without it a repeat call would inflate a second layout and add
        // another title.
        if (root != null) {
            return;
        }
        root = (LinearLayout) CommonUtils.getInflater(getContext()).inflate(R.layout.dialog_center_layout, null);
        tvContent = (TextView) root.findViewById(R.id.tv_content);
        btnContainer = (LinearLayout) root.findViewById(R.id.btn_container);

        tvTitle = new TextView(getContext());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(CommonUtils.getColor(R.color.color_333333));
        int padding = CommonUtils.dp2px(20);
        tvTitle.setPadding(padding, padding, padding, 0);
        tvTitle.setVisibility(View.GONE);
        // Index 0 puts the title before the message in the inflated root; it stays GONE until
        // setTitleText gets non-empty text.
        root.addView(tvTitle, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Multiplied before dividing so integer math loses less: a 1079px screen gives
            // 1079*7/10 = 755, where dividing first would give 749.
            lp.width = CommonUtils.getScreenWidth() * 7 / 10;
            window.setAttributes(lp);
        }
    }

    public void setTitleText(String title) {
        setupView();
        tvTitle.setText(title);
        // Null or empty text hides the title again, so a reused dialog can drop an earlier title.
        tvTitle.setVisibility(CommonUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContentColor(int color) {
        setupView();
        tvContent.setTextColor(color);
    }

    public void setMessageColor(int color) {
        setContentColor(color);
    }

    /**
     * One button under the message.
     */
    public void setContent(String message, String buttonText, View.OnClickListener listener) {
        setupView();
        tvContent.setText(message);
        // Earlier buttons are removed so repeated calls on one instance never stack rows.
        btnContainer.removeAllViews();
        btnContainer.addView(createButton(buttonText, listener, R.color.skin_color_p1_selecter));
        showDialog();
    }

    /**
     * Two buttons; the cancel one only closes the dialog.
     */
    public void show(String message, String cancelText, String confirmText, View.OnClickListener confirmListener) {
        show(message, cancelText, closeClick, confirmText, confirmListener);
    }

    /**
     * Cancel button, 1px divider, confirm button.
     */
    public void show(String message, String cancelText, View.OnClickListener cancelListener,
                     String confirmText, View.OnClickListener confirmListener) {
        setupView();
        tvContent.setText(message);
        btnContainer.removeAllViews();
        // Cancel uses the secondary colour selector and confirm the primary one, the same primary
        // the single-button form uses.
        btnContainer.addView(createButton(cancelText, cancelListener, R.color.skin_color_s2_selecter));
        View divider = new View(getContext());
        divider.setBackgroundResource(R.color.skin_color_s9);
        btnContainer.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        btnContainer.addView(createButton(confirmText, confirmListener, R.color.skin_color_p1_selecter));
        showDialog();
    }

    public void showConfirm(String message, String cancelText, String confirmText, View.OnClickListener confirmListener) {
        show(message, cancelText, confirmText, confirmListener);
    }

    public void showConfirm(String message, String cancelText, View.OnClickListener cancelListener,
                            String confirmText, View.OnClickListener confirmListener) {
        show(message, cancelText, cancelListener, confirmText, confirmListener);
    }

    public void setMessageAndButtons(String message, String cancelText, String confirmText,
                                     View.OnClickListener confirmListener) {
        show(message, cancelText, confirmText, confirmListener);
    }

    public void setContentAndButtons(String message, String cancelText, View.OnClickListener cancelListener,
                                     String confirmText, View.OnClickListener confirmListener) {
        show(message, cancelText, cancelListener, confirmText, confirmListener);
    }

    private Button createButton(String text, View.OnClickListener listener, int colorRes) {
        Button button = (Button) CommonUtils.getInflater(getContext()).inflate(R.layout.view_dialog_btn, null);
        // A ColorStateList, so the text colour follows the states defined in the selector, such as
        // pressed.
        button.setTextColor(getContext().getResources().getColorStateList(colorRes));
        button.setText(text);
        // A null listener still gets closeClick, so no button is left doing nothing.
        button.setOnClickListener(listener != null ? listener : closeClick);
        // Width 0 with weight 1 splits the row evenly: one button fills it, two each take half of
        // what the 1px divider leaves.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        button.setLayoutParams(params);
        return button;
    }

    /**
     * A finished activity's window may already be gone; the failure is logged, not thrown.
     */
    private void showDialog() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            // isShowing skips dismissing a dialog that isn't shown; the catch covers a dismiss
            // after the owning window is gone.
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        close();
    }
}
