package unnamed;

/**
 * The filter header moved; the value is how far it scrolled down.
 */
public interface HeaderFilterListener {
    void onFilterChanged(int headerScrollDownHeight);
}
