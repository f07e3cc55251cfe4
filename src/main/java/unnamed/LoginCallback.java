package unnamed;

/**
 * Outcome of finishing a login with the user's profile: saved, skipped, refused or failed.
 */
public interface LoginCallback {
    void onSuccess(String info);

    void onSkip(String info);

    void onError2(String error);

    void onFailure2(String error);
}
