package unnamed;

/**
 * Where the app's server is: the "severHost" setting in {@link Prefs} (written by
 * module/user/ServerSetActivity), read on every request so a change takes effect at once.
 */
public class ServerConfig {

    /** The host used until "severHost" is set (ServerSetActivity's own default). */
    public static final String DEFAULT_HOST = "http://test.sample-host.example:80";

    private static final ServerConfig instance = new ServerConfig();

    public static ServerConfig getInstance() {
        return instance;
    }

    /** The set host, or {@code defaultHost} when none is set; without a trailing slash. */
    public String getHost(String defaultHost) {
        String host = Prefs.getString("severHost", defaultHost);
        if (CommonUtils.isEmpty(host)) {
            host = defaultHost;
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /** Base of the current API paths ("/app/api/..."). */
    public String getBaseUrl() {
        return getHost(DEFAULT_HOST);
    }

    /** Base of the older API paths, which sit under "/api" ("/api/app/...", "/api/caseapp/..."). */
    public String getApiBaseUrl() {
        return getBaseUrl() + "/api";
    }

    /**
     * Moves a full URL written against one of the code's example hosts ("*.example") onto the set
     * host; other URLs are returned as they are.
     */
    public String rebase(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        String host = end < 0 ? url.substring(start + 3) : url.substring(start + 3, end);
        int port = host.indexOf(':');
        if (port >= 0) {
            host = host.substring(0, port);
        }
        if (!host.endsWith(".example")) {
            return url;
        }
        return getBaseUrl() + (end < 0 ? "" : url.substring(end));
    }
}
