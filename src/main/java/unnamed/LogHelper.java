/*
 * Ignores the code and shows the message as a toast.
 */
package unnamed;

public class LogHelper {
  public static void log(int code, String msg) {
    ToastUtil.show(msg);
  }
}
