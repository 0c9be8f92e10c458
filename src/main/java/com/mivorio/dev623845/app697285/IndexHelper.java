/*
 * Holds static helpers shared by screens. One finds a screen's own position in its class list. The
 * other turns the action bar's home item into finishing the activity.
 */
package com.mivorio.dev623845.app697285;

import android.app.Activity;
import android.view.MenuItem;

public final class IndexHelper {

    private IndexHelper() {
    }

    /**
     * The position of the activity's class among its getActivityClasses() entries, which are
     * relative to the package; -1 when it is not listed.
     */
    public static int getIndex(MivorioActivity activity) {
        String[] names = activity.getActivityClasses();
        for (int i = 0; i < names.length; i++) {
            // Each entry gets the app's package name as a prefix and must then exactly match the
            // runtime class name. For package p and entry Gallery112186 the class must be
            // p.Gallery112186, so a nested class or a class in another package gives -1. The first
            // matching entry wins.
            if (activity.getClass().getName().equals(activity.getPackageName() + "." + names[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The action bar's home item finishes the activity; any other item is left to the caller.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        activity.finish();
        return true;
    }
}
