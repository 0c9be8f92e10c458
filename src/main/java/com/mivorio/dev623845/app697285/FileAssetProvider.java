/*
 * Serves the app's bundled assets read-only, naming each asset by the URI path minus its leading
 * slash. Both openAssetFile and openTypedAssetFile return an AssetManager file descriptor, and
 * they turn any open failure into a FileNotFoundException with a localized message. query returns
 * one row describing the asset, and every asset is reported as image/jpeg. Insert, update and
 * delete change nothing. The asset manager is captured in onCreate, before any other call.
 */
package com.mivorio.dev623845.app697285;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * The URI is passed as the format argument of the localized message.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        // The same type is returned for every URI, whatever the asset really is.
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // For example, the path "/img/a.jpg" becomes the asset name "img/a.jpg".
        String assetName = uri.getPath().substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd works only for assets stored uncompressed in the APK. A compressed or missing
            // asset throws an IOException, which is reported as not found.
            return this.assetManager.openFd(assetName);
        } catch (IOException unused) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    /**
     * The MIME filter and options are ignored, and the result is the same descriptor openAssetFile
     * gives.
     */
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(assetName);
        } catch (IOException unused) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetName = uri.getPath().substring(1);
        // Zero stands for an unknown length, so an asset that can't be opened, or an empty one, is
        // listed without a size.
        long length = 0;
        if (assetName != null) {
            try {
                AssetFileDescriptor descriptor = this.assetManager.openFd(assetName);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    try {
                        descriptor.close();
                    } catch (IOException unused) {
                        // the length is still valid when closing fails
                    }
                }
            } catch (IOException unused) {
                length = 0;
            }
        }
        // The size column is only reported when the asset length is known
        String[] columns = length == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        // The display name and _data both hold the last path segment, for example "a.jpg", and the
        // values follow the column order chosen above.
        Object[] row = length == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} : new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
        matrixCursor.addRow(row);
        return matrixCursor;
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
