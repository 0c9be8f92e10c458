/*
 * Builds one page of a photo viewer from values passed through its arguments Bundle. newInstance
 * stores the path, title, caption and caption flag there so they survive the fragment being
 * recreated. onCreateView then shows the cached photo or starts an ImageLoadTask for it, and fills
 * the two text views. The owner can call setCaptionsShown later to toggle the texts.
 */
package com.mivorio.dev623845.app697285;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captionsShown";

    private ImageCache cache;
    private TextView title;
    private TextView caption;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsShown, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // The cache is a plain field rather than an argument, so a fragment the system recreates
        // starts with it null.
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        if (cache == null) {
            // Restored by the system without the activity's cache.
            cache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag is set before the lookup so that an ImageLoadTask started by a miss can match it
        // when the load finishes.
        photo.setTag(path);
        BitmapDrawable cached = cache.get(path, new ImageLoadTask(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // A hit leaves no load pending, so the tag is cleared here just as a finished load
            // task would clear it.
            photo.setTag(null);
        }
        // The context menu is handed on to the activity.
        registerForContextMenu(photo);
        title = view.findViewById(R.id.title);
        title.setText(args.getString(TITLE));
        caption = view.findViewById(R.id.caption);
        caption.setText(args.getString(CAPTION));
        // Passing false applies the stored flag without writing it back; a missing flag means the
        // texts are shown.
        setCaptionsShown(args.getBoolean(CAPTIONS_SHOWN, true), false);
        return view;
    }

    /**
     * Shows or hides the title and caption; with restoreState the flag is also kept in the
     * arguments, so a page that is rebuilt comes back with it.
     */
    public void setCaptionsShown(boolean shown, boolean restoreState) {
        if (restoreState) {
            getArguments().putBoolean(CAPTIONS_SHOWN, shown);
        }
        // Before onCreateView the views are null and only the stored flag changes; onCreateView
        // applies it later. Title and caption always share one visibility, and GONE also frees
        // their layout space.
        if (title != null) {
            int visibility = shown ? View.VISIBLE : View.GONE;
            title.setVisibility(visibility);
            caption.setVisibility(visibility);
        }
    }
}
