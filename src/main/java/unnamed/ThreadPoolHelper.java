/*
 * Runs submitted tasks on one shared static thread pool.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {

    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 10;
    private static final long KEEP_ALIVE_SECONDS = 1;

    /**
     * With an unbounded queue the pool never grows past its five core threads, so extra tasks wait
     * in the queue and the one-second keep-alive has no threads to expire.
     */
    private static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(
                    CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>()
            );


    public static void execute(Runnable runnable){
        executor.execute(runnable);
    }

}
