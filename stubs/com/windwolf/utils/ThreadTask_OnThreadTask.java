/*
 * Stand-in for the windwolf helper library's ThreadTask callback (not served by any registry).
 */
package com.windwolf.utils;

public interface ThreadTask_OnThreadTask {
    /** On the calling (UI) thread, before the work. */
    void beforeThreadRun();

    /** On a worker thread. */
    void onThreadRun();

    /** On the UI thread, after the work. */
    void onAfterUIRun();
}
