/*
 * Registers a content provider under the MediaStore authority that keeps inserted file paths in a
 * list. A test can then check what the app recorded and get back predictable ids. A path's list
 * position plus one is its row id.
 */
package com.mivorio.dev623845.app697285;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for a media store that takes rows by file path (_data), as the app expects;
 * Robolectric's own media provider refuses such rows. Answers only the app's two calls.
 */
public class LegacyMediaStore extends ContentProvider {
    final List<String> paths = new ArrayList<>();

    static LegacyMediaStore install() {
        // Once this is installed, resolver calls to the media authority in that test reach this
        // provider.
        return Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        // Only the first selection argument is used, matched as a whole path; the Uri, projection,
        // selection text and sort order are ignored.
        int index = paths.indexOf(selectionArgs[0]);
        if (index >= 0) {
            // The id matches what insert returned for that path: index 0 is id 1. For a path
            // inserted twice, indexOf gives the first id.
            cursor.addRow(new Object[]{index + 1});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        // The first insert returns the given Uri with id 1 appended, which is the id the wallpaper
        // test expects.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // delete and update change nothing and report zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
