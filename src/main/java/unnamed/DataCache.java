package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;

import java.io.File;

/**
 * Response data kept on disk by request key (through {@link JsonCache}), and the whole cache
 * directory's size and clearing for the settings screen.
 */
public class DataCache {

    /** Stores a JSON text, or any other object as its JSON. */
    public static void put(String key, Object value) {
        JsonCache.put(key, value instanceof String ? (String) value : JSON.toJSONString(value));
    }

    public static <T> T get(String key, Class<T> type) {
        return JsonCache.get(key, type);
    }

    /** Size of the app's cache directory, e.g. "1.2M"; "0M" when empty, which the settings screen checks for. */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        if (size < 1024) {
            return size == 0 ? "0M" : size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format("%.1fK", size / 1024f);
        }
        return String.format("%.1fM", size / (1024f * 1024f));
    }

    /** Deletes everything in the app's cache directory. */
    public static void clearCache(Context context) {
        delete(context.getCacheDir(), false);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file, boolean self) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
