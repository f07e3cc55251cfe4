package unnamed;

/**
 * A tile of the filter header was tapped; the value is the filter tab it opens.
 */
public interface HeaderFilterListener {
    void onFilterChanged(int tagIndex);
}
