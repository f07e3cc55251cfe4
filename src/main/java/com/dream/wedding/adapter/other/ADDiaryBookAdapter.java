package com.dream.wedding.adapter.other;

/**
 * The recommended diary books of the feeds; its Orientation tells how a diary card lays out its
 * pictures.
 */
public class ADDiaryBookAdapter {

    /**
     * The direction a diary card runs in.
     */
    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }
}
