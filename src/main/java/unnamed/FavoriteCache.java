package unnamed;

import java.util.HashMap;

/**
 * Per product id: collected (1) or not (0), and chosen for an appointment (true), as the user
 * set them in this run.
 */
public class FavoriteCache {

    private static final FavoriteCache instance = new FavoriteCache();

    private final HashMap<Long, Integer> collectMap = new HashMap<>();
    private final HashMap<Long, Boolean> appointMap = new HashMap<>();

    public static FavoriteCache getInstance() {
        return instance;
    }

    public HashMap<Long, Integer> getCollectMap() {
        return collectMap;
    }

    public HashMap<Long, Boolean> getAppointMap() {
        return appointMap;
    }
}
