package unnamed;

/**
 * What the app keeps for the signed-in account: the user record and the per-product states.
 */
public class AccountCache {

    private static final AccountCache instance = new AccountCache();

    public static AccountCache getInstance() {
        return instance;
    }

    /** Drops the account's user record and data. */
    public void clear() {
        clearUser();
        clearData();
    }

    public static void clearUser() {
        UserSession.clearUser();
    }

    /** Forgets which products the account collected or chose. */
    public static void clearData() {
        FavoriteCache.getInstance().getCollectMap().clear();
        FavoriteCache.getInstance().getAppointMap().clear();
    }
}
