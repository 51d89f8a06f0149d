/*
 * Counts how many of the app's activities are between onActivityStarted and onActivityStopped, so
 * any code can ask whether the app is visible. init must run once, with the Application, before
 * get() is used; until then get() returns null. The other lifecycle callbacks are left empty.
 */
package com.belnonex.app.activities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether an activity of the app is showing: it counts the started activities through
 * the lifecycle callbacks registered by init().
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    /**
     * Started minus stopped; it stays above zero while at least one activity is started.
     */
    private int started;

    public static void init(Application application) {
        instance = new Foreground();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static Foreground get() {
        return instance;
    }

    public boolean isForeground() {
        // Moving from one activity to another keeps this true, because the new activity starts
        // before the old one stops: the count goes 1, 2, 1.
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
