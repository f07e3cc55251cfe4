package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton holding the wedding photo filter: request params and the chosen group and child tags.
 */
public class PhotoFilterParams {
    private static volatile PhotoFilterParams instance;
    public final HashMap<String, Object> params = new HashMap<>();
    public final List<Integer> groupTagIds = new ArrayList<>();
    public final List<Integer> childTagIds = new ArrayList<>();

    private PhotoFilterParams() {
    }

    public static PhotoFilterParams getInstance() {
        if (instance == null) {
            synchronized (PhotoFilterParams.class) {
                if (instance == null) {
                    instance = new PhotoFilterParams();
                }
            }
        }
        return instance;
    }
}
