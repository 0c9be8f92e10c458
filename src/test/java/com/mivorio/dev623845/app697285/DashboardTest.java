/*
 * Drives the launcher dashboard under Robolectric to check what the base screen classes build. The
 * tests cover the title, tiles, banner, options menu items, grid span counts, adapter clean-up on
 * destroy, the preference lock and the index lookup. Each test sets up a fresh activity through
 * its lifecycle, and the assertions read views and started intents from Robolectric's shadows.
 */
package com.mivorio.dev623845.app697285;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherShowsTitleTileAndBanner() {
        Dashboard000 activity = Robolectric.setupActivity(Dashboard000.class);

        // The title comes from app_name, which initialize sets.
        assertEquals("Photo Gallery", activity.getTitle().toString());
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // One tile, with its text taken from activity_000_titles.
        assertEquals(1, recycler.getChildCount());
        assertEquals("Photo Index", ((TextView) recycler.getChildAt(0)).getText().toString());
        // shouldShowContentAd returns true, and the banner layout is expected to hold exactly one
        // view.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tappingTileStartsPhotoIndex() {
        Dashboard000 activity = Robolectric.setupActivity(Dashboard000.class);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0).performClick();

        // getNextStartedActivity returns the intent that startActivity recorded, here the explicit
        // one built by the tile's click listener.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery112186.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemStartsStoreLinkChooser() {
        Dashboard000 activity = Robolectric.setupActivity(Dashboard000.class);
        MenuBuilder menu = new MenuBuilder(activity);
        // The menu is built directly on a MenuBuilder, without an action bar, and the share item
        // must come with an icon.
        activity.onCreateOptionsMenu(menu);
        MenuItem share = menu.findItem(R.id.share);
        assertNotNull(share.getIcon());

        // True means the item was consumed. The chooser's inner intent carries the same type,
        // subject and text that PermissionUtil.createShareIntent builds.
        assertTrue(activity.onOptionsItemSelected(share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Photo Gallery", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("market://details?id=com.mivorio.dev623845.app697285", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeItemFinishesAndOtherItemsGoToSuperclass() {
        Dashboard000 activity = Robolectric.setupActivity(Dashboard000.class);

        // An id other than home is not consumed and does not finish the screen. Home is consumed
        // and finishes it, matching IndexHelper.handleOptionsItem.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(12345)));
        assertFalse(activity.isFinishing());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridRaisesSpanCountOnlyOnWideWindow() {
        Dashboard000 phone = Robolectric.setupActivity(Dashboard000.class);
        RecyclerView recycler = (RecyclerView) phone.findViewById(R.id.recycler);
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        // Reference 360dp over a minimum of 2 columns aims at 180dp: 1000dp is best split in 6.
        RuntimeEnvironment.setQualifiers("w1000dp-h600dp");
        Dashboard000 tablet = Robolectric.setupActivity(Dashboard000.class);
        recycler = (RecyclerView) tablet.findViewById(R.id.recycler);
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        // Attaching the same view again starts from the minimum of 2, not from the adjusted 6.
        ViewGroup parent = (ViewGroup) recycler.getParent();
        // Removing and re-adding the recycler detaches and reattaches it, which runs the layout
        // manager's attach handling again.
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    public void destroyedScreenDropsItsAdapter() {
        ActivityController<Dashboard000> controller = Robolectric.buildActivity(Dashboard000.class).setup();
        RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.recycler);
        assertNotNull(recycler.getAdapter());

        // Pause, stop and destroy run in that order, as when a screen is closed; afterwards the
        // recycler must have no adapter.
        controller.pause().stop().destroy();
        assertNull(recycler.getAdapter());
    }

    /** A dashboard that needs the key "pro" unlocked. */
    public static class LockedDashboard extends Dashboard000 {
        @Override
        protected boolean checkLock() {
            return AppPreferences.check(this, "pro");
        }
    }

    @Test
    public void lockedScreenFinishesUntilItsKeyIsSet() {
        // Only create() runs, which is where initialize() checks the lock and finishes the screen
        // before any layout is set.
        LockedDashboard locked = Robolectric.buildActivity(LockedDashboard.class).create().get();
        assertTrue(locked.isFinishing());
        assertNull(locked.findViewById(R.id.recycler));

        // commit() writes synchronously, so the next screen's check already sees true.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pro", true).commit();
        // A new activity is needed, because the lock is read only in initialize, once per
        // creation.
        LockedDashboard unlocked = Robolectric.setupActivity(LockedDashboard.class);
        assertFalse(unlocked.isFinishing());
        assertNotNull(unlocked.findViewById(R.id.recycler));
    }

    @Test
    public void indexLookupGivesMinusOneForUnlistedScreen() {
        // Gallery112186 is expected at position 1, while its content screen is missing from that
        // list and gets -1.
        assertEquals(1, Robolectric.setupActivity(Gallery112186.class).pageIndex);
        assertEquals(-1, IndexHelper.getIndex(Robolectric.setupActivity(Gallery112186_Content.class)));
    }
}
