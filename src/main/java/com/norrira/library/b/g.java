package com.norrira.library.b;

import android.app.Application;
import android.content.Context;

/**
 * The event tracker: reports the app coming to the foreground (path event?type=start) and leaving
 * it (event?type=end).
 */
public class g {
    private final Application mApplication;
    private final b_2 mObserver = new b_2(this);

    public g(Context context, String appKey) {
        mApplication = (Application) context.getApplicationContext();
    }

    /**
     * Start tracking.
     */
    public void a() {
        mApplication.registerActivityLifecycleCallbacks(mObserver);
    }

    /**
     * Stop tracking.
     */
    public void b() {
        mApplication.unregisterActivityLifecycleCallbacks(mObserver);
    }

    /**
     * Report the app coming to the foreground, or leaving it.
     */
    void track(boolean foreground) {
        com.norrira.library.b.b.a.send("event?type=" + (foreground ? "start" : "end"), null);
    }
}
