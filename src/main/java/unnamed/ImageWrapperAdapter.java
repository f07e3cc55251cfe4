package unnamed;

import android.content.Context;

import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

/**
 * The pictures an {@link ImageWrapper} shows, and what a tap on one of them does.
 */
public abstract class ImageWrapperAdapter {
    protected Context context;
    protected List<Picture> pictures;

    public ImageWrapperAdapter(Context context, List<Picture> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    public Picture getItem(int position) {
        return pictures.get(position);
    }

    /** The picture at index was tapped. */
    protected abstract void onImageItemClick(Context context, ImageWrapper imageWrapper, int index, List<Picture> pictures);

    /** Called by the ImageWrapper when its picture at index is tapped. */
    public void dispatchClick(ImageWrapper imageWrapper, int index) {
        onImageItemClick(context, imageWrapper, index, pictures);
    }
}
