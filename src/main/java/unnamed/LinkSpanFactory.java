/*
 * Turns HTML text into a CharSequence whose links open in-app screens. parseHtml converts the HTML
 * to spans, then addClickSpan overlays a ClickableSpan on each URLSpan's range. On click the link
 * is mapped to a deep-link Uri under URL_SCHEME and launched as an ACTION_VIEW intent carrying the
 * stored PageRecord. The stored activity supplies both the link color and the startActivity call.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 链接着色工厂
 */

public class LinkSpanFactory {

    private BaseFragmentActivity activity;
    private PageRecord pageJumpParam;
    private static final String URL_SCHEME = "sample.mobileapp://deeplink.example";

    public static LinkSpanFactory create(BaseFragmentActivity activity, PageRecord pageJumpParam) {
        return new LinkSpanFactory(activity, pageJumpParam);
    }

    public LinkSpanFactory(BaseFragmentActivity activity, PageRecord pageJumpParam) {
        this.activity = activity;
        this.pageJumpParam = pageJumpParam;
    }

    private void addClickSpan(SpannableStringBuilder style, URLSpan urlSpan) {
        // The new span copies the URLSpan's range and flags, so it covers exactly the same text;
        // the URLSpan itself is left in place.
        int start = style.getSpanStart(urlSpan);
        int end = style.getSpanEnd(urlSpan);
        int flags = style.getSpanFlags(urlSpan);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);

                String link = urlSpan.getURL();
                Uri uri = null;
                // For an empty link uri stays null, so the intent below is built with no data Uri.
                if (!CommonUtils.isEmpty(link)) {

                    // Drops the first character, renames "articleId" to "article_id", and joins
                    // the rest to URL_SCHEME with a "/" separator. Example: "/detail?articleId=7"
                    // becomes URL_SCHEME + "/detail?article_id=7".
                    if (!link.contains("deeplink.example")) {
                        String realPath = link.substring(1, link.length()).replace("articleId", "article_id");
                        Logger.d(Uri.parse(URL_SCHEME + "/" + realPath));
                        uri = Uri.parse(URL_SCHEME + "/" + realPath);
                    } else {
                        // Links already naming the deep-link host are used as given.
                        uri = Uri.parse(link);
                    }

                }

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The PageRecord travels with every launch under the extra key intent_page_jump.
                intent.putExtra("intent_page_jump", pageJumpParam);
                // Starts the target in a new task that is kept out of the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.d(e);
                }
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links are drawn in color_ED3943 and underlined.
                ds.setColor(activity.getResources().getColor(R.color.color_ED3943));
                ds.setUnderlineText(true);
            }
        };
        style.setSpan(clickSpan, start, end, flags);

    }

    public CharSequence parseHtml(String content) {
        Spanned htmlSpanned = Html.fromHtml(content);
        SpannableStringBuilder style = new SpannableStringBuilder(htmlSpanned);

        // Only URLSpans are fetched, so the ClickableSpans added in the loop are never revisited.
        URLSpan[] spans = style.getSpans(0, htmlSpanned.length(), URLSpan.class);
        for (URLSpan urlSpan : spans)
            addClickSpan(style, urlSpan);
        return style;
    }
}
