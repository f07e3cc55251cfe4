/*
 * Wrap-content loading dialog centered on screen, not cancelable by default, whose loading view
 * background animates while it is shown. show starts the animation, then the dialog, and swallows
 * any exception. dismiss stops the animation before closing.
 */
package com.dream.wedding.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dream.wedding.R;

public class HQPDialog extends Dialog {
    private static int default_width = ViewGroup.LayoutParams.WRAP_CONTENT; // 默认宽度
    private static int default_height = ViewGroup.LayoutParams.WRAP_CONTENT;// 默认高度

    private View loading;

    public HQPDialog(Context context) {
        super(context, R.style.progress_dialog);
        init();

    }

    private void init() {
        setContentView(R.layout.dialog_commmon);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = default_width;
        lp.height = default_height;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        loading = findViewById(R.id.loading);
    }

    /**
     * The cancelable argument overrides the false set in init for the back key only; touches
     * outside still do not cancel.
     */
    public void show(String text, boolean showProgress, boolean cancelable) {
        try {
            ((AnimationDrawable) loading.getBackground()).start();

            this.setCancelable(cancelable);
            show();

        } catch (Exception e) {

        }
    }

    /**
     * Stops the animation first so it does not keep running after the window closes.
     */
    @Override
    public void dismiss() {
        ((AnimationDrawable) loading.getBackground()).stop();
        super.dismiss();
    }

}
