package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;

/**
 * Footer of the place detail list: the place's introduction (one paragraph per line of its
 * description) and its address. It fills the footer layout, a vertical LinearLayout, in code.
 */
public class PlaceDetailFooterView {

    private LinearLayout root;

    public PlaceDetailFooterView(View footer) {
        this.root = (LinearLayout) footer;
    }

    /**
     * Replaces the footer's content; a place without description and address leaves it empty.
     */
    public void bind(PlaceDetailInfo detail) {
        if (root == null || detail == null) {
            return;
        }
        root.removeAllViews();
        int padding = CommonUtils.dp2px(15);
        boolean hasDesc = !CommonUtils.isEmpty(detail.sellerDesc);
        if (!hasDesc && CommonUtils.isEmpty(detail.detailAddress)) {
            return;
        }
        root.setPadding(padding, padding, padding, padding);
        addText("商家简介", 16, R.color.color_333333);
        if (hasDesc) {
            for (String line : detail.sellerDesc) {
                addText(line, 14, R.color.color_666666);
            }
        }
        if (!CommonUtils.isEmpty(detail.detailAddress)) {
            addText("地址：" + detail.detailAddress, 14, R.color.color_666666);
        }
    }

    private void addText(String text, int sizeSp, int colorRes) {
        TextView view = new TextView(root.getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(CommonUtils.getColor(colorRes));
        view.setPadding(0, CommonUtils.dp2px(5), 0, 0);
        root.addView(view);
    }

    /** Drops the footer's views when the screen goes away. */
    public void release() {
        if (root != null) {
            root.removeAllViews();
            root = null;
        }
    }
}
