package com.dream.wedding.base.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a {@link ShareBean} to WeChat, WeChat moments, QQ, Qzone or Weibo: a platform dialog,
 * or one platform directly. The platform's client app must be installed; the link is handed to
 * it with the title and text.
 */
public class ShareUtil {

    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA
    };
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};

    private Activity activity;
    private ShareBean shareData;
    private OnPlatformClick onPlatformClick;

    /**
     * Told which platform the user picked in the share dialog, before sharing starts.
     */
    public interface OnPlatformClick {
        void onPlatformClick(String platformName);
    }

    public ShareUtil(Activity activity) {
        this.activity = activity;
    }

    public void setShareData(ShareBean shareData) {
        this.shareData = shareData;
    }

    public void setOnPlatformClick(OnPlatformClick onPlatformClick) {
        this.onPlatformClick = onPlatformClick;
    }

    public void showShareDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onPlatformClick != null) {
                            onPlatformClick.onPlatformClick(PLATFORMS[which].name());
                        }
                        shareSingle(PLATFORMS[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Shares the data to one platform; without its client only a hint is shown.
     */
    public void shareSingle(SHARE_MEDIA platform) {
        if (activity == null || shareData == null) {
            return;
        }
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            Toast.makeText(activity, "请先安装" + clientName(platform) + "客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder text = new StringBuilder();
        if (shareData.title != null) {
            text.append(shareData.title);
        }
        if (shareData.text != null && shareData.text.length() > 0) {
            text.append('\n').append(shareData.text);
        }
        text.append('\n').append(shareData.url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareData.title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.setPackage(clientPackage(platform));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "请先安装" + clientName(platform) + "客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drops the screen and the data; the object is not used afterwards.
     */
    public void recycle() {
        activity = null;
        shareData = null;
        onPlatformClick = null;
    }

    /**
     * Hands a screen's result on to the share SDK.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    private static String clientName(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "微信";
            case QQ:
            case QZONE:
                return "QQ";
            default:
                return "微博";
        }
    }

    private static String clientPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            default:
                return "com.sina.weibo";
        }
    }
}
