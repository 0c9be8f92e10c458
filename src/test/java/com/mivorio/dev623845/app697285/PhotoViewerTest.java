/*
 * Robolectric tests for Gallery112186_Content, the photo pager activity. Each test starts it
 * through open, optionally with an "index_position" extra, and inspects pages through the
 * adapter's fragmentRefs. After every step that posts work, such as a menu click, a recreate or a
 * page change, the test idles the main looper before it reads views. Some shared state lives
 * outside a single test: PhotoIndexTest helpers, the LegacyMediaStore it installs, and the static
 * flag in WallpaperManagerShadow, which must be restored after use.
 */
package com.mivorio.dev623845.app697285;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * A negative position leaves the extra out, so the activity chooses its own start page; the
     * last assertion in the first test shows that this page is 0. setup() runs the activity
     * through resume, and idling the looper then runs the posted fragment work so page views
     * exist.
     */
    private static ActivityController<Gallery112186_Content> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery112186_Content.class);
        if (position >= 0) {
            intent.putExtra("index_position", position);
        }
        ActivityController<Gallery112186_Content> controller =
                Robolectric.buildActivity(Gallery112186_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery112186_Content activity, int position) {
        // Throws NullPointerException when the pager holds no fragment for that position or its
        // reference is empty. Ask only for the current page or one next to it, which ViewPager
        // keeps by default.
        return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static int titleVisibility(Gallery112186_Content activity, int position) {
        return page(activity, position).findViewById(R.id.title).getVisibility();
    }

    @Test
    public void opensOnRequestedPhotoWithTitleAndCaption() {
        // Must run before open so that it takes effect when the pages load their photos.
        PhotoIndexTest.loadImagesAtOnce();
        Gallery112186_Content activity = open(1).get();
        assertEquals(1, activity.pager.getCurrentItem());
        View page = page(activity, 1);
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());

        // With no extra, the pager opens on the first photo.
        assertEquals(0, open(-1).get().pager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnHeldPagesRecreationAndSwipedPages() {
        ActivityController<Gallery112186_Content> controller = open(0);
        Gallery112186_Content activity = controller.get();
        // The toggle applies both to the current page and to the neighbour the pager already
        // holds.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, titleVisibility(activity, 0));
        assertEquals(View.GONE, titleVisibility(activity, 1));

        // The recreated activity must restore the hidden-caption state from its saved state, and
        // idling lets the new fragments build their views.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, titleVisibility(activity, 0));

        // Page 2 is built after the toggle, so it must read the current setting rather than rely
        // on the earlier click.
        activity.pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, titleVisibility(activity, 2));
        // Scrolling the last page names position + 1, which is ignored.
        activity.onPageScrolled(2, 0f, 0);

        // A second click shows the captions again, on the current page and on the neighbour it
        // holds.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, titleVisibility(activity, 2));
        assertEquals(View.VISIBLE, titleVisibility(activity, 1));
    }

    @Test
    public void shareSendsCopyThroughFileProvider() throws Exception {
        Gallery112186_Content activity = open(2).get();
        shadowOf(activity).clickMenuItem(R.id.share);
        // The started activity is a chooser, and the send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // Without the read-grant flag, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev623845.app697285.provider", uri.getAuthority());
        // Position 2 maps to photo_3.jpg, so asset names are numbered from 1. Equal bytes show
        // that the provider serves a copy of the asset.
        assertArrayEquals(PhotoIndexTest.read(activity.getAssets().open(PhotoIndexTest.PHOTOS + "photo_3.jpg")),
                PhotoIndexTest.read(activity.getContentResolver().openInputStream(uri)));

        // Item 1 of the photo's context menu also shares, through a chooser.
        PhotoIndexTest.chooseFromContextMenu(page(activity, 2).findViewById(R.id.photo), 1);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperExportsCopyAndToastsOnce() {
        // Records the paths the export writes to. The storage permission is granted so the export
        // is not blocked.
        LegacyMediaStore mediaStore = LegacyMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery112186_Content activity = open(1).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);

        assertTrue(mediaStore.paths.get(0).endsWith("/Pictures/US Navy Wallpaper/wallpaper.jpg"));
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The broadcast is sent twice, but only one toast may appear, so the receiver must react
        // only once per export.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void restrictedUserGetsNoWallpaperItem() {
        // The flag is static and shared by all tests, so the finally block must reset it.
        WallpaperManagerShadow.setWallpaperAllowed = false;
        try {
            Gallery112186_Content activity = open(0).get();
            // A fresh menu is filled directly, so the check reads only what onCreateOptionsMenu
            // adds under the current flag.
            android.support.v7.view.menu.MenuBuilder menu = new android.support.v7.view.menu.MenuBuilder(activity);
            activity.onCreateOptionsMenu(menu);
            assertEquals(null, menu.findItem(R.id.set_as_wallpaper));
            assertNotNull(menu.findItem(R.id.captions));
        } finally {
            WallpaperManagerShadow.setWallpaperAllowed = true;
        }
    }

    @Test
    public void pinnedStyleAndToolbarTitle() {
        Gallery112186_Content activity = open(0).get();
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeResId());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Photos", toolbar.getTitle().toString());
    }

    @Test
    public void glideTakesModuleFromManifest() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Reflection is used because the field is private; PREFER_ARGB_8888 is the value the
        // manifest-declared module sets.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(glide, "decodeFormat"));
    }
}
