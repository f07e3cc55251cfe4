/*
 * Declares one method, readyToRemove, for implementers to provide.
 */
package com.dream.wedding.base.widget.recycleView;

public interface RecycleView {

    public void readyToRemove();

}
