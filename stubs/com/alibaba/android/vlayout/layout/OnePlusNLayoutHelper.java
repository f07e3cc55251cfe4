// Stand-in for Alibaba vlayout (not served): a small working replacement that lays out helper sections one below the other.
package com.alibaba.android.vlayout.layout;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * One large item on the left and the other items beside it on the right: one fills the right
 * side, two are stacked, and with more the first takes the upper half and the rest share the
 * lower half. The large item's height sets the section's height; its width is the first column
 * weight in percent (half by default).
 */
public class OnePlusNLayoutHelper extends LayoutHelper {
    private float[] colWeights = new float[0];

    public OnePlusNLayoutHelper(int itemCount) {
        setItemCount(itemCount);
    }

    public void setColWeights(float[] colWeights) {
        this.colWeights = colWeights == null ? new float[0] : colWeights.clone();
    }

    @Override
    protected int layoutItems(int start, int count, int left, int top, int width) {
        float weight = colWeights.length > 0 ? colWeights[0] : 50f;
        int mainWidth = count == 1 ? width : (int) (width * weight / 100f);
        View main = measureItem(start, mainWidth, -1);
        placeItem(main, left, top);
        int height = measuredHeight(main);
        int others = count - 1;
        if (others <= 0) {
            return top + height;
        }
        int x = left + mainWidth;
        int sideWidth = width - mainWidth;
        if (others == 1) {
            placeItem(measureItem(start + 1, sideWidth, height), x, top);
        } else if (others == 2) {
            int upper = height / 2;
            placeItem(measureItem(start + 1, sideWidth, upper), x, top);
            placeItem(measureItem(start + 2, sideWidth, height - upper), x, top + upper);
        } else {
            int upper = height / 2;
            placeItem(measureItem(start + 1, sideWidth, upper), x, top);
            int cells = others - 1;
            for (int i = 0; i < cells; i++) {
                int cellLeft = x + sideWidth * i / cells;
                int cellRight = x + sideWidth * (i + 1) / cells;
                placeItem(measureItem(start + 2 + i, cellRight - cellLeft, height - upper), cellLeft, top + upper);
            }
        }
        return top + height;
    }
}
