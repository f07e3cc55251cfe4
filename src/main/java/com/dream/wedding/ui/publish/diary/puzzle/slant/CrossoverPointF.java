/*
 * A PointF that can remember the two lines it lies on, and can recompute its x and y from where
 * those lines cross, using CrossoverUtils.
 */
package com.dream.wedding.ui.publish.diary.puzzle.slant;

import android.graphics.PointF;

import unnamed.Line;
import unnamed.CrossoverUtils;

public class CrossoverPointF extends PointF {
    public Line lineA;
    public Line lineB;

    public CrossoverPointF() {
    }

    public CrossoverPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public CrossoverPointF(Line a, Line b) {
        this.lineA = a;
        this.lineB = b;
    }

    // Recomputes this point from its two lines when both are set
    void applyCrossover() {
        // With only one line or none there is nothing to intersect, so the stored x and y are left
        // unchanged.
        if (lineA == null || lineB == null) return;
        CrossoverUtils.calculateCrossover(this, lineA, lineB);
    }
}
