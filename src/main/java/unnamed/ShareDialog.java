package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
public class ShareDialog extends Dialog {

    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA
    };
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};

    private final Activity activity;
    private ShareContent content;

    public ShareDialog(Activity activity) {
        super(activity, R.style.ShareDialog);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(getContext());
        title.setText("分享到");
        title.setTextSize(15);
        title.setTextColor(CommonUtils.getColor(R.color.color_333333));
        title.setGravity(Gravity.CENTER);
        int padding = CommonUtils.dp2px(15);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);

        LinearLayout platforms = new LinearLayout(getContext());
        platforms.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PLATFORMS.length; i++) {
            final SHARE_MEDIA platform = PLATFORMS[i];
            TextView item = new TextView(getContext());
            item.setText(PLATFORM_NAMES[i]);
            item.setTextSize(13);
            item.setTextColor(CommonUtils.getColor(R.color.color_666666));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    share(platform);
                }
            });
            platforms.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(platforms);

        View divider = new View(getContext());
        divider.setBackgroundResource(R.color.skin_color_s9);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setTextSize(15);
        cancel.setTextColor(CommonUtils.getColor(R.color.color_333333));
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(48)));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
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
        ShareBean bean = new ShareBean(content.url, content.imageUrl, content.title);
        bean.text = content.text;
        ShareUtil shareUtil = new ShareUtil(activity);
        shareUtil.setShareData(bean);
        shareUtil.shareSingle(platform);
    }
}
