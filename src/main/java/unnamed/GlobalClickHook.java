package unnamed;

import android.view.View;

/**
 * Another front of {@link ViewTracker}: hooks the clicks under a root and hands each one to the
 * screen's {@link ClickHandler} first.
 */
public class GlobalClickHook {

    private static final GlobalClickHook instance = new GlobalClickHook();

    public interface ClickHandler {
        /** @return true to consume the click */
        boolean onClick(ClickSource source, View view);

        /** Where the click came from. */
        class ClickSource {
            /** When it happened, in ms. */
            public final long time;

            ClickSource(long time) {
                this.time = time;
            }
        }
    }

    public static GlobalClickHook getInstance() {
        return instance;
    }

    public void hookViews(View root, int depth) {
        ViewTracker.getInstance().attach(root, depth);
    }

    public void setOnClickHandler(final ClickHandler handler) {
        ViewTracker.getInstance().setOnViewClickListener(new ViewTracker.Listener() {
            @Override
            public boolean onViewClick(ClickEvent event, View view) {
                return handler.onClick(new ClickHandler.ClickSource(event.time), view);
            }
        });
    }
}
