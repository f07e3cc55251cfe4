package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps resources a screen opened (streams, calls) so they can be let go together.
 */
public class ResourceHolder {

    private final List<Closeable> resources = new ArrayList<>();

    public synchronized void add(Closeable resource) {
        resources.add(resource);
    }

    /** Closes every held resource, then forgets them. */
    public synchronized void release() {
        for (Closeable resource : resources) {
            try {
                resource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        resources.clear();
    }
}
