package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

/**
 * The picture preview under the names the content screens use: {@link PhotoPreview} with alias
 * setters (from = setContext, setImages = setImageList, setTag = the download folder, setLimits =
 * the scale levels, setDelay = the transition length, show = start).
 */
public class ImagePicker extends PhotoPreview {

    /** Which size of a picture is loaded. */
    public enum ImagePickerMode {
        AlwaysOrigin
    }

    private static ImagePicker instance;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImagePicker from(Context context) {
        setContext(context);
        return this;
    }

    public ImagePicker setCurrentPosition(int position) {
        setIndex(position);
        return this;
    }

    public ImagePicker setImages(List<Picture> images) {
        setImageList(images);
        return this;
    }

    /** The preview has no camera entry; false is the only meaningful value. */
    public ImagePicker setShowCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker setShowDownload(boolean show) {
        setShowDownloadButton(show);
        return this;
    }

    public ImagePicker setMode(ImagePickerMode mode) {
        setLoadStrategy(LoadStrategy.valueOf(mode.name()));
        return this;
    }

    public ImagePicker setTag(String folderName) {
        setFolderName(folderName);
        return this;
    }

    public ImagePicker setLimits(int min, int medium, int max) {
        setScaleLevel(min, medium, max);
        return this;
    }

    public ImagePicker setDelay(int duration) {
        setZoomTransitionDuration(duration);
        return this;
    }

    /** Whether the pictures turn over by themselves every 3 seconds. */
    public ImagePicker setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    @Override
    public ImagePicker setShowIndicator(boolean show) {
        super.setShowIndicator(show);
        return this;
    }

    public ImagePicker setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        return this;
    }

    public void show() {
        start();
    }
}
