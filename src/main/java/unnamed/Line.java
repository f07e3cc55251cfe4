package unnamed;

import android.graphics.PointF;

/**
 * A straight line of a slanted puzzle layout, through its start and end points.
 */
public class Line {

    public final PointF start;
    public final PointF end;

    public Line(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }
}
