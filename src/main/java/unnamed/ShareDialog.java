/*
 * Builds a bottom panel in code: a titled top, one equal-width row of platform buttons, a divider
 * and a cancel row, using BottomPanelDialog's startPanel and endPanel. The content is held in a
 * field set by setShareContent or setContent. It is read only when a platform is clicked, so it
 * must be set before that click. It stays for later showings until it is replaced. A click with no
 * content set only closes the panel.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.social.ShareBean;
import com.dream.wedding.base.social.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Bottom share panel of the detail screens: one button per platform and a cancel button. A
 * platform click closes the panel and hands the set content on to the share SDK through
 * {@link ShareUtil#shareSingle}. The content is set before each showing.
 */
public class ShareDialog extends BottomPanelDialog {

    /**
     * Parallel to PLATFORM_NAMES by index: the button loop runs over PLATFORMS.length and reads
     * PLATFORM_NAMES[i], so both arrays must keep the same length and order.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA
    };
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};

    private final Activity activity;
    private ShareContent content;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        LinearLayout root = startPanel("分享到", 15);
        int padding = CommonUtils.dp2px(15);
        LinearLayout platforms = new LinearLayout(getContext());
        platforms.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // Copied into a final local so that each button's listener keeps its own platform, not
            // the loop's last one.
            final SHARE_MEDIA platform = PLATFORMS[i];
            TextView item = newText(PLATFORM_NAMES[i], 13, R.color.color_666666);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    share(platform);
                }
            });
            // A width of 0 with weight 1 gives each of the five buttons an equal share of the row.
            platforms.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(platforms);

        View divider = new View(getContext());
        divider.setBackgroundResource(R.color.skin_color_s9);
        // A full-width line one pixel high separates the platform row from the cancel row.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        endPanel(root, "取消", R.color.color_333333, 0);
    }

    public void setShareContent(ShareContent content) {
        this.content = content;
    }

    public void setContent(ShareContent content) {
        setShareContent(content);
    }

    public void display() {
        show();
    }

    public void showShare() {
        show();
    }

    private void share(SHARE_MEDIA platform) {
        if (content == null) {
            return;
        }
        // The bean is built from the content held at click time, so a content replaced after
        // showing is what gets shared.
        ShareBean bean = new ShareBean(content.url, content.imageUrl, content.title);
        bean.text = content.text;
        ShareUtil shareUtil = new ShareUtil(activity);
        shareUtil.setShareData(bean);
        shareUtil.shareSingle(platform);
    }
}
