/*
 * Fills a vertical LinearLayout with keyword text views built in code, opening a new horizontal
 * row every four keywords and giving each view an equal weight in its row. setData clears and
 * rebuilds the rows on each call. Clicks read the listener at click time, so a listener set after
 * setData still receives them.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;

import java.util.List;

/**
 * One group of search keywords (hot places, ceremony scenes, styles) laid out four a row in a
 * vertical container; a click on a keyword is told to the listener.
 */
public class KeywordGroupView {

    private static final int PER_ROW = 4;

    private final LinearLayout container;
    private final PageJump page;
    private OnKeywordListener onKeywordListener;

    public interface OnKeywordListener {
        void onKeywordClick(String keyword);
    }

    public KeywordGroupView(LinearLayout container, PageJump page) {
        this.container = container;
        this.page = page;
    }

    public void setOnKeywordListener(OnKeywordListener listener) {
        this.onKeywordListener = listener;
    }

    /**
     * Replaces the keywords shown. The group's title stands above the container in the layout; it
     * is kept as the container's description.
     */
    public void setData(String title, List<String> keywords) {
        // Clearing happens before the null check, so null keywords leave an empty container.
        container.removeAllViews();
        container.setContentDescription(title);
        if (keywords == null) {
            return;
        }
        // One 5 dp value serves as row padding, item margin and item padding.
        int margin = CommonUtils.dp2px(5);
        LinearLayout row = null;
        for (int i = 0; i < keywords.size(); i++) {
            // A row starts at indexes 0, 4, 8 and so on, so row is never null when the first view
            // is added.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(container.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(margin, 0, margin, 0);
                container.addView(row);
            }
            final String keyword = keywords.get(i);
            TextView view = new TextView(container.getContext());
            view.setText(keyword);
            view.setTextSize(13);
            view.setTextColor(CommonUtils.getColor(R.color.color_333333));
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setBackgroundResource(R.drawable.gray_rect);
            view.setPadding(margin, margin, margin, margin);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onKeywordListener != null) {
                        onKeywordListener.onKeywordClick(keyword);
                    }
                }
            });
            // Width 0 with weight 1 splits the row width evenly among its four cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(view, params);
        }
        // Pads a short last row with empty weighted views so its keywords keep the width they have
        // in a full row. With 6 keywords, 6 % 4 = 2, so i runs over 2 and 3 and adds two fillers;
        // a multiple of 4 gives 0 and the loop doesn't run.
        for (int i = keywords.size() % PER_ROW; i > 0 && i < PER_ROW; i++) {
            row.addView(new View(container.getContext()), new LinearLayout.LayoutParams(0, 1, 1));
        }
    }
}
