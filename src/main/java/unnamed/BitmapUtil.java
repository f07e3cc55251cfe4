/*
 * Bitmap helpers for proportional scaling to a target width, stitching several bitmaps into one
 * vertical strip, computing scaled heights, reading an image file's size without decoding pixels,
 * and asking the media scanner to rescan external storage. mergeBitmaps relies on scaleBitmap for
 * each piece, and both mergeBitmaps and calcScaledHeight apply a 4000-pixel height limit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 图片处理工具类
 */

@NBSInstrumented
public class BitmapUtil {

    public static Bitmap scaleBitmap(Bitmap origin, int newWidth) {
        float scaleWidth = newWidth * 1.0f / origin.getWidth();
        // Height keeps the aspect ratio; e.g. a 200x100 origin scaled to width 400 gives factor 2
        // and height 200.
        int newHeight = (int) (origin.getHeight() * scaleWidth);
        try {
            return Bitmap.createScaledBitmap(origin, newWidth, newHeight, true);
        } catch (Throwable t) {
            t.printStackTrace();
            // On any Throwable, including out of memory, the unscaled origin is returned instead.
            return origin;
        }
    }

    //主动向外部多媒体存储部门发送相关信息,(就是有新多媒体)通知通知外部多媒体接收(媒体扫描)
    public static void scanMedia(Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Environment.getExternalStorageDirectory())));
        MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, new MediaScannerConnection
                .OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * 合并bitmap
     *
     * @param bitmaps     bitmap数组
     * @param screenWidth 输入宽度
     */
    public static Bitmap mergeBitmaps(Bitmap bitmaps[], int screenWidth) {
        // Each height is scaled to screenWidth.
        int mergeHeight = 0;//合并长图的高度
        for (int index = 0; index < bitmaps.length; index++) {
            Bitmap bitmap = bitmaps[index];
            // Each piece's height at screenWidth, truncated per piece; e.g. width 1080 and a
            // 500x1000 image add 2160.
            mergeHeight += (int) (screenWidth * ((float) bitmap.getHeight() / bitmap.getWidth()));
        }

        int oldMergeHeight = mergeHeight;//合并长图的高度
        mergeHeight = oldMergeHeight > 4000 ? 4000 : mergeHeight;
        //超出高度上限时按比例缩小宽度
        int newWidth = oldMergeHeight > mergeHeight ? (int) ((screenWidth * 1.0f / oldMergeHeight) * 4000) : screenWidth;

        //创建一个空白大图
        Bitmap mergeBitmap = Bitmap.createBitmap(newWidth, mergeHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mergeBitmap);
        int mergeTop = 0;

        for (int index = 0; index < bitmaps.length; index++) {
            // Replaces the caller's array entries with the scaled bitmaps, each drawn directly
            // below the previous one.
            bitmaps[index] = BitmapUtil.scaleBitmap(bitmaps[index], newWidth);
            canvas.drawBitmap(bitmaps[index], 0, mergeTop, null);
            mergeTop += bitmaps[index].getHeight();
        }
        return mergeBitmap;
    }

    /**
     * 计算等比高
     */
    public static int calcScaledHeight(int screenWidth, int width, int height) {
        Float scaledHeight = screenWidth * (Float.valueOf(height) / Float.valueOf(width));
        // Heights of 4000 or more return 0; e.g. width 1080 for a 500x2000 image gives 4320, so
        // the result is 0.
        return isWithinLimit(scaledHeight) ? (int) (float) scaledHeight : 0;
    }

    /**
     * 计算图片大小
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated and outWidth and outHeight
        // carry the file's dimensions.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static boolean isWithinLimit(float height) {
        // Strictly below 4000; exactly 4000 fails.
        return height < 4000;
    }
}
