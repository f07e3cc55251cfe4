/*
 * Crops the incoming bitmap into a pooled bitmap, puts that bitmap back when the crop did not use
 * it, then paints the crop through a shader as a rounded rectangle onto a second pooled or new
 * bitmap. The radius, converted once to pixels, also goes into the cache id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation: centre-crops the picture to the target size and rounds its corners.
 * The radius is given in dp (4dp when not given).
 */
public class CornerTransform extends BitmapTransformation {

    private final float radius;

    public CornerTransform(Context context) {
        this(context, 4);
    }

    public CornerTransform(Context context, int radiusDp) {
        super(context);
        // Stored in pixels, so 4dp on a density-3 screen gives a radius of 12px.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap reuse = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap source = TransformationUtils.centerCrop(reuse, toTransform, outWidth, outHeight);
        // centerCrop can hand back another bitmap than the pooled one, so an unused pooled bitmap
        // returns to the pool, or is recycled when the pool refuses it.
        if (reuse != null && reuse != source && !pool.put(reuse)) {
            reuse.recycle();
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The pixel radius is part of the id, so cached results of different radii stay apart.
        return "unnamed.CornerTransform(" + radius + ")";
    }
}
