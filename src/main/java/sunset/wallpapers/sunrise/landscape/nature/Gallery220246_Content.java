/*
 * Shows the gallery's bundled asset images one per page in a ViewPager, and lets the user set the
 * current image as wallpaper or share it. The pager adapter builds each page from three parallel
 * string arrays (file names, titles, captions). It keeps weak references to live fragments so the
 * caption toggle can reach pages already built. Setting wallpaper first checks the
 * external-storage write permission, copies the asset into a public Pictures subfolder, resolves a
 * MediaStore content URI and offers a set-as chooser, with direct WallpaperManager streaming as
 * the other route. Sharing copies the asset into app-private storage and passes a content URI.
 */
package sunset.wallpapers.sunrise.landscape.nature;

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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over the gallery's asset photos, with set-as-wallpaper and share in both the
 * context and options menus. onCreate registers the activity as its own page-change listener; the
 * onPageScrolled and onPageSelected overrides below keep captions in step.
 */
public class Gallery220246_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Receives ACTION_WALLPAPER_CHANGED once onCreate registers it. The toast appears only while
     * wallpaperPending is true, so wallpaper changes made elsewhere stay silent. Clearing the flag
     * means one direct set yields one toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                toast.show();

                wallpaperPending = false;
            }
        }
    }

    
    /**
     * Being a FragmentStatePagerAdapter, off-screen pages may be destroyed and rebuilt through
     * getItem. The page count comes from the photo file array, and titles and captions are read at
     * the same index, so the title and caption arrays must be at least as long as the file array.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        
        // Weak references to the fragments currently instantiated, by position
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        /**
         * Clears the weak reference but keeps the map entry. Later lookups then get null from
         * get() and skip that page.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            // Re-reads the string array on every call rather than caching its length.
            return getResources().getStringArray(R.array.Gallery220246_photo_files).length;
        }

        @Override
       public final Fragment getItem(int position) {
           Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery220246_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery220246_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery220246_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Builds the same folder-plus-file path as getAssetPath. The current caption
                    // flag and the shared viewerHelper are passed so a newly built page opens in
                    // the same caption state as the visible ones.
                    return PhotoViewerFragment.newInstance("Gallery220246/gallery_0/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, viewerHelper);
                }
            }
            // Reached only when the resources or one of the arrays is null.
            return null;
        }

        @Override
       public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment the manager already holds for this position, or
            // calls getItem to build one. Either way the result is recorded in fragmentRefs.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                // getItem only ever builds PhotoViewerFragment pages, which is what makes this
                // cast hold.
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                // Keeps one reference per position, clearing the old one first.
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }

    /**
     * Static, so every instance of this activity shares one PrefsStore, which isMenuEnabled
     * queries.
     */
    private static AndromoActivity.PrefsStore settings = new AndromoActivity.PrefsStore();

    int startIndex = -1;

    /**
     * When true, onCreate jumps to the page given by the launching intent's index_position extra.
     */
    private boolean useIntentIndex = true;

    /**
     * Fixed when the activity is constructed. It gates the wallpaper menu entries and both
     * wallpaper routes, and is passed as the isWallpaper flag to saveToPictures.
     */
    private boolean wallpaperAllowed = !FeatureChecks.isWallpaperDisabled();

    private boolean shareAllowed = true;

    /**
     * Starting caption state when there is no saved state. While false, onCreateOptionsMenu also
     * removes the captions toggle.
     */
    private boolean captionsDefault = false;

    /**
     * Request code used by the rationale dialog's permission request.
     * checkPermissionThenSetWallpaper sets it to 2, the code onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;

    PhotoPagerAdapter pagerAdapter;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Raised just before a direct WallpaperManager.setStream. It is cleared on IOException, or by
     * the receiver once the change broadcast arrives.
     */
    private boolean wallpaperPending = false;

    PhotoViewPager viewPager;

    /**
     * Current caption toggle, saved and restored under the CaptionState key.
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * Null until onCreate creates it; every page fragment receives this same instance.
     */
    private ViewerHelper viewerHelper = null;

    @Override
    public final String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private Uri saveToPictures(int position, boolean isWallpaper) {
        String assetPath = getAssetPath(position);
        Uri saveUri = null;
        File outputFile = null;
        String imageName = "image";
        String fileExtension = ".jpg";
        // Only a path found by getAssetPath is parsed. Its last segment supplies the file name and
        // extension.
        if ((assetPath != "") && ((saveUri = Uri.parse(assetPath)) != null)) {
            String origFilename = saveUri.getLastPathSegment();
            // The substring keeps the dot, so photo.jpg yields .jpg. The asset file name is
            // expected to contain a dot.
            int dotIndex = origFilename.lastIndexOf(".");
            fileExtension = origFilename.substring(dotIndex);
            if (isWallpaper) {
                imageName = "wallpaper";
                if (origFilename != null && !"".equals(origFilename)) {
                    dotIndex = origFilename.lastIndexOf(".");
                    fileExtension = origFilename.substring(dotIndex);
                }
            } else {
                if (origFilename != null && !"".equals(origFilename)) {
                    imageName = origFilename;
                }
            }
            File dirFile;
            // API 8 and later ask the platform for the public Pictures directory. Older releases
            // build the same location by hand from the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                dirFile = new File(Environment.getExternalStoragePublicDirectory
                     (Environment.DIRECTORY_PICTURES), File.separator + "sunset wallpapers");
            } else {
                String directoryName = Environment.getExternalStorageDirectory()
                + File.separator + "Pictures" + File.separator + "sunset wallpapers";
                dirFile = new File(directoryName);
            }
            // If the folder can't be created, the FileOutputStream in copyDescriptorToFile throws
            // an IOException, which the catch below handles.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            String directoryName = dirFile.getAbsolutePath();
            String savedPath;
            if (directoryName != null) {
                savedPath = uniqueFileName(directoryName, imageName, fileExtension);
            } else {
                savedPath = null;
            }
            if (savedPath != null) {
                saveUri = Uri.parse(savedPath);
                if (saveUri != null) {
                    // getPath drops the file scheme, leaving the absolute path the File needs.
                    outputFile = new File(saveUri.getPath());
                } else {
                    outputFile = null;
                }
            } else {
                saveUri = null;
                outputFile = null;
            }
            if (outputFile != null) {
                try {
                    // openFd works only for assets stored uncompressed in the APK. Otherwise it
                    // throws an IOException and no copy is made.
                    AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);
                    copyDescriptorToFile(fd, outputFile);
                    // Scanning is asynchronous, so getMediaUri may still find no row for the file
                    // and insert one itself.
                    Intent scanFile = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri);
                    sendBroadcast(scanFile);
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveUri;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path, and
     * returns its content URI built from the row's _ID. If no row matches but the file exists, it
     * inserts a row holding just that path and returns the insert's URI. Otherwise it returns
     * null. The cursor is closed on each path before returning.
     */
    private static Uri getMediaUri(Context ctx, File targetImage) {
        String targetPath = targetImage.getAbsolutePath();
        String targetImageId = null;
        String[] proj = { MediaStore.Images.Media._ID };
        Cursor c = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            proj, MediaStore.Images.ImageColumns.DATA + "=? ",
            new String[] { targetPath }, null);
        if (c != null && c.moveToFirst()) {
            int index = c.getColumnIndex(MediaStore.Images.Media._ID);
            int imageId = c.getInt(index);
            targetImageId = String.valueOf(imageId);
            c.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, targetImageId);           
        }
        if (c != null) {
            c.close();
        }
        if (targetImage.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, targetPath);
            return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
        return null;
    }

    private static String uniqueFileName(String dir, String imgName, String extName) {
        int n = 0;
        String name = imgName + extName;
        File targetFile = new File(dir, name);
        while (targetFile.exists()) {
            name = imgName + (++n) + extName;
            targetFile = new File(dir, name);
        }
        return "file://" + dir + File.separator + name;
    }

    /**
     * Out-of-range positions are ignored, which lets onPageScrolled pass position+1 on the last
     * page. instantiateItem returns the fragment the manager already holds, or builds and adds
     * one, and refreshes fragmentRefs. The third argument is forwarded unchanged; only the
     * options-menu toggle passes true, and only for the current page.
     */
    private void updateFragmentCaptions(int position, boolean captionState, boolean captionStateChanged) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (fragment != null) {
                fragment.setCaptionState(captionState, captionStateChanged);
            }
        }
    }

    /**
     * Streams the asset into outputFile in 8 KiB chunks through buffered streams; read returns -1
     * at end of stream. Both streams are closed in finally, input first. An IOException from
     * copying or closing is printed and rethrown to saveToPictures.
     */
    private static void copyDescriptorToFile(AssetFileDescriptor fd, File outputFile) throws IOException {
       BufferedInputStream in = null;
       BufferedOutputStream out = null;
        byte[] buf = new byte[8192];
        try {
           in = new BufferedInputStream(fd.createInputStream());
           out = new BufferedOutputStream(new FileOutputStream(outputFile));
            int thisBytes;
            while ((thisBytes = in.read(buf)) != -1) {
                out.write(buf, 0, thisBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Both buttons share one listener. Callers act only on BUTTON_POSITIVE, so Cancel just
     * dismisses the dialog.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
            new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Copies the asset into app-private files under a name made from the current time in
     * milliseconds plus the asset's extension, such as 1234567.jpg. It wraps that copy in a
     * content URI from FileProviderWrapper under the authority packageName.provider and grants the
     * receiver read access. It returns null when sharing is off, when the position has no asset,
     * or when any exception occurs during the copy or URI creation.
     */
    private Intent createShareIntent(int position) {
        if (shareAllowed) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String assetFile = getAssetPath(position);
            if (assetFile != "") {
                int extIndex = assetFile.lastIndexOf(".");
                String fileExt = assetFile.substring(extIndex);
                String fileName = System.currentTimeMillis() + fileExt;
                File target = new File(getFilesDir(), fileName);
                try {
                    InputStream source = getAssets().open(assetFile);
                    byte[] buf = new byte[1024];
                    int len;
                    FileOutputStream target_out = new FileOutputStream(target);
                    // Copies in 1 KiB chunks; a read returning 0 or -1 ends the loop.
                    while ((len = source.read(buf, 0, 1024)) > 0) {
                        target_out.write(buf, 0, len);
                    }
                    target_out.close();
                    source.close();
                    final String AUTHORITY = getPackageName() + ".provider";
                    Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), AUTHORITY, target);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled by share_using. A null from
     * createShareIntent is passed through, and callers then skip startActivity.
     */
    private Intent createShareChooser(int position) {
        if (shareAllowed) {
            Intent sendIntent = createShareIntent(position);
            if (sendIntent != null) {
                String chooserTitle = getString(R.string.share_using);
                return Intent.createChooser(sendIntent, chooserTitle);
            }
            else
                return null;
        }
        return null;
    }

    /**
     * Maps a position to folder/filename inside the assets, the same path getItem builds.
     * Positions outside the array give an empty result, which each caller tests before use.
     */
    private String getAssetPath(int position) {
        String assetFile = "";
        String folder = "Gallery220246/gallery_0";
        String[] paths = getResources().getStringArray(R.array.Gallery220246_photo_files);
        if (position >= 0 && position < paths.length && paths[position] != "") {
            assetFile = folder + "/" + paths[position];
        }
        return assetFile;
    }

    /**
     * On API 9 and later, or when WallpaperFallback reports itself available, it takes the chooser
     * route in setWallpaperViaIntent. Otherwise it streams the asset straight into
     * WallpaperManager, with wallpaperPending raised so the receiver toasts on success. On failure
     * it shows a failure toast instead.
     */
    private void setWallpaper(int position) {
        if (wallpaperAllowed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isAvailable()) {
                this.setWallpaperViaIntent(position);
            } else {
                String assetPath = getAssetPath(position);
                if (assetPath != "") {
                   try {
                        // Raised before setStream so the change broadcast that follows finds the
                        // flag set.
                        wallpaperPending = true;
                        InputStream targetStream = getResources().getAssets().open(assetPath);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        manager.setStream(targetStream);
                        targetStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        String statusMessage = getString(R.string.failed_to_set_wallpaper);
                        Toast toast = Toast.makeText(this, statusMessage, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            }
        }
    }
    
    /**
     * Saves the asset to Pictures, resolves a MediaStore content URI for it, and starts an
     * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If no activity can
     * handle the chooser, it launches WallpaperFallback when available, and otherwise streams the
     * asset into WallpaperManager directly.
     */
    private void setWallpaperViaIntent(int position) {
        if (wallpaperAllowed) {
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                // wallpaperAllowed is known true here, so the copy is named "wallpaper" with a
                // numeric suffix as needed.
                Uri mediaUri = saveToPictures(position, wallpaperAllowed);
                File targetImage = new File(mediaUri.getPath());
                Uri mediaContentUri = null;
                // Without a MediaStore URI nothing is launched.
                if ((mediaContentUri = getMediaUri(this, targetImage)) != null) {
                    Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setIntent.setDataAndType(mediaContentUri, "image/*");
                    setIntent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app reach the image through the content URI.
                    setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    String chooserTitle = getString(R.string.set_as_chooser_title);
                    Intent chooserIntent = Intent.createChooser(setIntent, chooserTitle);
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooserIntent);
                    } catch(ActivityNotFoundException e) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                   try {
                                       wallpaperPending = true;
                                       InputStream targetStream = getResources()
                                                                              .getAssets().open(assetPath);
                                       WallpaperManager manager = WallpaperManager.getInstance(this);
                                       manager.setStream(targetStream);
                                       targetStream.close();
                                   } catch (IOException ex) {
                                       wallpaperPending = false;
                                       String statusMessage = getString(R.string.failed_to_set_wallpaper);
                                       Toast toast = Toast.makeText(this, statusMessage, Toast.LENGTH_LONG);
                                       toast.show();
                                   }
                                }
                            } catch(NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the current page first. With WRITE_EXTERNAL_STORAGE already granted, it sets the
     * wallpaper at once. Otherwise it requests the permission, showing the rationale dialog first
     * when the system says one is due. Both request paths use code 2, and
     * onRequestPermissionsResult finishes the job on a grant.
     */
    private void checkPermissionThenSetWallpaper() {
        final int position = viewPager.getCurrentItem();
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                           ActivityCompat.requestPermissions(Gallery220246_Content.this, 
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                };
                showPermissionDialog(message, listener);
            } else {
                ActivityCompat.requestPermissions(this, 
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaper(position);
        }
    }

    @Override
    protected final boolean isMenuEnabled() {
        // Delegates to the shared PrefsStore with the key "none".
        return settings.isEnabled(this, "none");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyActivityTitle(R.string.Gallery220246_activity_title);

        // After a recreation the saved CaptionState wins, defaulting to true if the key is absent.
        // A fresh start uses captionsDefault. onRestoreInstanceState later reads the same key
        // again.
        captionsVisible = savedInstanceState != null
        ? savedInstanceState.getBoolean("CaptionState", true)
        : captionsDefault;

        // Created before the adapter is attached so getItem can hand it to every fragment.
        viewerHelper = ViewerHelper.create(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole activity lifetime and unregistered in onDestroy, so the
        // receiver is present whenever wallpaperPending can be raised.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager)findViewById(R.id.pager);
        // Converts 16 dp to pixels for the display density; at density 2.0 this gives 32 px.
        viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Intent intent = getIntent();
            int newIndex = -1;
            Bundle extras=null;
            //check if intent contains non-null extras
            if (intent.getExtras()!=null){
            	extras=intent.getExtras();
                newIndex = extras.getInt("index_position", -1);
            }
            // -1 means no index was supplied. The jump is immediate, with no smooth scroll, and
            // ViewPager clamps an index past the last page.
            if (newIndex != -1) {
                viewPager.setCurrentItem(newIndex, false);
            }
        }
        AdManager.refreshAds();
    }

    /**
     * Items are told apart by group id, not item id: group 1 is wallpaper and group 3 is share,
     * which onContextItemSelected switches on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(getString(R.string.photo_context_menu_title));
        if (wallpaperAllowed) {
            menu.add(1, 0, 0, getString(R.string.photo_context_menu_wallpaper));
        }
        if (shareAllowed) {
            menu.add(3, 0, 0, getString(R.string.photo_context_menu_share));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentPhoto = viewPager.getCurrentItem();
        if (currentPhoto != -1) {
            int group = item.getGroupId();
            // Group 2 is consumed with no action; unknown groups go to the superclass.
            switch(group) {
                case 1:
                    if (wallpaperAllowed) {
                        // Wallpaper goes through the permission check because the intent route
                        // writes a copy into shared Pictures storage.
                        checkPermissionThenSetWallpaper();
                    }
                return true;
                case 2:
                return true;
                case 3:
                    if (shareAllowed) {
                        final Intent chooser = createShareChooser(currentPhoto);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                return true;
                default:
                return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        // The captions toggle stays only when captionsDefault is true. The wallpaper item is
        // removed when wallpaper is disabled.
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareAllowed) {
            // Added in code under R.id.share so onOptionsItemSelected handles it like an inflated
            // item. It is always shown in the action bar with the share icon.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.share:
                final Intent chooser = createShareChooser(viewPager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            case R.id.captions:
                // XOR with true flips the flag. The current page gets the new state with the
                // changed flag set. Each other page still reachable through fragmentRefs gets it
                // without that flag. Pages whose references are cleared pick up the state when
                // getItem rebuilds them or when scrolling touches them.
                this.captionsVisible ^= true;
                int page = viewPager.getCurrentItem();
                this.updateFragmentCaptions(page, this.captionsVisible, true);
                for(int i = 0; i < this.pagerAdapter.getCount(); i++)
                {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    // Casting null is allowed, so a cleared or missing reference yields null and
                    // is skipped below.
                    PhotoViewerFragment frag = (PhotoViewerFragment)fragment;
                    if(i == page || frag == null){
                        continue;
                    }
                    
                    frag.setCaptionState(this.captionsVisible, false);
                }
                return true;
            case R.id.set_as_wallpaper:
                checkPermissionThenSetWallpaper();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reapplies the saved flag before the superclass restores view state.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Written under the key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId() {
        // Swaps each unpinned detail theme for its pinned counterpart, keeping the with-image or
        // no-image choice; any other theme passes through unchanged.
        int themeId = super.getThemeResId();
            if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
                themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
            } else
                if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
                    themeId = R.style.DetailOverrides_PinnedNoImage;
                }
        return themeId;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        
        // Code 2 is the wallpaper permission request. The page is read again when the result
        // arrives. An empty result array, as when the request is interrupted, or a denial does
        // nothing.
        switch(requestCode) {
          case (2): {
            if ((grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                final int position = viewPager.getCurrentItem();
                setWallpaper(position);
            }
            return;
          }
          default: {
              super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          }

        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging from position toward position+1 both pages are on screen, so both get the
        // current caption state. A position+1 past the end is filtered out in
        // updateFragmentCaptions.
        updateFragmentCaptions(position, this.captionsVisible, false);
        updateFragmentCaptions(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void initAds() {
        super.initAds();
        // Refreshes ads after the base initialisation, as onCreate also does.
        AdManager.refreshAds();
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery220246_activity_title);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.activeView = null;
        // The newly selected page is brought in line with the current caption flag.
        updateFragmentCaptions(position, this.captionsVisible, false);
    }

    @Override
    protected final boolean adsEnabled() {
        return true;
    }
}
