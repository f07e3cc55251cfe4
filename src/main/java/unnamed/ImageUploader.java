/*
 * Shrinks a picture file for upload on a new background thread and reports the resulting path on
 * the activity's UI thread. compress first reads only the bounds, then decodes with a power-of-two
 * sample size, then scales exactly to fit 1080 px, and writes a JPEG at quality 85 into the cache
 * directory. Unreadable bounds, a failed decode or a write error all give back the input path.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Readies a picture for upload: scales it down to at most 1080 px on its longer side and writes it
 * as a JPEG into the app's cache, off the main thread; the callback gets the new file's path on
 * the main thread (the original path when the picture can't be read).
 */
public class ImageUploader {

    public interface Callback {
        void onPrepared(String path);
    }

    private static final int MAX_SIZE = 1080;
    private static final ImageUploader instance = new ImageUploader();

    public static ImageUploader getInstance() {
        return instance;
    }

    /**
     * A null callback is skipped, but the compression still runs.
     */
    public void prepare(final String path, final Activity activity, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = compress(path, activity.getCacheDir());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPrepared(result);
                        }
                    }
                });
            }
        }).start();
    }

    private String compress(String path, File dir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would still leave at least 1080 px, so
        // the decode never drops below 1080 when the source is larger. Example: 4000 px gives
        // 4000/2 = 2000, so the size becomes 2; then 4000/4 = 1000 stops the loop, and the decode
        // is 2000 px.
        while (longer / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int decodedLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Scales the decoded picture by 1080/longer: 2000x1500 becomes 1080x810. Math.max(1, …)
        // keeps a very thin side from rounding to 0.
        if (decodedLonger > MAX_SIZE) {
            float scale = (float) MAX_SIZE / decodedLonger;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can hand back the same bitmap, which must then not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
