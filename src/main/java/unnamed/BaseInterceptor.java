package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Passes each request on; an HTTP error status (not 2xx) goes to {@link #onError}, whose non-null
 * answer replaces the response.
 */
public abstract class BaseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            Response replaced = onError(response.code(), response.message(), chain, request);
            if (replaced != null) {
                response.close();
                return replaced;
            }
        }
        return response;
    }

    public abstract Response onError(int code, String msg, Interceptor.Chain chain, Request request);
}
