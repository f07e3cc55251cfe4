package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.bean.pojo.ChannelIndex;

/**
 * The header of a channel page: one row per channel bound (the channel itself, then the channel
 * related to it), in the page's header container.
 */
public class HeaderAdHelper {

    private final LinearLayout container;

    public HeaderAdHelper(LinearLayout container, PageJump page) {
        this.container = container;
    }

    /**
     * Adds the channel's row; a null channel adds nothing.
     */
    public void setData(ChannelIndex channel) {
        if (channel == null) {
            return;
        }
        TextView row = new TextView(container.getContext());
        row.setText(channel.name);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(CommonUtils.dpToPx(15), CommonUtils.dpToPx(10), CommonUtils.dpToPx(15), CommonUtils.dpToPx(10));
        container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setChannel(ChannelIndex channel) {
        setData(channel);
    }

    public void bind(ChannelIndex channel) {
        setData(channel);
    }

    /**
     * Removes every row.
     */
    public void clear() {
        container.removeAllViews();
    }

    /**
     * The height of the header as laid out.
     */
    public int getHeaderHeight() {
        return container.getHeight();
    }

    public int getHeight() {
        return getHeaderHeight();
    }
}
