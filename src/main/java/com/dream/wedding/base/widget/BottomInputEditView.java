/*
 * Emoji-capable edit text that closes the attached comment dialog when the back key is released,
 * catching the key before the soft keyboard can consume it.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.rockerhieu.emojicon.EmojiconEditText;

public class BottomInputEditView extends EmojiconEditText {

    /**
     * Dialog to close on back. It is null until setInputView is called, and while it is null back
     * keys pass through untouched.
     */
    private PublishBottomView dialog;


    public void setInputView(PublishBottomView dialog) {

        this.dialog = dialog;


    }

    public BottomInputEditView(Context context) {
        super(context);

    }

    public BottomInputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomInputEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        // Only the key-up half of the back press triggers dismissal, so one press closes the
        // dialog once; the event still continues to super afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

            if (dialog != null) {

                dialog.dismiss();

            }
        }
        return super.dispatchKeyEventPreIme(event);

    }
}
