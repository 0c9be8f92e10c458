/*
 * Shows the bundled photos in a swipeable pager, one PhotoViewerFragment per page, built from
 * three parallel string arrays of file names, titles and captions. It also lets the user toggle
 * captions, share the current photo or set it as wallpaper. The adapter keeps weak references to
 * the fragments it creates, so caption changes can reach pages that are already live;
 * captionsShown is the shared flag, saved and restored under "CaptionState". Setting a wallpaper
 * first checks the storage permission, then either streams the asset straight to WallpaperManager
 * or exports it, registers it with the MediaStore and offers a "set as" chooser. A receiver for
 * wallpaper-changed broadcasts shows a success toast only while wallpaperPending is set; it is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev623845.app697285;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery112186_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Static, so all instances of this activity share one checker; checkLock passes it the key
	 * "none".
	 */
	private static MivorioActivity.AppPreferences lockChecker = new MivorioActivity.AppPreferences();

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	/**
	 * Read later by the rationale dialog's positive button, so it must be set before that dialog
	 * is shown.
	 */
	private int permissionRequestCode;
	int selectedPosition = -1;
	/**
	 * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
	 */
	private boolean useIntentIndex = true;
	/**
	 * Off when PermissionUtil reports a restriction; it hides the wallpaper menu entries and makes
	 * setAsWallpaper return at once.
	 */
	private boolean wallpaperEnabled = !PermissionUtil.isRestricted();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	/**
	 * Set just before a wallpaper change starts, and cleared either by the receiver after one
	 * success toast or when the change fails.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Only the value at construction; onCreate and onRestoreInstanceState overwrite it from saved
	 * state.
	 */
	private boolean captionsShown = captionsEnabled;
	private ImageCache imageCache = null;

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected final String getActivityType() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery112186_activity_title);
	}

	@Override
	protected final boolean checkLock() {
		return lockChecker.check(this, "none");
	}

	/**
	 * Maps the two unpinned detail styles to their pinned forms, so this screen always uses a
	 * pinned variant; any other style passes through unchanged.
	 */
	@Override
	public final int getThemeResId() {
		int baseStyle = super.getThemeResId();

		switch(baseStyle) {
			case R.style.DetailOverrides_UnpinnedNoImage:
				return R.style.DetailOverrides_PinnedNoImage;

			case R.style.DetailOverrides_UnpinnedWithBackgroundImage:
				return R.style.DetailOverrides_PinnedWithBackgroundImage;

			default:
				return baseStyle;
		}
	}

	@Override
	protected final boolean isContentActivity() {
		return true;
	}

	private Uri exportPhoto(final int index, final boolean forWallpaper) {
		final String assetPath = getPhotoAssetPath(index);

		if (assetPath == "") {
			return null;
		}

		// Get the file's name
		Uri u = Uri.parse(assetPath);
		if (u == null) {
			return null;
		}

		String fileName = u.getLastPathSegment();
		// Get the file extension
		String fileExt = fileName.substring(fileName.lastIndexOf("."));
		String filePrefix = "";
		String savedUrl = null;
		if (forWallpaper) {
			if (fileName == null || "".equals(fileName)) {
				filePrefix = "wallpaper";
				fileExt = ".jpg";
			} else {
				filePrefix = "wallpaper";
				fileExt = fileName.substring(fileName.lastIndexOf("."));
			}
		} else {
			if (fileName == null || "".equals(fileName)) {
				filePrefix = "image";
				fileExt = ".jpg";
			} else {
				filePrefix = fileName;
				fileExt = fileName.substring(fileName.lastIndexOf("."));
			}
		}

		File targetDir;

		// FROYO and later ask the platform for the public Pictures folder; earlier builds build
		// the same path by hand from the storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			targetDir = new File(
					Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES),
					File.separator + "US Navy Wallpaper");
		} else {
			targetDir = new File(Environment.getExternalStorageDirectory() +
					File.separator + "Pictures" +
					File.separator + "US Navy Wallpaper");
		}

		// Make sure the Pictures directory exists.
		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}

		// Check to see if file exists, and if so build next unique name
		String folder = targetDir.getAbsolutePath();
		if (folder != null) {
			// Probes wallpaper.ext, wallpaper1.ext and so on until it finds a name that is not
			// taken.
			savedUrl = buildUniqueFileUrl(folder, filePrefix, fileExt);
		}

		Uri savedUri = null;
		File targetFile = null;

		if (savedUrl != null) {
			savedUri = Uri.parse(savedUrl);

			if (savedUri != null) {
				targetFile = new File(savedUri.getPath());
			}
		}

		if (targetFile != null) {
			try {
				copyAssetToFile(getResources().getAssets().openFd(assetPath),
						targetFile);

				// Asks the media scanner to index the new file, so it shows in gallery apps and
				// can be found by the MediaStore query in setAsWallpaper.
				Intent scanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri);
				sendBroadcast(scanIntent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return savedUri;
	}

	/**
	 * @param path      - the complete path to the desired folder
	 * @param fileName  - the root portion of the file name
	 * @param extension - the file type extension
	 *
	 * @return File URI string with path, fileName, and extension for use in Android's file system.
	 */
	private static String buildUniqueFileUrl(final String path, final String fileName, final String extension) {

		File f = new File(path, fileName + extension);
		int i = 0;
		String tempFileName = fileName + extension;

		while (f.exists()) {
			i++;
			tempFileName = fileName + i + extension;
			f = new File(path, tempFileName);
		}

		return "file://" + path + File.separator + tempFileName;
	}

	/**
	 * Pushes a caption state to the fragment on one page. An index out of range is ignored, so
	 * callers may pass position + 1 past the last page. instantiateItem returns the page's
	 * existing fragment or creates one through getItem.
	 */
	private void updateFragmentCaptions(final int index,
	                                    final boolean showCaptions,
	                                    final boolean restoreState) {

		// getCount reads the resource array each time, so the bound always matches the number of
		// file names.
		if (index >= 0 && index < this.pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) (this.pagerAdapter.instantiateItem(pager, index));
			if (fragment != null) {
				fragment.setCaptionsShown(showCaptions, restoreState);
			}
		}
	}

	/**
	 * Copies the asset stream to destFile in 8 KB chunks through buffered streams, closing both in
	 * finally; I/O errors are printed and then rethrown to the caller.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor assetDescriptor,
										final File destFile) throws IOException {

		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buffer = new byte[8192];
			int len;

			in = new BufferedInputStream(assetDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));

			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private Intent buildShareIntent(final int index) {

		if (!shareEnabled) {
			return null;
		}

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");

		final String assetPath = getPhotoAssetPath(index);

		if (assetPath != "") {
			// Despite its name this holds only the extension from the last dot, such as ".png".
			// The current time in milliseconds is then prepended, giving something like
			// "12345.png", which keeps share copies from overwriting each other.
			String fileName = assetPath.substring(assetPath.lastIndexOf("."));
			fileName = System.currentTimeMillis() + fileName;
			FileOutputStream fOut;

			File file = new File(this.getFilesDir(), fileName);
			try {
				// Write the image out to the file system
				InputStream is = this.getAssets().open(assetPath);

				// Copies in 1 KB reads; a read returning 0 or -1 ends the loop.
				int size = 1024;
				byte[] buffer = new byte[size];
				int count = 0;

				fOut = new FileOutputStream(file);

				while ((count = is.read(buffer, 0, size)) > 0) {
					fOut.write(buffer, 0, count);
				}

				fOut.close();
				is.close();

				// Share the copied file through the app's file provider
				Uri uri = FileProviderWrapper.getUriForFile(
						getApplicationContext(), getPackageName() + ".provider", file);
				// The read grant lets the receiving app open the content Uri built from the
				// ".provider" authority of this package.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			} catch (Exception ex) {
				return null;
			}
		} else {
			return null;
		}

		return shareIntent;
	}

	/**
	 * Wraps the share intent in a chooser titled with share_using; a null from buildShareIntent is
	 * passed on as null.
	 */
	private Intent createShareChooser(final int index) {

		if (!shareEnabled) {
			return null;
		}

		Intent shareIntent = buildShareIntent(index);

		if (shareIntent != null) {
			return Intent.createChooser(shareIntent, getString(R.string.share_using));
		}

		return null;
	}

	/**
	 * Gives the asset-relative path of the photo at index. For an index out of range or an empty
	 * entry it gives "", which the callers treat as "no photo".
	 */
	private String getPhotoAssetPath(final int index) {
		String[] fileNames = getResources().getStringArray(R.array.Gallery112186_photo_files);

		if (index >= 0 && index < fileNames.length) {

			if (!fileNames[index].isEmpty()) {
				return "Gallery112186/gallery_697285_623845_112186/" + fileNames[index];
			}
		}

		return "";
	}

	/**
	 * Takes one of two paths. Before GINGERBREAD, when WallpaperFallback reports no chooser
	 * support, it streams the asset directly into WallpaperManager. Otherwise it exports the
	 * photo, gets a MediaStore content Uri for it and starts a "set as" chooser, falling back when
	 * no app can handle it.
	 */
	private void setAsWallpaper(final int index) {
		if (!wallpaperEnabled) {
			return;
		}

		// Older platforms set the wallpaper directly from the asset
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserSupported()) {

			final String assetPath = getPhotoAssetPath(index);
			if (assetPath != "") {

				try {
					// Set before setStream so that the wallpaper-changed broadcast this causes
					// finds the flag and shows the success toast.
					wallpaperPending = true;
					InputStream is = getResources().getAssets().open(assetPath);
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
					wallpaperManager.setStream(is);
					is.close();
				} catch (IOException ex) {
					wallpaperPending = false;
					Toast.makeText(this,
							R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}
			}

		} else {

			// Export the photo and let the user pick an app through a "set as" chooser
			final String assetPath = getPhotoAssetPath(index);

			if (assetPath != "") {

				// wallpaperEnabled is always true here because of the early return above, so the
				// file is named with the "wallpaper" prefix.
				final Uri savedUri = exportPhoto(index, wallpaperEnabled);
				final String savedPath = savedUri.getPath();

				final File actualImageFile = new File(savedPath);
				final String file_path = actualImageFile.getAbsolutePath();

				// Looks for an existing MediaStore row whose DATA column equals the file's
				// absolute path. Its id is reused if found; otherwise a new row is inserted
				// holding only that path.
				final String[] projection = new String[]{MediaStore.Images.Media._ID};
				final String selection = MediaStore.Images.Media.DATA + "=? ";
				final String[] selectionArgs = new String[]{file_path};

				final Cursor imageCursor = getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
						selectionArgs,
						null);

				Uri targetUri = null;

				if (imageCursor != null && imageCursor.moveToFirst()) {
					// Builds the content Uri from the row id; id 42 gives EXTERNAL_CONTENT_URI
					// followed by "/42".
					int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
					targetUri = Uri.withAppendedPath(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				} else if (actualImageFile.exists()) {
					ContentValues imageValues = new ContentValues();
					imageValues.put(MediaStore.MediaColumns.DATA, file_path);

					//Add the new image to the Media Store
					targetUri = getContentResolver()
							.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
				}
				if (imageCursor != null) {
					imageCursor.close();
				}

				if (targetUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(targetUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grants go to whichever app the user picks, so it can read the image.
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// Added on the chooser intent so it starts in a new task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The success toast waits for the wallpaper change that the chosen app makes.
					wallpaperPending = true;
					try {
						startActivity(chooserIntent);
						return;
					} catch (ActivityNotFoundException e) {

						// Reached when no app accepts ACTION_ATTACH_DATA. It shows
						// WallpaperFallback if available, and otherwise sets the wallpaper
						// directly from the asset as on the older path.
						if (WallpaperFallback.isAvailable()) {
							WallpaperFallback.show(this);
						} else {
							try {
								if (assetPath != "") {
									try {
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(assetPath);
										WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
										wallpaperManager.setStream(is);
										is.close();
									} catch (IOException ex) {
										wallpaperPending = false;
										Toast.makeText(this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
								return;
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Needs WRITE_EXTERNAL_STORAGE because the export writes to public storage. If the permission
	 * is already granted, it sets the current page as wallpaper at once. Otherwise it asks for the
	 * permission, showing a rationale dialog first when the platform says so. The grant comes back
	 * in onRequestPermissionsResult, which uses the page current at that time.
	 */
	private void checkPermissionThenSetWallpaper() {

		// Must match the case in onRequestPermissionsResult.
		permissionRequestCode = Gallery112186.PERMISSION_REQUEST_FILE_WALLPAPER;

		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				String message = getString(R.string.file_save_permission_request);

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// Cancel shares this listener but only BUTTON_POSITIVE is handled, so
						// Cancel just closes the dialog without asking.
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery112186_Content.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
								break;
						}
					}
				};

				new android.support.v7.app.AlertDialog.Builder(this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.create().show();

			} else {

				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						Gallery112186.PERMISSION_REQUEST_FILE_WALLPAPER);
			}

		} else {
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Reads and clears the outer wallpaperPending flag, so wallpaper changes made while no request
	 * is pending produce no toast.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

	/**
	 * Page count is the length of the file-names array. getItem uses the same index into the
	 * titles and captions arrays, so those arrays need at least as many entries as file names.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Maps page position to a weak reference to its fragment. Destroyed pages have their
		 * reference cleared but keep their map entry, so a lookup can give a reference whose get()
		 * is null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs;

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
			fragmentRefs = new HashMap<>();
		}

		@Override
		public final void destroyItem(final ViewGroup viewGroup, final int position,
									  final Object object) {
			super.destroyItem(viewGroup, position, object);

			WeakReference<Fragment> weakFragment = fragmentRefs.get(position);
			if (weakFragment != null) {
				weakFragment.clear();
			}
		}

		@Override
		public final Fragment getItem(final int position) {
			final Resources resources = getResources();
			if (resources == null) {
				return null;
			}

			final String[] fileNames = resources
					.getStringArray(R.array.Gallery112186_photo_files);
			final String[] photoTitles = resources
					.getStringArray(R.array.Gallery112186_photo_titles);
			final String[] photoCaptions = resources
					.getStringArray(R.array.Gallery112186_photo_captions);

			if ((fileNames == null) || (photoTitles == null) || (photoCaptions == null)) {
				return null;
			}

			// Each new fragment gets the current captionsShown value and the shared imageCache, so
			// pages created later match the current toggle.
			String urlPath = "Gallery112186/gallery_697285_623845_112186/" + fileNames[position];

			return PhotoViewerFragment.newInstance(urlPath, photoTitles[position],
					photoCaptions[position], captionsShown, imageCache);
		}

		@Override
		public final Object instantiateItem(final ViewGroup viewGroup, final int position) {
			// super returns the page's existing fragment or one from getItem; any older reference
			// for this position is cleared and replaced.
			Object o = super.instantiateItem(viewGroup, position);

			if (o != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) o;

				WeakReference<Fragment> weakFragment = fragmentRefs.get(position);
				if (weakFragment != null) {
					weakFragment.clear();
				}

				fragmentRefs.put(position, new WeakReference<>(fragment));
			}

			return o;
		}

		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery112186_photo_files).length;
		}
	}

	@Override
	public final void onPageScrollStateChanged(final int position) {
	}

	/**
	 * While dragging, both visible pages (position and position + 1) are given the current caption
	 * state, so the page sliding in matches.
	 */
	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		updateFragmentCaptions(position, captionsShown, false);
		updateFragmentCaptions(position + 1, captionsShown, false);
	}

	/**
	 * Clears the pager's selectedView before applying the caption state to the newly selected
	 * page.
	 */
	@Override
	public final void onPageSelected(final int position) {
		pager.selectedView = null;
		updateFragmentCaptions(position, captionsShown, false);
	}

	/**
	 * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
	 * is consumed with no action, and any other group goes to super.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem i) {
		int index = pager.getCurrentItem();
		if (index == -1) {
			return super.onContextItemSelected(i);
		} else {
			switch (i.getGroupId()) {

				// Wallpaper
				case 1:
					if (wallpaperEnabled) {
						checkPermissionThenSetWallpaper();
					}
					break;

				case 2:
					break;

				// Share
				case 3:
					if (shareEnabled) {
						Intent shareChooser = createShareChooser(index);
						if (shareChooser != null) {
							startActivity(shareChooser);
						}
					}
					break;
				default:
					return super.onContextItemSelected(i);

			}
		}
		return true;
	}

	/**
	 * captionsShown and imageCache are set before the adapter is created, because getItem reads
	 * both when building pages. The receiver registered here is unregistered in onDestroy.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialize();

		// A fresh start uses captionsEnabled; a restore reads "CaptionState" and defaults to true
		// if the key is missing.
		captionsShown =
				(savedInstanceState == null) ? captionsEnabled : savedInstanceState.getBoolean("CaptionState", true);
		imageCache = ImageCache.getInstance(this);

		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);
		// Converts a 16dp gap between pages into pixels for this display.
		pager.setPageMargin((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (useIntentIndex) {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			int position = -1;

			if (bundle != null) {
				position = bundle.getInt("index_position", -1);
			}

			if (position != -1) {
				pager.setCurrentItem(position, false);
			}
		}

		AdBannerHelper.setupBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Adds entries only for enabled features, with group ids 1 and 3 that onContextItemSelected
	 * switches on.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Set menu title
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			menu.add(1, 0, 0,
					R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0,
					R.string.photo_context_menu_share);
		}
	}

	/**
	 * Inflates the options menu, removes captions and wallpaper items when those features are off,
	 * and adds a share item that is always shown as an action icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Handles the captions toggle, share and wallpaper; any other item goes to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem i) {
		int id = i.getItemId();
		switch (id) {

			case R.id.captions: {
				// The current page is updated with restoreState true. Every other live fragment,
				// reached through the weak references, gets false; the loop skips the current
				// index because it was already updated.
				captionsShown = !captionsShown;
				final int currentIndex = pager.getCurrentItem();
				updateFragmentCaptions(currentIndex, captionsShown, true);

				for (int index = 0; index < pagerAdapter.getCount(); index++) {

					PhotoViewerFragment fragment =
							pagerAdapter.fragmentRefs.get(index) != null ?
									(PhotoViewerFragment) (pagerAdapter.fragmentRefs.get(index).get()) :
									null;

					if ((index != currentIndex) && (fragment != null)) {
						fragment.setCaptionsShown(captionsShown, false);
					}
				}
				break;
			}

			case R.id.share: {
				int index = pager.getCurrentItem();
				Intent shareChooser = createShareChooser(index);
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				break;
			}

			case R.id.set_as_wallpaper:
				checkPermissionThenSetWallpaper();
				break;

			default:
				return super.onOptionsItemSelected(i);
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Only one permission is requested, so only the first result is checked. An empty array,
	 * meaning the request was cancelled, or a denial does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case Gallery112186.PERMISSION_REQUEST_FILE_WALLPAPER: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					setAsWallpaper(pager.getCurrentItem());
				}
				break;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Reads the same key and default as onCreate.
	 */
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Stores the caption toggle under "CaptionState", the key that onCreate and
	 * onRestoreInstanceState read back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			outState.putBoolean("CaptionState", captionsShown);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Repeats the banner setup from onCreate after the base class refreshes its ads.
	 */
	@Override
	public final void refreshAds() {
		super.refreshAds();
		AdBannerHelper.setupBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}
}
