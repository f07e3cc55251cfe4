package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.tools.dialog.ChooseDialog;

/**
 * Bottom menu choosing the user's role: groom (sex 1) or bride (sex 2). The current one is
 * coloured; a pick is told to the listener with its value and label, and closes the menu.
 */
public class SexPicker extends ChooseDialog {

    private static final String[] NAMES = {"帅气的新郎", "美丽的新娘"};

    public interface OnSexSelectedListener {
        void onSexSelected(int sex, String name);
    }

    private SexPicker(Activity activity, int currentSex, final OnSexSelectedListener listener) {
        super(activity, NAMES);
        TextView current = (TextView) findViewById(FLAG + currentSex - 1);
        if (current != null) {
            current.setTextColor(CommonUtils.getColor(R.color.S1));
        }
        setChooseOnClickListener(new OnChooseOnClickListener() {
            @Override
            public void onChooseOnClick(int position, Dialog dialog) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSexSelected(position + 1, NAMES[position]);
                }
            }
        });
    }

    public static class Builder {
        private final Activity activity;
        private OnSexSelectedListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setOnSexSelectedListener(OnSexSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** @param currentSex the sex shown as chosen (1 groom, 2 bride, 0 none) */
        public SexPicker build(int currentSex) {
            return new SexPicker(activity, currentSex, listener);
        }
    }
}
