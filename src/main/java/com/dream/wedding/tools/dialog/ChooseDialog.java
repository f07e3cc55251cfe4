/*
 * Bottom-anchored, full-width menu dialog with one tappable text row per ButtonAttr inside
 * ll_container, plus a fixed cancel button from the layout. Both constructors end in initDialog.
 * The String form wraps each text in a ButtonAttr whose other fields stay 0, so those rows keep
 * the row layout's defaults. A row click reports its zero-based position and this dialog to the
 * listener set through setChooseOnClickListener, and that listener decides whether to dismiss. The
 * cancel button is the only view that dismisses the dialog by itself.
 */
package com.dream.wedding.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.tools.ToolBox;

public class ChooseDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = ChooseDialog.class.getSimpleName();
    /**
     * Added to each row's index to form its view id and subtracted again in onClick, so row 0 gets
     * id 51234 and row 2 gets 51236.
     */
    public static final int FLAG = 51234;

    private TextView mCancelBtn;
    private OnChooseOnClickListener mChooseOnClickListener;
    private LinearLayout mLlContainer;

    /**
     * Per-row styling: initDialog applies each numeric field only when it is non-zero, so a field
     * left at 0 keeps what view_dialog_choose_menu_button defines.
     */
    public class ButtonAttr{
        public String text;
        @ColorRes public int textColorId;
        /**
         * Passed to TextView.setTextSize(float), so it is read in sp.
         */
        public int textSize;
        @DrawableRes public int drawableLeftId;

    }

    public ChooseDialog(Context context, String... texts) {
        super(context, R.style.ShareDialog);
        int size = texts.length;
        ButtonAttr[] buttonAttrs = new ButtonAttr[size];
        for (int i = 0; i < size; i++) {
            buttonAttrs[i] = new ButtonAttr();
            buttonAttrs[i].text = texts[i];
        }
        initDialog(buttonAttrs);
    }

    public ChooseDialog(Context context, ButtonAttr... buttonAttrs) {
        super(context, R.style.ShareDialog);
        initDialog(buttonAttrs);
    }

    private void initDialog(ButtonAttr[] buttonAttrs) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_choose_menu, null, false);

        setContentView(content);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width together with bottom gravity makes the dialog span the bottom edge of
        // the screen.
        lp.width = BaseApplication.getDisplayParams().widthPixels;
        dialogWindow.setAttributes(lp);

        dialogWindow.setGravity(Gravity.BOTTOM);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mCancelBtn = (TextView)content.findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(this);

        mLlContainer = (LinearLayout)content.findViewById(R.id.ll_container);
        // Every row gets this fixed height, whatever its text size.
        int height = (int)this.getContext().getResources().getDimension(R.dimen.dialog_btn_height);
        int size = buttonAttrs.length;
        for (int i = 0; i < size; i++) {
            TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_choose_menu_button, null);
            button.setText(buttonAttrs[i].text);
            if (buttonAttrs[i].textColorId != 0) {
                button.setTextColor(ToolBox.getColor(buttonAttrs[i].textColorId));
            }
            if (buttonAttrs[i].textSize != 0) {
                button.setTextSize(buttonAttrs[i].textSize);
            }
            if (buttonAttrs[i].drawableLeftId != 0) {
                // A null drawable skips the icon but still adds the row; a drawable that loads is
                // attached as the top compound drawable.
                Drawable drawable = ToolBox.getDrawable(buttonAttrs[i].drawableLeftId);
                if (drawable != null) {
                    int minimumHeight = drawable.getMinimumHeight();
                    int minimumWidth = drawable.getMinimumWidth();
                    drawable.setBounds(0, 0, minimumWidth, minimumHeight);
                    button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }

            }
            // ids are offset by FLAG so the clicked index can be recovered in onClick
            button.setId(FLAG + i);
            button.setOnClickListener(this);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // The one-pixel bottom margin leaves a gap between consecutive rows.
            lp1.setMargins(0,0,0,1);
            mLlContainer.addView(button, lp1);
        }
    }

    public void setChooseOnClickListener(OnChooseOnClickListener onChooseOnClickListener) {
        mChooseOnClickListener = onChooseOnClickListener;
    }

    @Override
    public void onClick(View v) {
        // The cancel button is checked by identity first because it shares this listener but has
        // no FLAG-based id.
        if (mCancelBtn == v) {
            dismiss();
        } else {
            // With no listener set, a row click does nothing and the dialog stays open.
            if (v == null || mChooseOnClickListener == null) {
                return;
            }
            mChooseOnClickListener.onChooseOnClick(v.getId() - FLAG, ChooseDialog.this);
        }
    }

    public interface OnChooseOnClickListener {
        void onChooseOnClick(int position, Dialog dialog);
    }

}
