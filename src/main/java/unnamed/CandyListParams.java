package unnamed;

import java.util.HashMap;

/**
 * Singleton holding the parameters of the list request of the candy tab pages.
 */
public class CandyListParams {
    private static volatile CandyListParams instance;
    private final HashMap<String, Object> params = new HashMap<>();

    private CandyListParams() {
    }

    public static CandyListParams getInstance() {
        if (instance == null) {
            synchronized (CandyListParams.class) {
                if (instance == null) {
                    instance = new CandyListParams();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
