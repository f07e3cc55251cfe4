/*
 * On an error, passes code and message to LogHelper, which toasts the message, and returns null
 * instead of a response.
 */
package unnamed;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ResponseErrorHandler extends BaseInterceptor {
  @Override
  public Response onError(int code, String msg, Interceptor.Chain chain, Request request) {
    LogHelper.log(code, msg);
    return null;
  }
}
