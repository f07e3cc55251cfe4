package unnamed;

/**
 * Outcome of saving the supplementary profile: saved, skipped, refused or failed.
 */
public interface SupplementCallback {
    void onSuccess(String info);

    void onSkip(String info);

    void onError2(String error);

    void onFailure2(String error);
}
