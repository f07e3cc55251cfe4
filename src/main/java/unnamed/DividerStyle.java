package unnamed;

/**
 * Size (px) and colour of one divider of a {@code DividerItemDecoration}. Made with {@link Builder}.
 */
public class DividerStyle {
    public final float size;
    public final int color;

    private DividerStyle(Builder builder) {
        size = builder.size;
        color = builder.color;
    }

    /**
     * Divider settings; by default none (size 0).
     */
    public static class Builder {
        private float size;
        private int color;

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerStyle build() {
            return new DividerStyle(this);
        }
    }
}
