package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures or videos with the system picker and previews them with the system viewer.
 * The picked items come back in onActivityResult; {@link #obtainResult} reads them.
 */
public class IntentHelper {

    private final Activity activity;

    /** The kind of media the picker was last opened for; used when the result carries no type. */
    private static String pickedType = "image/jpeg";

    private IntentHelper(Activity activity) {
        this.activity = activity;
    }

    public static IntentHelper create(Activity activity) {
        return new IntentHelper(activity);
    }

    /** @param mimeType {@link PictureMimeType#TYPE_IMAGE} or {@link PictureMimeType#TYPE_VIDEO} */
    public Gallery openGallery(int mimeType) {
        return new Gallery(mimeType);
    }

    /** Shows the picture at {@code position} of {@code media}. */
    public void previewImages(int position, List<LocalMedia> media) {
        view(media.get(position).getPath(), "image/*");
    }

    public void previewVideo(String path) {
        view(path, "video/*");
    }

    private void view(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** The items the picker returned: one per picked content address. */
    public static List<LocalMedia> obtainResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        String type = data.getType();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(media(clip.getItemAt(i).getUri(), type));
            }
        } else if (data.getData() != null) {
            result.add(media(data.getData(), type));
        }
        return result;
    }

    public static List<LocalMedia> getSelectedMedia(Intent data) {
        return obtainResult(data);
    }

    private static LocalMedia media(Uri uri, String type) {
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setPictureType(type != null ? type : pickedType);
        return media;
    }

    /**
     * The picker's options. The system picker honours the media type and single or multiple
     * choice (selectionMode 2); the other options belong to the in-app picker and are ignored.
     */
    public class Gallery {
        private final int mimeType;
        private boolean multiple;

        Gallery(int mimeType) {
            this.mimeType = mimeType;
        }

        public Gallery theme(int style) {
            return this;
        }

        public Gallery maxSelectNum(int count) {
            return this;
        }

        public Gallery minSelectNum(int count) {
            return this;
        }

        /** 1 single, 2 multiple. */
        public Gallery selectionMode(int mode) {
            multiple = mode == 2;
            return this;
        }

        public Gallery previewImage(boolean enable) {
            return this;
        }

        public Gallery previewVideo(boolean enable) {
            return this;
        }

        public Gallery compress(boolean enable) {
            return this;
        }

        public Gallery showGif(boolean enable) {
            return this;
        }

        public Gallery enableCrop(boolean enable) {
            return this;
        }

        public Gallery showCamera(boolean enable) {
            return this;
        }

        public Gallery openClickSound(boolean enable) {
            return this;
        }

        public Gallery dragCropFrame(boolean enable) {
            return this;
        }

        public Gallery selectionMedia(List<LocalMedia> selected) {
            return this;
        }

        /** Opens the picker; the result arrives in onActivityResult with {@code requestCode}. */
        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType == PictureMimeType.TYPE_VIDEO ? "video/*" : "image/*");
            pickedType = mimeType == PictureMimeType.TYPE_VIDEO ? "video/mp4" : "image/jpeg";
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
