package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.davemorrissey.labs.subscaleview.ImageSource;

/**
 * Uri helpers for picture screens.
 */
public class UriUtil {

    /**
     * The picture a crop screen wrote: the {@link MediaStore#EXTRA_OUTPUT} uri of its result, or
     * the result's data uri when the crop screen answers that way.
     */
    public static Uri getOutput(Intent result) {
        Uri output = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return output != null ? output : result.getData();
    }

    /**
     * A source for the large-picture view.
     */
    public static ImageSource fromUri(Uri uri) {
        return ImageSource.uri(uri);
    }
}
