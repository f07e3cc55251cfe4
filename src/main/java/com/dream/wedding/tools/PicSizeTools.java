package com.dream.wedding.tools;

import android.util.Base64;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;

/**
 * Picture links of the old article screens, sized by the image service's processing parameters
 * (same "x-oss-process" syntax as {@code ImageUrlUtil}). Values that are not http links are
 * returned unchanged.
 */
public class PicSizeTools {

    private static final String PROCESS = "?x-oss-process=image";
    /** Side of a seller logo, in px. */
    private static final int LOGO_SIZE = 200;

    /**
     * The GIF itself: any processing parameters are cut off so the animation stays intact.
     */
    public static String getGif(String url) {
        if (!isHttp(url)) {
            return url;
        }
        return stripParams(url);
    }

    /**
     * The screen's width, height following the picture; with watermark, the app's name is
     * printed in the lower right corner.
     */
    public static String getAutoHeightSize(String url, boolean watermark) {
        if (!isHttp(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(stripParams(url)).append(PROCESS)
                .append("/resize,w_").append(BaseApplication.getScreenWidth()).append(",limit_1");
        if (watermark) {
            String name = BaseApplication.getInstance().getString(R.string.app_name);
            String text = Base64.encodeToString(name.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            sb.append("/watermark,text_").append(text).append(",g_se");
        }
        return sb.toString();
    }

    /**
     * A cover picture at the given width, height following the picture.
     */
    public static String getSurfaceSizeUrl(String url, int width) {
        if (!isHttp(url)) {
            return url;
        }
        return stripParams(url) + PROCESS + "/resize,w_" + width + ",limit_1";
    }

    /**
     * A seller logo, cut to a square.
     */
    public static String getLOGOSizeUrl(String url) {
        if (!isHttp(url)) {
            return url;
        }
        return stripParams(url) + PROCESS + "/resize,m_fill,w_" + LOGO_SIZE + ",h_" + LOGO_SIZE;
    }

    private static boolean isHttp(String url) {
        return url != null && url.startsWith("http");
    }

    private static String stripParams(String url) {
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }
}
