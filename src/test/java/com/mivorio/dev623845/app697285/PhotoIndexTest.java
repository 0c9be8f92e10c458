/*
 * Exercises the Gallery112186 screen under Robolectric. The tests cover the thumbnail grid and
 * image cache, tapping to open a photo, and the context menu's share and wallpaper actions,
 * including the file provider and the media-store insert. Helpers open the context menu and pick
 * an item, drain streams, and run image tasks at once. After anything is posted to the main
 * thread, the tests idle its looper so callbacks run before the assertions.
 */
package com.mivorio.dev623845.app697285;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * Asset folder prefix for the photo files; thumbnails and photos are named thumb_n.jpg and
     * photo_n.jpg, with n counted from 1 for grid position 0.
     */
    static final String PHOTOS = "Gallery112186/gallery_697285_623845_112186/";
    /**
     * The permission requested before a wallpaper copy is written to shared storage.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Long-presses the view and picks the item at that position of the context menu shown. */
    static void chooseFromContextMenu(View view, int position) {
        // The context menu appears as the latest AlertDialog, whose shadow clicks an item by its
        // list position.
        view.performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        menu.clickOnItem(position);
        // Idling runs the work the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1, then closes the stream, so each call
        // consumes its stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Image tasks run on the thread that starts them; their results still go through the looper. */
    static void loadImagesAtOnce() {
        // With the executor replaced, a cache miss during a bind decodes straight away, so one
        // looper idle is enough for every visible thumbnail.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    private static View thumbnail(Gallery112186 activity, int position) {
        // Children are in layout order, so only thumbnails that have been laid out can be reached
        // by position.
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position);
    }

    @Test
    public void gridShowsCachedThumbnails() {
        loadImagesAtOnce();
        Gallery112186 activity = Robolectric.setupActivity(Gallery112186.class);
        // Delivers the pending onPostExecute calls, putting the decoded thumbnails on their views.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);

        // A 320x470 display: thumbs of min(106, 156), 3.02 of them across, rounded up to 4.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(1, recycler.getItemDecorationCount());
        assertEquals(3, recycler.getChildCount());
        ImageView first = (ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail);
        assertTrue(first.getDrawable() instanceof BitmapDrawable);
        // A finished load clears the tag, so a null tag shows the view holds its final image.
        assertNull(first.getTag());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());

        // A second bind of the same photo is served from the cache at once.
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        // A fresh holder bound at position 0 looks up thumb_1.jpg, which the first pass already
        // cached.
        recycler.getAdapter().bindViewHolder(holder, 0);
        ImageView rebound = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
        assertNotNull(rebound.getDrawable());
        // assertSame checks that the very instance held in the cache is shown rather than a second
        // decode. Passing null as the task makes the lookup read-only.
        assertSame(ImageCache.getInstance(activity).get(PHOTOS + "thumb_1.jpg", null), rebound.getDrawable());
        assertNull(rebound.getTag());
    }

    @Test
    public void tapOpensPhotoAtItsPosition() {
        Gallery112186 activity = Robolectric.setupActivity(Gallery112186.class);
        thumbnail(activity, 2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery112186_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position travels as the index_position extra, and CLEAR_TOP must be among the
        // flags.
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void shareOffersAssetThroughProvider() throws Exception {
        Gallery112186 activity = Robolectric.setupActivity(Gallery112186.class);
        // Item 1 of the menu on the second thumbnail shares photo_2.jpg.
        chooseFromContextMenu(thumbnail(activity, 1), 1);

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri is the provider authority followed by the asset path, so the provider can open
        // the asset from its path.
        assertEquals("content://com.mivorio.dev623845.app697285.provider.FileAssetProvider/" + PHOTOS + "photo_2.jpg",
                uri.toString());

        ContentResolver resolver = activity.getContentResolver();
        byte[] photo = read(activity.getAssets().open(PHOTOS + "photo_2.jpg"));
        // The bytes read through the resolver must equal the asset's own bytes.
        assertArrayEquals(photo, read(resolver.openInputStream(uri)));
        assertEquals("image/jpeg", resolver.getType(uri));
        Cursor row = resolver.query(uri, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("photo_2.jpg", row.getString(row.getColumnIndex("_display_name")));
        // _size equals the asset's byte length, and _display_name is the last path segment.
        assertEquals(photo.length, row.getLong(row.getColumnIndex("_size")));
        assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        row.close();
    }

    @Test
    public void providerReportsMissingAsset() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri missing = Uri.parse("content://com.mivorio.dev623845.app697285.provider.FileAssetProvider/none.jpg");

        // A missing asset still yields a row with a display name, but the row has no _size column.
        Cursor row = resolver.query(missing, null, null, null, null);
        assertEquals(-1, row.getColumnIndex("_size"));
        assertTrue(row.moveToFirst());
        assertEquals("none.jpg", row.getString(row.getColumnIndex("_display_name")));
        row.close();
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException expected) {
            // Opening fails with FileNotFoundException, and its message carries the whole Uri.
            assertEquals("Unable to open file: " + missing, expected.getMessage());
        }
    }

    @Test
    public void wallpaperAsksForStorageThenCopiesAndOffersSetAs() {
        // Installed before the activity, so the copy's media-store insert lands in this provider.
        LegacyMediaStore mediaStore = LegacyMediaStore.install();
        Gallery112186 activity = Robolectric.setupActivity(Gallery112186.class);
        chooseFromContextMenu(thumbnail(activity, 0), 0);
        // Without the grant, choosing item 0 requests storage permission instead of copying, and
        // Robolectric records the permission request activity.
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The permission is granted on the application first so later checks see it; the result
        // callback is then invoked directly.
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "US Navy Wallpaper");
        File copy = new File(folder, "wallpaper.jpg");
        // The copy goes to a subfolder of the public Pictures directory, and its absolute path is
        // what the media store received.
        assertTrue(copy.exists());
        assertEquals(copy.getAbsolutePath(), mediaStore.paths.get(0));
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Id 1 is the provider's first insert, so the attach intent points at the copy just
        // recorded.
        assertEquals("content://media/external/images/media/1", attach.getDataString());

        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two change broadcasts produce one toast, so only the first change is reported.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        // Granted already: a second copy takes the next free name.
        chooseFromContextMenu(thumbnail(activity, 0), 0);
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void wallpaperRationaleAndDenial() {
        Gallery112186 activity = Robolectric.setupActivity(Gallery112186.class);
        // Marks the permission as needing a rationale before the menu choice is made.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        chooseFromContextMenu(thumbnail(activity, 0), 0);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // No request is made until the rationale dialog's positive button is pressed.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Consumes the permission request activity so the later null check sees only what the
        // denial starts.
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts nothing and writes no file.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "US Navy Wallpaper/wallpaper.jpg").exists());
    }
}
