/*
 * Records the running Application in a static field during onCreate, so static helpers can reach a
 * Context. getInstance returns null before that.
 */
package com.mivorio.dev623845.app697285;

import android.app.Application;

/**
 * Keeps the running application reachable from code that has no Context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
