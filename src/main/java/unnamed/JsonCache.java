package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Response JSON kept on disk by key (a request path plus its parameters), so a screen can show
 * the last data before the network answers. One file per key in the app's cache directory,
 * named by the MD5 of the key.
 */
public class JsonCache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static File fileFor(String key) {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "json");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the JSON text under the key, replacing what was there. */
    public static synchronized void save(String key, String json) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileFor(key));
            out.write(json.getBytes(UTF_8));
        } catch (IOException e) {
            Logger.e("JsonCache", "write failed: " + key);
        } finally {
            close(out);
        }
    }

    public static void put(String key, String json) {
        save(key, json);
    }

    public static void write(String key, String json) {
        save(key, json);
    }

    /** The text stored under the key, or null. */
    private static synchronized String text(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** The stored JSON parsed into {@code type}, or null when nothing is stored under the key. */
    public static <T> T get(String key, Class<T> type) {
        String json = text(key);
        return json == null ? null : JSON.parseObject(json, type);
    }

    public static <T> T read(String key, Class<T> type) {
        return get(key, type);
    }

    public static <T> T load(String key, Class<T> type) {
        return get(key, type);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
