/*
 * Collects the options of one Glide request in fields through chained setters and hands them to
 * Glide only when into is called, so the setters may come in any order. getInstance, get and
 * create each return a fresh builder, so no options carry over between requests.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

/**
 * Loads pictures into image views through Glide:
 * {@code ImageLoader.getInstance().load(url).placeholder(res).into(view)}. Each
 * {@code getInstance()} starts a new request; placeholder, transformation and scale type may be
 * given before or after the source.
 */
public class ImageLoader {

    private String url;
    private int resourceId;
    private int placeholderId;
    private int errorId;
    private Transformation<Bitmap> transformation;
    private ImageView.ScaleType scaleType;

    public static ImageLoader getInstance() {
        return new ImageLoader();
    }

    public static ImageLoader get() {
        return new ImageLoader();
    }

    public static ImageLoader create() {
        return new ImageLoader();
    }

    /**
     * Loads the picture at url into view.
     */
    public static void load(ImageView view, String url) {
        getInstance().load(url).into(view);
    }

    /**
     * Setting a url clears any resource id chosen before, and loadResource does the reverse, so
     * the last source given wins.
     */
    public ImageLoader load(String url) {
        this.url = url;
        this.resourceId = 0;
        return this;
    }

    public ImageLoader loadResource(int resId) {
        this.resourceId = resId;
        this.url = null;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        this.placeholderId = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        this.errorId = resId;
        return this;
    }

    public ImageLoader transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public ImageLoader scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public ImageLoader setScaleType(ImageView.ScaleType scaleType) {
        return scaleType(scaleType);
    }

    public void into(ImageView view) {
        // The scale type is set on the view before the request starts; when none was given, the
        // view keeps its own.
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        DrawableRequestBuilder<?> request;
        // A nonzero resource id takes precedence over url; when neither was given, url is null and
        // that null is what Glide is asked to load.
        if (resourceId != 0) {
            request = Glide.with(view.getContext()).load(resourceId);
        } else {
            request = Glide.with(view.getContext()).load(url);
        }
        // Zero means not set for both placeholder and error, so resource id 0 can't be used as
        // either.
        if (placeholderId != 0) {
            request = request.placeholder(placeholderId);
        }
        if (errorId != 0) {
            request = request.error(errorId);
        }
        if (transformation != null) {
            request = request.bitmapTransform(transformation);
        }
        request.into(view);
    }
}
