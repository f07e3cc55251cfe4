package unnamed;

/**
 * The view side of a presenter: a screen or fragment that shows what its presenter loads.
 */
public interface BaseView {
}
