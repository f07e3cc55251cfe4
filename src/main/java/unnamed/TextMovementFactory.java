package unnamed;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method that lets clickable spans of a text view take taps.
 */
public class TextMovementFactory {

    public static MovementMethod create() {
        return LinkMovementMethod.getInstance();
    }
}
