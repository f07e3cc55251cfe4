/*
 * Scans one file with the media scanner and reports completion. The constructor connects at once,
 * onMediaScannerConnected starts the scan of filePath, and onScanCompleted disconnects before
 * notifying the callback.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 媒体扫描链接
 */

public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {

    private String filePath;
    private MediaScannerConnection connection;
    private ScanCallback callback;

    public MediaScanHelper(Context context, String filePath, ScanCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        // The callback is optional and may be null.
        if(callback != null)
            callback.onScanFinished();
    }

    public interface ScanCallback {
        void onScanFinished();
    }

}
