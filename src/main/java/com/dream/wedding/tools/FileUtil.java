package com.dream.wedding.tools;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dream.wedding.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own file directory, picture saving and file helpers.
 */
public class FileUtil {

    /**
     * The app's directory for generated files: on the SD card when one is mounted, else in the
     * app's internal storage. No trailing separator.
     */
    public static String getFileGenDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * True when the internal storage can take files.
     */
    public static boolean isSystemDirectoryAvailable() {
        File dir = BaseApplication.getInstance().getFilesDir();
        return dir != null && dir.canWrite() && dir.getUsableSpace() > 0;
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Copies a downloaded picture into the gallery folder (DCIM/mhunli) under a new name with the
     * given extension, lets the gallery know and tells the user where it went.
     */
    public static void savePictureFile(File source, String extension) throws IOException {
        File dir = new File(Constans.Paths.PATH_SAVE_IMAGE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, System.currentTimeMillis() + extension);
        InputStream in = new FileInputStream(source);
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        updateDCIM(target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(),
                        "图片已保存到" + Constans.Paths.SHOW_SAVE_IMAGE_PATH, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the media scanner to add the file to the gallery.
     */
    public static void updateDCIM(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        BaseApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * The file path of a "file://" or media "content://" uri; a plain path is returned as is.
     * Null when a content uri has no file.
     */
    public static String uriToFilePath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            Cursor cursor = BaseApplication.getInstance().getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
        return uri.toString();
    }
}
