/*
 * Supplies the set-up shared by every screen. Subclasses answer abstract hooks for their class
 * list, title, type, layout and lock, then call initialize() from onCreate. initialize applies the
 * theme, checks the lock, sets the layout and action bar, then the title, in that order. onResume
 * asks for ads each time the screen comes back.
 */
package com.mivorio.dev623845.app697285;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. Subclasses call initialize() from onCreate for the common set-up.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * The screens of this section, relative to the package.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    /**
     * False keeps the screen locked: initialize() then finishes it before any content is set.
     */
    protected abstract boolean checkLock();

    protected boolean useToolbar() {
        return true;
    }

    protected boolean isContentActivity() {
        return false;
    }

    public int getThemeResId() {
        // Content screens get the DetailOverrides_UnpinnedNoImage style and all others get
        // AppTheme.
        return isContentActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected void initialize() {
        // The theme is set before setContentLayout so the views it inflates pick it up.
        setTheme(getThemeResId());
        if (!checkLock()) {
            finish();
            // Returning early leaves a locked screen with no content view, so findViewById on it
            // finds nothing.
            return;
        }
        setContentLayout();
        if (useToolbar()) {
            // Runs only after setContentLayout, because the toolbar is looked up in the layout
            // just set.
            setSupportActionBar(findViewById(R.id.toolbar));
        }
        setTitle(getActivityTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so subclasses that fill a banner do so again
        // when the screen returns.
        refreshAds();
    }

    /**
     * Screens that show a banner fill it here.
     */
    public void refreshAds() {
    }

    public static class AppPreferences {
        /**
         * "none" needs no unlock; any other key passes only once the default preferences hold
         * true under it.
         */
        public static boolean check(Context context, String lockKey) {
            // A missing key reads as false, so a locked screen stays locked until true is stored
            // under its key.
            return "none".equals(lockKey)
                    || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(lockKey, false);
        }
    }
}
