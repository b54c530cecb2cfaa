/*
 * Runs background work on one shared cached thread pool, which is created lazily on the first call
 * to execute.
 */
package com.syrilin.suggestfeedback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 * 
 */
public class BackgroundExecutor {

    static ExecutorService executor = null;

    public static void execute(Runnable r) {
        if(executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(r);
    }

}
