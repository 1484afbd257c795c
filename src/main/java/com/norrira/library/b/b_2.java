package com.norrira.library.b;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app life-cycle observer: counts started activities and tells its tracker when the app comes
 * to the foreground and when it leaves.
 */
public class b_2 implements Application.ActivityLifecycleCallbacks {
    private final g mTracker;
    private int mStarted;

    b_2(g tracker) {
        mTracker = tracker;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++mStarted == 1) {
            mTracker.track(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--mStarted == 0) {
            mTracker.track(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
