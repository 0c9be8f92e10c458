/*
 * Asks the package manager which wallpaper intents the installed activities answer, and can open a
 * chooser for setting the wallpaper. These checks go through the application instance, so its
 * onCreate must already have run.
 */
package com.mivorio.dev623845.app697285;

import android.app.Activity;
import android.content.Intent;

/**
 * Finds what the installed apps offer for setting a wallpaper.
 */
public final class WallpaperFallback {

    private WallpaperFallback() {
    }

    /**
     * Some installed activity takes an image through ACTION_ATTACH_DATA ("Set as").
     */
    public static boolean isChooserSupported() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        return isHandled(intent);
    }

    /**
     * Some installed activity takes ACTION_SET_WALLPAPER.
     */
    public static boolean isAvailable() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void show(Activity activity) {
        // Nothing here checks isAvailable first; the chooser wraps a bare ACTION_SET_WALLPAPER and
        // uses the set_as_chooser_title string as its title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean isHandled(Intent intent) {
        // An empty result list, meaning no installed activity matches, gives false.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
