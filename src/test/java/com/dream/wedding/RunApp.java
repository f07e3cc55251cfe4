package com.dream.wedding;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.ui.main.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the backend stand-in (the app's "severHost" points at it), then the launcher
 * under Robolectric with its native graphics. The permission request is answered 允许, as a person
 * taps it, and every screen the app opens is followed until the app is idle. Each screen (and a
 * dialog it shows) is written to target/run/ as a PNG and the text it shows. Not part of the tests:
 * {@code mvn -B -ntp test -Drun}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    private final File dir = new File("target/run");
    private int shot;

    @Rule
    public Backend backend = new Backend();

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        System.out.println("backend stand-in at http://127.0.0.1:" + backend.port);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 5 && screen != null; i++) {
            settle(screen);
            save(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(screen.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
            }
            allowPermissions(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            while (next != null && next.getComponent() == null) { // the system's own screens
                next = shadowOf(screen).getNextStartedActivity();
            }
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** The system's permission dialog, answered 允许. */
    private void allowPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the app's main thread until what it shows has not changed for 2 s (30 s at most). */
    private void settle(Activity screen) throws InterruptedException {
        String last = null;
        int same = 0;
        for (int i = 0; i < 150 && same < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(200);
            String now = String.join("\n", texts(screen.getWindow().getDecorView()));
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
    }

    private void save(String name, View view) throws Exception {
        String base = String.format("%02d-%s", ++shot, name);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(dir, base + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Files.write(new File(dir, base + ".txt").toPath(),
                String.join("\n", texts(view)).getBytes(StandardCharsets.UTF_8));
        System.out.println("screen " + base + " -> " + new File(dir, base).getAbsolutePath() + ".png/.txt");
    }

    /** The text of every shown TextView under the view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
