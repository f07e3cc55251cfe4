package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.TextStylePojo;

import java.util.List;

/**
 * Link styles of an article text: each link (value = target url, ranges = "start,end" with end
 * inclusive) becomes a red underlined clickable range that opens the target and hands the page
 * jump on as "intent_page_jump".
 */
public class LinkSpanHelper {

    /**
     * @param length     length of the text; ranges are cut to it
     * @param startIndex offset of the styled content in the text
     */
    public static void addLinkSpans(SpannableString text, int length, List<TextStylePojo.TextStyle> links,
                                    int startIndex, final PageJump pageJump) {
        for (TextStylePojo.TextStyle link : links) {
            if (link.ranges == null) {
                continue;
            }
            final String url = link.value;
            for (String range : link.ranges) {
                int[] r = getRange(length, range);
                int start = r[0] + startIndex;
                int end = Math.min(r[1] + startIndex, length);
                if (end <= start) {
                    continue;
                }
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.putExtra("intent_page_jump", pageJump);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        widget.getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(CommonUtils.getColor(R.color.color_ED3943));
                        ds.setUnderlineText(true);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * "start,end" (end inclusive) as a half-open {start, end + 1}, end cut to length; {0, 0}
     * when the range can't be read.
     */
    private static int[] getRange(int length, String range) {
        int[] res = new int[2];
        if (range == null) {
            return res;
        }
        String[] parts = range.split(",");
        if (parts.length > 1) {
            res[0] = (int) IdParser.parseLong(parts[0]);
            res[1] = Math.min((int) IdParser.parseLong(parts[1]) + 1, length);
            if (res[1] < res[0]) {
                res[1] = res[0];
            }
        }
        return res;
    }
}
