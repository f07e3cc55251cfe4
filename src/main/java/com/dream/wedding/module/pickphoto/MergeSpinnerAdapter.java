/*
 * Merges several list adapters and also serves drop-down views, so the merged list can back a
 * spinner. Only adapters may be merged: every view-adding method throws.
 */
package com.dream.wedding.module.pickphoto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import java.util.List;

public class MergeSpinnerAdapter extends MergeAdapter {

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View result = null;
        // Subtracts each piece's count until the position falls inside one. With counts 3 and 5,
        // position 4 maps to piece two at local position 1. A position past the end returns null,
        // and a piece that is not a SpinnerAdapter fails the cast.
        for (ListAdapter piece : getPieces()) {
            int size = piece.getCount();
            if (position < size) {
                result = ((SpinnerAdapter) piece).getDropDownView(position, convertView, parent);
                break;
            }
            position -= size;
        }
        return result;
    }

    @Override
    public void addView(View view) {
        throw new RuntimeException("Not supported with MergeSpinnerAdapter");
    }

    @Override
    public void addView(View view, boolean enabled) {
        throw new RuntimeException("Not supported with MergeSpinnerAdapter");
    }

    @Override
    public void addViews(List<View> views) {
        throw new RuntimeException("Not supported with MergeSpinnerAdapter");
    }

    @Override
    public void addViews(List<View> views, boolean enabled) {
        throw new RuntimeException("Not supported with MergeSpinnerAdapter");
    }

}
