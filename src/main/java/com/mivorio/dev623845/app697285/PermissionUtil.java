/*
 * Holds two helpers. One tells whether this user may set the wallpaper. The other builds a share
 * chooser that carries a store link for the app.
 */
package com.mivorio.dev623845.app697285;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * True when this user may not set the wallpaper.
     */
    public static boolean isRestricted() {
        // Before Android N the answer is always false. The short-circuit keeps
        // isSetWallpaperAllowed, which N added, from being called on older devices. It relies on
        // the application's onCreate having run.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    /**
     * A chooser that shares the app's store page.
     */
    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The link is built from the package name, so it follows whatever package the app is
        // installed under.
        intent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
