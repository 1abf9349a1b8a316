/*
 * Process-wide holder of one Volley RequestQueue, created lazily on the first get and reused by
 * every screen.
 */
package com.ixvevex.remittance.extras;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, so each request does not start a queue and its threads of its own.
 */
public final class AppRequestQueue {

    /**
     * Kept as the application context rather than an activity, so the queue holds no screen alive.
     */
    private static Context application;
    private static RequestQueue queue;

    /**
     * synchronized so two threads calling at once cannot each create a queue.
     */
    public static synchronized RequestQueue get(Context context) {
        // A new application (a new process, or a new test) gets a queue over its own cache folder.
        if (queue == null || application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            queue = Volley.newRequestQueue(application);
        }
        return queue;
    }
}
