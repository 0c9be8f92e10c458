/*
 * Base for dashboard screens. On create, it either hides the action bar or records this activity's
 * position in the configured class list, then sets up a content banner if the subclass asks for
 * one. The options menu combines the inflated dashboard menu with a share action. A selected item
 * goes first to share, then to IndexHelper, then to the superclass.
 */
package com.mivorio.dev623845.app697285;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * -1 means not yet looked up or not found. The lookup runs only while the value is -1 and the
     * action bar is not hidden.
     */
    int dashboardIndex = -1;

    private ImageView headerImage;

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        } else if (this.dashboardIndex == -1) {
            // Find the position of this activity among the configured activity class names
            int index = 0;
            String[] names = getActivityClasses();
            String name = getClass().getName();
            // Entries are relative to the package: with package com.x, the entry "Foo" matches
            // class com.x.Foo. The first match wins, and the index stays -1 if nothing matches.
            String prefix = getPackageName() + ".";
            int length = names.length;
            while (true) {
                if (index >= length) {
                    index = -1;
                    break;
                } else if (name.equals(prefix + names[index])) {
                    break;
                } else {
                    index++;
                }
            }
            this.dashboardIndex = index;
        }
        if (shouldShowContentAd()) {
            AdBannerHelper.setupBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
        }
        // Runs on every creation, whether or not a banner was set up.
        AdBannerHelper.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after inflation and is always shown as an action with
        // its own icon.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.headerImage != null) {
            this.headerImage.setImageDrawable(null);
            this.headerImage.setBackgroundDrawable(null);
            this.headerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.share) {
            startActivity(PermissionUtil.createShareIntent(this));
            return true;
        }
        // Items that IndexHelper declines fall through to the superclass, and the result is true
        // if either one handled the item.
        if (!IndexHelper.handleOptionsItem(this, menuItem)) {
            if (super.onOptionsItemSelected(menuItem)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
