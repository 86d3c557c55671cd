/*
 * Starts a new thread for each call; that thread sleeps for the delay in milliseconds and then
 * runs the task itself.
 */
package com.eldenix.lyricalvideostatus.CommonClass;

/**
 * Runs work off the main thread.
 */
public class lbit_ThreadManager {

    public static void executeOnAsyncThreadDelay(final Runnable runnable, final long delay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runnable.run();
            }
        }).start();
    }
}
