package unnamed;

/**
 * Answer of an {@link HttpClient} call: the reply's "resp" part, parsed into {@code T} (the type
 * argument of the anonymous subclass), on success; the code and message otherwise.
 */
public abstract class ApiResponseCallback<T> {

    public abstract void onSuccess(T data);

    /**
     * A reply with a retcode other than 0, or no reply at all (code -1). By default handed on to
     * {@link #onFail}.
     */
    public void onError(int code, String msg) {
        onFail(code, msg);
    }

    public void onFail(int code, String msg) {
    }
}
