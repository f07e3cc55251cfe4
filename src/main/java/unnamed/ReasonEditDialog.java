/*
 * Centered dialog with a text field for a reason plus confirm and cancel buttons, sized to seven
 * tenths of the screen width. Confirm rejects a blank reason with a toast; otherwise it passes the
 * trimmed text to the callback and clears the field. Cancel clears the field and notifies the
 * callback. Neither button dismisses the dialog; dismissDialog does that while swallowing any
 * exception.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 编辑理由对话框
 */

public class ReasonEditDialog extends Dialog {

    private Button confirmButton;
    private Button cancelButton;
    private EditText reasonEdit;
    /**
     * Optional; both buttons check for null before calling it.
     */
    private ReasonCallback callback;

    public interface ReasonCallback{
        void onSubmit(String reason);
        void onCancel();
    }

    public void setCallback(ReasonCallback callback) {
        this.callback = callback;
    }

    public ReasonEditDialog(Context context) {
        super(context, R.style.center_dialog);
        initViews();
    }


    private void initViews() {
        View layout = CommonUtils.getInflater().inflate(R.layout.modify_diary_dialog, null);
        setContentView(layout);

        confirmButton = layout.findViewById(R.id.confirm_btn);
        cancelButton = layout.findViewById(R.id.cancel_btn);
        reasonEdit = layout.findViewById(R.id.reason_edit);
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Shows a toast about the 40-character limit when the text already has 40 or more
                // characters; the watcher itself does not cut the text.
                if(!CommonUtils.isEmpty(s.toString()) && s.toString().length() >= 40)
                    ToastUtil.show("最多输入40个字");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Repeats the length check on the text after the change.
                if(!CommonUtils.isEmpty(s.toString()) && s.toString().length() >= 40)
                    ToastUtil.show("最多输入40个字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        /**设置dialog的宽度为屏幕宽度的十分之七**/


        params.width = BaseApplication.getDisplayMetrics().widthPixels *  7 / 10;
        window.setAttributes(params);
        // Back presses and touches outside the dialog both cancel it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Whitespace-only input counts as empty, so the toast is shown and nothing is
                // submitted.
                if(CommonUtils.isEmpty(reasonEdit.getText().toString().trim())) {
                    ToastUtil.show("请填写修改原因");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if(callback != null) {
                    callback.onSubmit(reasonEdit.getText().toString().trim());
                }
                // The field is cleared after submission whether or not a callback is set.
                reasonEdit.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clearing comes before the callback, so the field is already empty when onCancel
                // runs.
                reasonEdit.setText("");
                if(callback != null) {
                    callback.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Any exception from show is printed and swallowed.
     */
    private void showDialog() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog, printing and swallowing any exception from dismiss.
     */
    public void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
