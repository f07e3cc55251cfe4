/*
 * Rewrites image URLs by appending an x-oss-process query that resizes, auto-orients, sets quality
 * and, for non-GIF URLs, converts to jpg. Empty input returns an empty string and non-http strings
 * come back unchanged. When both requested dimensions are from 1 to 4095, the query depends on
 * whether the original exceeds 4096 on either side; otherwise a fixed quality of 65 is requested.
 * getQualityParam picks the quality from the requested size, and every jpg conversion is skipped
 * for URLs containing .gif or .GIF.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片链接工具类
 */

public class ImageUrlUtil {

    private static final String WATERMARK_PARAMS = "/watermark,image_bG9nby5wbmc_eC1vc3MtcHJvY2Vzcz1pbWFnZS9yZXNpemUscF8xNTAsUF8yMC9icmlnaHQsMC9jb250cmFzdCww,t_70,g_se,y_90,x_50";

    public static String buildImageUrl(String url, int width, int height) {
        return buildImageUrl(url, width, height, 0, 0);
    }

    /**
     * 构建图片链接，按宽高裁剪并设置质量
     */
    public static String buildImageUrl(String imgUrl, int width, int height, int originWidth, int originHeight) {
        if (CommonUtils.isEmpty(imgUrl))
            return "";
        if (!imgUrl.startsWith("http"))
            return imgUrl;

        if (imgUrl.contains("x-oss-process")){
            int index = imgUrl.indexOf("?");
            imgUrl = imgUrl.substring(0, index);
        }

        StringBuilder imgSb;
        imgSb = new StringBuilder(imgUrl);
        // Custom sizing needs both dimensions positive and under 4096; anything else takes the
        // quality-only branch.
        if (width > 0 && height > 0 && width < 4096 && height < 4096) {
            //自定义裁剪
                if (originWidth > 4096 || originHeight > 4096) {
                    // For originals over 4096 on a side only the width is sent, with no height or
                    // m_mfit mode.
                    imgSb.append("?x-oss-process=image/resize,");
                        imgSb.append("w_");
                        imgSb.append(String.valueOf(width));
                    imgSb.append("/auto-orient,0/quality,");
                    imgSb.append(getQualityParam(width, height));
                    if (!imgUrl.contains(".gif") && !imgUrl.contains(".GIF"))
                        imgSb.append("/format,jpg");
                } else if (!imgUrl.contains("x-oss-process")){
                    // e.g. width 300 and height 300 append
                    // ?x-oss-process=image/resize,m_mfit,w_300,h_300,limit_1/auto-orient,0/quality,q_45/format,jpg.
                    imgSb.append("?x-oss-process=image/resize,m_mfit,");
                    imgSb.append("w_");
                    imgSb.append(String.valueOf(width));
                    imgSb.append(",h_");
                    imgSb.append(String.valueOf(height));
                    imgSb.append(",limit_1/auto-orient,0/quality,");
                    imgSb.append(getQualityParam(width, height));
                    if (!imgUrl.contains(".gif") && !imgUrl.contains(".GIF"))
                        imgSb.append("/format,jpg");
                } else {
                    // Rebuilds from the text before the first '?' and returns early; with no '?'
                    // the code falls through and returns the URL unchanged.
                    String[] spit = imgUrl.split("\\?");
                    if (spit != null && spit.length > 1) {
                        StringBuilder sb = new StringBuilder(spit[0]);
                        sb.append("?x-oss-process=image/resize,m_mfit,");
                        sb.append("w_");
                        sb.append(String.valueOf(width));
                        sb.append(",h_");
                        sb.append(String.valueOf(height));
                        sb.append(",limit_1/auto-orient,0/quality,");
                        sb.append(getQualityParam(width, height));
                        if (!spit[0].contains(".gif") && !spit[0].contains(".GIF"))
                            sb.append("/format,jpg");
                        return sb.toString();
                    }
                }
        } else {
            if (!imgUrl.contains("x-oss-process")){
                imgSb.append("?x-oss-process=image/");
                imgSb.append("quality,q_65");
            }
            if (!imgUrl.contains(".gif") && !imgUrl.contains(".GIF"))
                imgSb.append("/format,jpg");
        }
        return imgSb.toString();
    }

    //按图片大小设置相应质量
    private static String getQualityParam(int width, int height) {
        // Quality falls as both sides grow: 60 when either side is under 100, 50 when the smaller
        // side is 100 to 299, 45 from 300, and 35 only when both reach 500 and either exceeds
        // 1000.
        StringBuilder sb = new StringBuilder("q_");
        if (width >= 100 && height >= 100) {
            if (width >= 200 && height >= 200) {
                if (width >= 300 && height >= 300) {
                    if (width >= 500 && height >= 500) {
                        if (width > 1000 || height > 1000) {
                            sb.append("35");
                        } else
                            sb.append("45");
                    } else
                        sb.append("45");
                } else
                    sb.append("50");
            } else
                sb.append("50");
        } else
            sb.append("60");
        return sb.toString();
    }

    /**
     * Rewrites the file's EXIF orientation tag to normal and saves it; I/O errors are only
     * printed.
     */
    private static void resetExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
