/*
 * Adapts several listener shapes onto ChooseDialog's single choose listener and adds an optional
 * cancel hook. Each setter installs a new wrapper that forwards the clicked entry's position and
 * this dialog. The three listener types that have an onCancel also store it in cancelCallback.
 * onClick sends a press on the cancel button to that callback; every other press, and a cancel
 * press with no callback stored, goes to ChooseDialog's own handling.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.tools.dialog.ChooseDialog;

/**
 * Bottom menu offering a seller's phone number (entry 0) and a cancel button. The dialog only
 * reports the choice; the screen dials. Whichever listener was set last gets the clicks; without
 * one, cancel just closes the menu.
 */
public class CallDialog extends ChooseDialog {

    /**
     * Set by the listener types that have an onCancel and cleared by setOnPositiveClickListener;
     * null means cancel presses go to ChooseDialog.
     */
    private OnCancel cancelCallback;

    /** Told which entry was clicked (0 = the phone number). */
    public interface OnPositiveClickListener {
        void onDialogClick(int which, Dialog dialog);
    }

    public interface OnActionListener {
        void onAction(int which, Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public interface Listener {
        void onItemClick(int which, Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public interface ButtonListener {
        void onConfirm(int which, Dialog dialog);

        void onCancel(Dialog dialog);
    }

    /**
     * One common shape for the cancel methods of the three public listener types, so onClick needs
     * only this one field.
     */
    private interface OnCancel {
        void onCancel(Dialog dialog);
    }

    public CallDialog(Context context, String phone) {
        super(context, phone);
    }

    public void setOnPositiveClickListener(final OnPositiveClickListener listener) {
        // Cleared so that a cancel method left over from an earlier setListener or
        // setButtonListener call stops receiving presses.
        cancelCallback = null;
        setChooseOnClickListener(new OnChooseOnClickListener() {
            @Override
            public void onChooseOnClick(int position, Dialog dialog) {
                listener.onDialogClick(position, dialog);
            }
        });
    }

    /**
     * Behaves exactly like setOnPositiveClickListener under another name.
     */
    public void setOnConfirmListener(OnPositiveClickListener listener) {
        setOnPositiveClickListener(listener);
    }

    public void setListener(final OnActionListener listener) {
        // The listener is captured as given; a null one fails only when an entry or cancel is
        // pressed.
        setChooseOnClickListener(new OnChooseOnClickListener() {
            @Override
            public void onChooseOnClick(int position, Dialog dialog) {
                listener.onAction(position, dialog);
            }
        });
        cancelCallback = new OnCancel() {
            @Override
            public void onCancel(Dialog dialog) {
                listener.onCancel(dialog);
            }
        };
    }

    /**
     * Same wiring as the OnActionListener overload, routed to onItemClick and onCancel.
     */
    public void setListener(final Listener listener) {
        setChooseOnClickListener(new OnChooseOnClickListener() {
            @Override
            public void onChooseOnClick(int position, Dialog dialog) {
                listener.onItemClick(position, dialog);
            }
        });
        cancelCallback = new OnCancel() {
            @Override
            public void onCancel(Dialog dialog) {
                listener.onCancel(dialog);
            }
        };
    }

    /**
     * Same wiring again, with onConfirm receiving the entry clicks.
     */
    public void setButtonListener(final ButtonListener listener) {
        setChooseOnClickListener(new OnChooseOnClickListener() {
            @Override
            public void onChooseOnClick(int position, Dialog dialog) {
                listener.onConfirm(position, dialog);
            }
        });
        cancelCallback = new OnCancel() {
            @Override
            public void onCancel(Dialog dialog) {
                listener.onCancel(dialog);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Both the id check and a stored callback are needed. On this path super.onClick is
        // skipped, so the callback receives the dialog and ChooseDialog's own cancel handling does
        // not run.
        if (v != null && v.getId() == R.id.cancel_btn && cancelCallback != null) {
            cancelCallback.onCancel(this);
        } else {
            super.onClick(v);
        }
    }
}
