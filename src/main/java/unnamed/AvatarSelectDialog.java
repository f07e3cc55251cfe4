package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.tools.dialog.ChooseDialog;

/**
 * Bottom menu with one entry per given text (for the avatar: camera, album; for a hotline: the
 * number) and a cancel button. Entry clicks are reported by position; the screen acts on them.
 */
public class AvatarSelectDialog extends ChooseDialog {

    private CallPhoneDialogListener callPhoneListener;

    public interface OnChooseListener {
        void onChooseOnClick(int position, Dialog dialog);
    }

    public interface CallPhoneDialogListener {
        void onItemClick(int position, Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public AvatarSelectDialog(Context context, String... texts) {
        super(context, texts);
    }

    public void setOnChooseListener(final OnChooseListener listener) {
        callPhoneListener = null;
        setChooseOnClickListener(new OnChooseOnClickListener() {
            @Override
            public void onChooseOnClick(int position, Dialog dialog) {
                listener.onChooseOnClick(position, dialog);
            }
        });
    }

    public void setOnItemClickListener(OnChooseListener listener) {
        setOnChooseListener(listener);
    }

    /**
     * Entry clicks go to onItemClick, the cancel button to onCancel.
     */
    public void setListener(final CallPhoneDialogListener listener) {
        setChooseOnClickListener(new OnChooseOnClickListener() {
            @Override
            public void onChooseOnClick(int position, Dialog dialog) {
                listener.onItemClick(position, dialog);
            }
        });
        callPhoneListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.cancel_btn && callPhoneListener != null) {
            callPhoneListener.onCancel(this);
        } else {
            super.onClick(v);
        }
    }
}
