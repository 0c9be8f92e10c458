/*
 * Tests set the static flag to report restricted wallpaper setting; it affects every
 * WallpaperManager until it is reset.
 */
package com.mivorio.dev623845.app697285;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric 4.18.1's own WallpaperManager shadow, which names an SDK 36 class and so
 * cannot load on SDK 35 (robolectric.properties installs this one).
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    static boolean setWallpaperAllowed = true;

    @Implementation
    protected boolean isSetWallpaperAllowed() {
        return setWallpaperAllowed;
    }
}
