package unnamed;

/**
 * Media kinds of the picture picker: 1 picture, 2 video, 3 audio.
 */
public class PictureMimeType {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /**
     * The kind of a mime type such as "image/jpeg" or "video/mp4"; pictures when unknown.
     */
    public static int getMediaType(String mimeType) {
        if (mimeType != null) {
            if (mimeType.startsWith("video")) {
                return TYPE_VIDEO;
            }
            if (mimeType.startsWith("audio")) {
                return TYPE_AUDIO;
            }
        }
        return TYPE_IMAGE;
    }

    /**
     * Asks the picker for pictures only.
     */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
