package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;

/**
 * A full-width panel at the bottom of the screen: a title, the subclass's body and a button that
 * closes it; a touch outside closes it too.
 */
public abstract class BottomPanelDialog extends Dialog {

    protected BottomPanelDialog(Context context) {
        super(context, R.style.ShareDialog);
    }

    /**
     * A centred text of the given size (sp) and colour.
     */
    protected TextView newText(String text, int size, int colorRes) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(CommonUtils.getColor(colorRes));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * The white panel with its title; the body goes in next.
     */
    protected LinearLayout startPanel(String title, int titleSize) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = newText(title, titleSize, R.color.color_333333);
        int padding = CommonUtils.dp2px(15);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);
        return root;
    }

    /**
     * Adds the closing button and shows the panel at the bottom, at the given height (0: its own).
     */
    protected void endPanel(LinearLayout root, String close, int closeColorRes, int height) {
        TextView closeView = newText(close, 15, closeColorRes);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(closeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(48)));
        setContentView(root);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (height != 0) {
            lp.height = height;
        }
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }
}
