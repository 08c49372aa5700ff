/*
 * Stand-in for the windwolf helper library's ThreadTask (not served by any registry): work off the main thread,
 * with the result handed back on it.
 */
package com.windwolf.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadTask {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start(final ThreadTask_OnThreadTask task) {
        task.beforeThreadRun();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.onThreadRun();
                } finally {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onAfterUIRun();
                        }
                    });
                }
            }
        }).start();
    }
}
