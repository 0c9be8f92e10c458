/*
 * Shows the bundled photo assets as a grid of thumbnails, opens a detail screen when one is
 * tapped, and offers set-as-wallpaper and share actions from a long-press menu. onCreate sizes the
 * thumbnails from the display and builds GalleryAdapter, whose ThumbnailHolder rows report taps
 * back through onItemClick and build the menu that onContextItemSelected dispatches on by group
 * id. Setting a wallpaper may first wait on a storage permission request, with pendingPosition
 * carrying the chosen item over to onRequestPermissionsResult. The wallpaper path copies the asset
 * into the public pictures folder, registers it with the media store and offers it to a chooser,
 * while the wallpaperPending flag lets the registered receiver show a success toast on the next
 * wallpaper-changed broadcast.
 */
package com.mivorio.dev623845.app697285;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery112186 extends MivorioActivity implements PhotoClickListener {

	/**
	 * -1 means not yet known; onCreate fills it from IndexHelper only in that case.
	 */
	int pageIndex = -1;
	private static boolean shareEnabled = true;
	/**
	 * Fixed once when the class loads, and static so the static ThumbnailHolder can read it when
	 * it decides which menu entries to add.
	 */
	private static boolean wallpaperEnabled = !PermissionUtil.isRestricted();

	private int lastIndex = -1;
	/**
	 * Raised just before a wallpaper change is attempted, and cleared on failure or by the
	 * receiver once it has shown the toast, so changes this screen did not start produce no toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Both are zero until onCreate computes them from the display size.
	 */
	private int thumbSize = 0;
	private int columnCount = 0;
	private GalleryAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * 1 selects a grid with spacing decoration; any other value gives a vertical list.
	 */
	private int layoutType = 1;
	private static AppPreferences preferences = new AppPreferences();
	protected static final int PERMISSION_REQUEST_FILE_WALLPAPER = 2;
	/**
	 * These two fields carry the request code and the chosen item across the asynchronous
	 * permission dialog.
	 */
	int pendingRequestCode;
	private int pendingPosition;

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityType() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitle() {
		return this.getString(R.string.Gallery112186_activity_title);
	}

	@Override
	protected boolean checkLock() {
		return preferences.check(this, "none");
	}

	@Override
	protected boolean useToolbar() {
		return false;
	}

	@Override
	protected void setContentLayout() {
		this.setContentView(R.layout.photo_index_main);
	}

	@Override
	public void refreshAds() {
		super.refreshAds();
		LinearLayout layout = this.findViewById(R.id.contentAdLayout);
		AdBannerHelper.setupBanner(this, layout, AdSettings.Placement.CONTENT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set up wallpaper "set" receiver
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired over the
		// activity's lifetime.
		registerReceiver(wallpaperReceiver, filter);

		if (pageIndex == -1) {
			pageIndex = IndexHelper.getIndex(this);
		}

		// Perform any common initialization
		initialize();

		// RecyclerView setup
		recyclerView = findViewById(R.id.recycler);

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		if (recyclerView != null) {
			Display display = wm.getDefaultDisplay();
			// Worked example: a 1000x1920 display gives min(333, 640) = 333; 1000/333 = 3, but
			// 1000/333.0 ≈ 3.003 > 3, so there are 4 columns and thumbSize becomes 1000/4 = 250.
			// Rounding the column count up and then shrinking the size makes the columns fill the
			// width.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			columnCount = display.getWidth() / thumbSize;
			if (columnCount < ((double) display.getWidth()) / ((double) thumbSize)) {
				columnCount += 1;
			}

			thumbSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				case 0:
				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);

			// The activity passes itself as the listener, so taps on thumbnails arrive in
			// onItemClick.
			adapter = new GalleryAdapter(this, thumbSize, this);
			if (layoutType == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));

			recyclerView.setAdapter(adapter);
		}

		final LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdBannerHelper.setupBanner(this, layout, AdSettings.Placement.CONTENT);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onItemClick(int position) {
		try {
			// The detail screen is looked up by name at runtime; if the class cannot be found the
			// exception is swallowed and the tap does nothing. CLEAR_TOP reuses an existing detail
			// screen in the task instead of stacking another one.
			Class<?> cls = Class.forName("com.mivorio.dev623845.app697285.Gallery112186_Content");
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override public boolean onContextItemSelected(MenuItem item) {
		// The item id holds the adapter position set in onCreateContextMenu, and the group id
		// holds the action: 1 for wallpaper, 3 for share. A position of -1 (no position) is passed
		// to the superclass.
		int selectedPos = item.getItemId();
		if (selectedPos == -1) {
			return super.onContextItemSelected(item);
		}
		Intent intentToLaunch = null;
		switch (item.getGroupId()) {
			case 1:
				// Set as wallpaper
				if (wallpaperEnabled) {
					// Stored before the permission check so the item can still be found after the
					// permission dialog returns.
					pendingRequestCode = PERMISSION_REQUEST_FILE_WALLPAPER;
					pendingPosition = selectedPos;
					// Without the storage permission the method returns true at once; the
					// wallpaper is then set later from onRequestPermissionsResult, and only if the
					// permission is granted.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String requestStr = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dlg, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											// pendingRequestCode holds
											// PERMISSION_REQUEST_FILE_WALLPAPER here, so the
											// result reaches the matching case in
											// onRequestPermissionsResult.
											ActivityCompat.requestPermissions(Gallery112186.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													pendingRequestCode);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											break;
									}
								}
							};
							android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(requestStr)
									.setPositiveButton(android.R.string.ok, clickListener)
									.setNegativeButton(android.R.string.cancel, clickListener);
							builder.create().show();
						} else {
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									PERMISSION_REQUEST_FILE_WALLPAPER);
						}
						return true;
					}
					setWallpaper(pendingPosition);
				}
				break;
			// No menu entry in group 2 is ever added by ThumbnailHolder, so this case does
			// nothing.
			case 2:
				break;
			case 3:
				// Share
				if (shareEnabled) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					String photoUri = photoPath(selectedPos);
					if (photoUri != "") {
						// The share stream is a content URI that joins the app's provider
						// authority with the asset path from photoPath.
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app697285.provider.FileAssetProvider/" + photoUri));
						intentToLaunch = Intent.createChooser(shareIntent, getString(R.string.share_using));
					} else {
						intentToLaunch = null;
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}
		// Both branches return true, so the item counts as handled even when nothing was started.
		if (intentToLaunch != null) {
			startActivity(intentToLaunch);
			return true;
		} else {
			return true;
		}
	}

	private void setWallpaper(int position) {
		if (!wallpaperEnabled) return;
		// On old platforms without chooser support, the asset is streamed straight into
		// WallpaperManager. The flag is raised first so the broadcast that follows shows the
		// success toast.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserSupported()) {
			String wallpaperUri = photoPath(position);
			if (wallpaperUri != "") {
				try {
					wallpaperPending = true;
					InputStream is = getResources().getAssets().open(wallpaperUri);
					WallpaperManager.getInstance(this).setStream(is);
					is.close();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
			return;
		}
		String wallpaperUri = photoPath(position);
		if (wallpaperUri == "") {
			return;
		}
		// Other apps cannot read the app's assets, so the photo is first copied to a public file.
		// setWallpaper only gets this far when wallpaperEnabled is true, so the copy is named from
		// the "wallpaper" template.
		Uri resultUri = saveWallpaperFile(position, wallpaperEnabled);
		File photoFile = new File(resultUri.getPath());

		Uri mediaUri = null;
		String photoPath = photoFile.getAbsolutePath();
		ContentResolver cr = getContentResolver();
		// Looks up an existing media store row by absolute file path. If one is found its id is
		// reused, for example id 42 gives .../images/media/42; otherwise a new row is inserted,
		// but only if the file exists.
		Cursor cursor = cr.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.ImageColumns._ID},
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[]{photoPath}, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (photoFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, photoPath);
			mediaUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// The cursor is closed whether or not a row was found.
		if (cursor != null) {
			cursor.close();
		}

		if (mediaUri != null) {
			Intent chooseWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			chooseWallpaperIntent.setDataAndType(mediaUri, "image/*");
			chooseWallpaperIntent.putExtra("mimeType", "image/*");
			// The read and write grants let the chosen app open the media URI.
			chooseWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			Intent chooser = Intent.createChooser(chooseWallpaperIntent,
					getString(R.string.set_as_chooser_title));

			// NEW_TASK makes the chosen app start in its own task.
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The success toast waits for the wallpaper change that the chosen app makes.
			wallpaperPending = true;
			try {
				startActivity(chooser);
			} catch (ActivityNotFoundException e) {
				if (WallpaperFallback.isAvailable()) {
					WallpaperFallback.show(this);
				} else {
					try {
						if (wallpaperUri != "") {
							try {
								wallpaperPending = true;
								InputStream is = getResources().getAssets().open(wallpaperUri);
								WallpaperManager.getInstance(this).setStream(is);
								is.close();
							} catch (IOException ioe) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					} catch (NullPointerException npe) {
						// ignored
					}
				}
			}
		}
	}

	@Override public void onRequestPermissionsResult(int requestCode,
										   String permissions[],
										   int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_FILE_WALLPAPER: {
				// An empty result array, as happens when the request is cancelled, does nothing.
				// On a grant, the item saved in pendingPosition is used again.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pendingPosition);
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Registered at runtime, so onReceive runs on the main thread and may show a toast there.
	 */
	private class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	// Copies the photo asset to the public pictures folder and returns its file URI
	private Uri saveWallpaperFile(int position, boolean useWallpaperFileName) {
		// Make up file name from resource name
		String resourceUri = photoPath(position);
		if (resourceUri != "") {
			Uri mUri = Uri.parse(resourceUri);
			if (mUri != null) {
				String resourcePath = mUri.getLastPathSegment();
				// Example: the last segment "leaf.png" gives the extension ".png", so the
				// wallpaper template produces "wallpaper.png".
				String extension = resourcePath.substring(resourcePath.lastIndexOf("."));
				String fileTemplate;
				if (useWallpaperFileName) {
					if (resourcePath == null || "".equals(resourcePath)) {
						fileTemplate = "wallpaper";
						extension = ".jpg";
					} else {
						fileTemplate = "wallpaper";
						extension = resourcePath.substring(resourcePath.lastIndexOf("."));
					}
				} else {
					if (resourcePath == null || "".equals(resourcePath)) {
						fileTemplate = "image";
						extension = ".jpg";
					} else {
						fileTemplate = resourcePath;
						extension = resourcePath.substring(resourcePath.lastIndexOf("."));
					}
				}

				final String destDirName = "US Navy Wallpaper";
				File picturesDir;
				// From Froyo on, the platform's public Pictures directory is used; on earlier
				// builds the same path is put together by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDir = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + destDirName);
				} else {
					picturesDir = new File(
							Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + destDirName);
				}
				// Creates the whole folder chain the first time it is needed.
				if (!picturesDir.exists()) {
					picturesDir.mkdirs();
				}
				String parentPath = picturesDir.getAbsolutePath();
				String uniqueFile = null;
				if (parentPath != null) {
					uniqueFile = uniqueFileName(parentPath, fileTemplate, extension);
				}
				File destFile;
				Uri outputUri = null;
				if (uniqueFile != null) {
					outputUri = Uri.parse(uniqueFile);
					if (outputUri != null) {
						destFile = new File(outputUri.getPath());
					} else {
						destFile = null;
					}
				} else {
					destFile = null;
				}
				if (destFile != null) {
					try {
						// openFd reads the asset at the same relative path. The scanner broadcast
						// makes the new file visible to gallery apps.
						copyAsset(getResources().getAssets().openFd(resourceUri), destFile);

						// Notify media scanner of new file
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));

						return outputUri;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return outputUri;
			}
		}
		return null;
	}

	/**
	 * Maps a position to an asset path under a fixed folder, and an empty entry to "". The
	 * position must be within the array, or the array access throws. This array is photo_files,
	 * while the adapter shows photo_index_files, and both are indexed by the same position.
	 */
	private String photoPath(int position) {
		String photoFiles[] = getResources().getStringArray(R.array.Gallery112186_photo_files);
		if (!photoFiles[position].isEmpty()) {
			return "Gallery112186/gallery_697285_623845_112186/" + photoFiles[position];
		} else {
			return "";
		}
	}

	private static String uniqueFileName(String path, String fileName, String extension) {
		String currentName = fileName + extension;
		File destination = new File(path, currentName);
		int numberToAppend = 0;
		while (destination.exists()) {
			numberToAppend += 1;
			currentName = fileName + numberToAppend + extension;
			destination = new File(path, currentName);
		}
		return "file://" + path + File.separator + currentName;
	}

	/**
	 * Copies the asset in 8 KB chunks until read returns -1. Any IOException is logged and
	 * rethrown so saveWallpaperFile can handle it, and the finally block closes whichever streams
	 * were opened.
	 */
	private static void copyAsset(AssetFileDescriptor asset, File destination) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {

		    byte[] buffer = new byte[8192];
		    int read;

			in = new BufferedInputStream(asset.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destination));
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
		    try {
		        if (in != null) {
		            in.close();
		        }
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
		        throw e;
		    }
		}
	}

	/**
	 * One item per entry in the thumbnail array, with images looked up through ImageCache by their
	 * asset path.
	 */
	public static class GalleryAdapter extends RecyclerView.Adapter {
	
		String photoFiles[];
		Resources resources;
		private ImageCache imageCache = null;
		private final LayoutInflater inflater;
		int photoArrayId = R.array.Gallery112186_photo_index_files;
		private int thumbSize;
		private PhotoClickListener listener;
		
		public GalleryAdapter(Context context, int size, PhotoClickListener mListener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayId);
			thumbSize = size;
			listener = mListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder viewHolder = (ThumbnailHolder) holder;
			if (viewHolder == null) {
				return;
			}
			if (viewHolder.thumbnail == null) {
				return;
			}

			// The view is tagged with the image name, and the load task is handed to the cache
			// together with that name. On a cache hit the drawable is set at once and the tag is
			// cleared.
			String imageName = "Gallery112186/gallery_697285_623845_112186/" + photoFiles[position];
			ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, imageName);
			viewHolder.thumbnail.setTag(imageName);
			BitmapDrawable cachedImage = imageCache.get(imageName, task);

			if (cachedImage != null) {
				viewHolder.thumbnail.setImageDrawable(cachedImage);
				viewHolder.thumbnail.setTag(null);
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			// Each holder sizes its thumbnail to a thumbSize square and shares the activity's
			// click listener.
			return new ThumbnailHolder(v, thumbSize, listener);
		}

		public static class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener{

			ImageView thumbnail = null;
			private PhotoClickListener listener = null;

			public ThumbnailHolder(View v, int thumbSize, PhotoClickListener mListener) {
				super(v);
				listener = mListener;
				v.setOnClickListener(this);
				// The context menu is only registered when at least one action is enabled, so a
				// long press does nothing otherwise.
				if (wallpaperEnabled || shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition can be -1 when the holder is not bound to an item, and
					// that value is passed on unchanged.
					int id = getAdapterPosition();
					listener.onItemClick(id);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				// The group ids (1 for wallpaper, 3 for share) and the position used as item id
				// must match what onContextItemSelected expects.
				int thisItemId = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, thisItemId, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, thisItemId, 0, R.string.photo_context_menu_share);
				}
				
			}
		}

	}
}
