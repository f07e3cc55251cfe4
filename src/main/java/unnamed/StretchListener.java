package unnamed;

/**
 * Pulling past the end of a stretch pager: while pulling, on release, and back at rest.
 */
public interface StretchListener {
    void onStretch(int scrollX, int scrollY);

    void onStretchRelease(int scrollX, int scrollY);

    void onStretchReset(int scrollX);
}
