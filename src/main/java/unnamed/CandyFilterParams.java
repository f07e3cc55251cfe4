package unnamed;

import java.util.HashMap;

/**
 * Singleton holding the parameters of the filter request of the candy tab pages.
 */
public class CandyFilterParams {
    private static volatile CandyFilterParams instance;
    private final HashMap<String, Object> params = new HashMap<>();

    private CandyFilterParams() {
    }

    public static CandyFilterParams getInstance() {
        if (instance == null) {
            synchronized (CandyFilterParams.class) {
                if (instance == null) {
                    instance = new CandyFilterParams();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
