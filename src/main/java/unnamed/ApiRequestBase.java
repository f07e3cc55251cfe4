package unnamed;

import java.util.HashMap;

/**
 * One call of the current API: its path (under the server host, e.g.
 * "/app/api/ad/AdAction_homePageAdvert") and its parameters.
 */
public class ApiRequestBase {

    protected final String path;
    protected final HashMap<String, Object> params = new HashMap<>();

    public ApiRequestBase(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
