/*
 * Fills in the base screen's hooks for the launcher: the title is the app name, the tile list
 * comes from the activity_000_classes resource array, and a content ad is asked for.
 */
package com.mivorio.dev623845.app697285;

/**
 * The launcher: the dashboard of this app's screens.
 */
public class Dashboard000 extends DashboardActivity {

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }

    @Override
    protected boolean useToolbar() {
        // False makes initialize skip setSupportActionBar, so dashboard_main needs no toolbar
        // view.
        return false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected boolean checkLock() {
        // Passing "none" returns true without reading preferences, so this screen never finishes
        // as locked.
        return AppPreferences.check(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }
}
