/*
 * Loads one asset image off the main thread and hands it both to the shared image cache and, if it
 * is still wanted, to an image view. Callers set the view's tag to the asset path before starting
 * the task. onPostExecute compares the path against that tag, so a view rebound to another path
 * keeps its newer image.
 */
package com.mivorio.dev623845.app697285;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image in the background into the image cache, then shows it on the view if
 * the view's tag still names that asset (a recycled view may have moved on to another one).
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final Context context;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        // Only the application context is kept, which is all the asset and resource lookups need.
        this.context = view.getContext().getApplicationContext();
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return null;
                }
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // Stored before returning, so the image is cached even when the view has moved on.
                ImageCache.getInstance(context).put(assetPath, drawable);
                return drawable;
            } finally {
                // The finally block closes the stream on every path, including a failed decode.
                in.close();
            }
        } catch (IOException e) {
            // An unreadable asset yields null, so onPostExecute leaves the view and its tag as
            // they were.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as showing its final image, so no later task for any
            // path can match it.
            view.setTag(null);
        }
    }
}
