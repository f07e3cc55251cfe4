package unnamed;

/**
 * Runs work off the main thread, on the app's shared pool ({@link ThreadPoolHelper}).
 */
public class ThreadUtil {

    public static void execute(Runnable runnable) {
        ThreadPoolHelper.execute(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        ThreadPoolHelper.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        ThreadPoolHelper.execute(runnable);
    }

    public static void runOnWorker(Runnable runnable) {
        ThreadPoolHelper.execute(runnable);
    }
}
