package unnamed;

/**
 * A place filter was picked: type 0 place, 1 table range, 2 type and price, 3 keyword; value is
 * the text the filter bar shows.
 */
public class FilterEvent {
    private final int type;
    private final String value;

    public FilterEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
