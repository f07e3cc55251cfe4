// Stand-in for AndroidAutoSize (not served): the marker only; no screen adaptation happens.
package me.jessyan.autosize.internal;

/** Marks an activity that AndroidAutoSize leaves unadapted. */
public interface CancelAdapt {
}
