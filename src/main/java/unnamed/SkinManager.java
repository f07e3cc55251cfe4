package unnamed;

import com.dream.wedding.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app skin: a skin package downloaded into the app's files directory, and the setting
 * "skin_path" that names the one in use (empty: the built-in look).
 */
public class SkinManager {

    /** Downloads the skin package at {@code url} into {@code fileName} and makes it the one in use. */
    public static void loadSkin(final String fileName, final String url) {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(BaseApplication.getInstance().getFilesDir(), fileName);
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    OutputStream out = null;
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        InputStream in = response.body().byteStream();
                        out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } finally {
                            response.close();
                        }
                    }
                    Prefs.putString("skin_path", file.getAbsolutePath());
                    Prefs.apply();
                } catch (IOException e) {
                    Logger.e("SkinManager", "skin download failed: " + url);
                }
            }
        });
    }

    /** Back to the built-in look. */
    public static void resetSkin() {
        Prefs.remove("skin_path");
        Prefs.apply();
    }
}
