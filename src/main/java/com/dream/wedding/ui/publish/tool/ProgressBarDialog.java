package com.dream.wedding.ui.publish.tool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dream.wedding.R;

import unnamed.CommonUtils;

/**
 * Upload progress dialog: a hint, a bar and the percentage. The total is the size of all files;
 * setProgress gives the bytes of the file being sent and saveProgress adds them to the files
 * already done when that file completes. Upload callbacks may come from any thread; the views are
 * updated on the main thread.
 */
public class ProgressBarDialog extends Dialog {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView hintView;
    private final ProgressBar progressBar;
    private final TextView percentView;
    private long max;
    private long savedProgress;
    private long currentProgress;

    public ProgressBarDialog(Context context) {
        super(context, R.style.center_dialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = CommonUtils.dp2px(20);
        root.setPadding(padding, padding, padding, padding);

        hintView = new TextView(context);
        hintView.setTextColor(CommonUtils.getColor(R.color.color_333333));
        root.addView(hintView);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() * 3 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = padding / 2;
        root.addView(progressBar, barParams);

        percentView = new TextView(context);
        percentView.setTextColor(CommonUtils.getColor(R.color.color_999999));
        percentView.setText("0%");
        root.addView(percentView);

        setContentView(root);
    }

    public void setHintTxt(final String hint) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                hintView.setText(hint);
            }
        });
    }

    /** Total bytes to send; the shown progress starts again from 0. */
    public void setProgressMax(long max) {
        this.max = max;
        this.savedProgress = 0;
        this.currentProgress = 0;
        refresh();
    }

    /** Bytes sent of the current file. */
    public void setProgress(long progress) {
        this.currentProgress = progress;
        refresh();
    }

    /** The current file is done: its bytes count towards the files already sent. */
    public void saveProgress() {
        savedProgress += currentProgress;
        currentProgress = 0;
        refresh();
    }

    private void refresh() {
        final int percent = max <= 0 ? 0 : (int) Math.min(100, (savedProgress + currentProgress) * 100 / max);
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(percent);
                percentView.setText(percent + "%");
            }
        });
    }
}
