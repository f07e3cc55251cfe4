package unnamed;

import android.graphics.PointF;

/**
 * Geometry of slanted puzzle layouts.
 */
public class CrossoverUtils {

    /**
     * Moves point to where the (infinite) lines a and b cross. Parallel lines leave it unchanged.
     */
    public static void calculateCrossover(PointF point, Line a, Line b) {
        float a1 = a.end.y - a.start.y;
        float b1 = a.start.x - a.end.x;
        float c1 = a1 * a.start.x + b1 * a.start.y;
        float a2 = b.end.y - b.start.y;
        float b2 = b.start.x - b.end.x;
        float c2 = a2 * b.start.x + b2 * b.start.y;
        float det = a1 * b2 - a2 * b1;
        if (det == 0) {
            return;
        }
        point.x = (b2 * c1 - b1 * c2) / det;
        point.y = (a1 * c2 - a2 * c1) / det;
    }
}
