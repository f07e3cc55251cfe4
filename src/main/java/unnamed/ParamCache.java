package unnamed;

import java.util.HashMap;

/**
 * Request parameters a list screen keeps between its filter views; cleared when the screen's
 * filters reset.
 */
public class ParamCache {

    private static final ParamCache instance = new ParamCache();
    private final HashMap<String, Object> params = new HashMap<>();

    public static ParamCache getInstance() {
        return instance;
    }

    public synchronized HashMap<String, Object> getParams() {
        return params;
    }

    public synchronized void clear() {
        params.clear();
    }
}
