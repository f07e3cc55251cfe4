// Stand-in for Android-skin-support (not served): an AppCompatActivity without skin switching.
package skin.support.app;

import android.support.v7.app.AppCompatActivity;

/** Activity whose views would follow the current skin. */
public class SkinCompatActivity extends AppCompatActivity {
}
