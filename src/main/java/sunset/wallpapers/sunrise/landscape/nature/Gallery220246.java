/*
 * Shows a grid of thumbnails for a fixed list of asset images and lets the user open, share or set
 * one as wallpaper. onCreate sizes square columns from the display and builds PhotoAdapter, which
 * loads thumbnails through ViewerHelper, sends taps to onPhotoSelected and builds long-press menus
 * that onContextItemSelected handles. Sharing puts a content URI, whose path is the asset path,
 * into an ACTION_SEND chooser. Setting wallpaper first needs storage write permission; it then
 * copies the asset into the public Pictures folder, finds or inserts its MediaStore entry and
 * offers an attach-data chooser, falling back to WallpaperManager. A receiver registered in
 * onCreate and removed in onDestroy shows a toast when a wallpaper change it started arrives.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery220246 extends AndromoActivity implements PhotoClickListener
{
    /**
     * -1 means not yet computed; onCreate fills it once from IndexColumns.
     */
    int indexColumnCount = -1;
    /**
     * Static, so it is evaluated once when the class loads; it gates the wallpaper menu entry and
     * both wallpaper paths.
     */
    private static boolean wallpaperSupported = !FeatureChecks.isWallpaperDisabled();
    private static boolean shareSupported = true;
    private int selectedIndex = -1;

    /**
     * Set true just before a direct WallpaperManager call and reset on failure; the receiver shows
     * its toast only while this is true, so wallpaper changes made elsewhere show no message.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Shared store that isMenuEnabled consults.
     */
    private static AndromoActivity.PrefsStore settings = new AndromoActivity.PrefsStore();

    /**
     * Receives ACTION_WALLPAPER_CHANGED, as registered in onCreate, and clears the pending flag so
     * each request gets at most one toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    private Uri copyPhotoToStorage(int index, boolean isWallpaper) {
        String source = getPhotoPath(index);
        if (source != "") {
            Uri uri = Uri.parse(source);
            if (uri != null) {
                String fileDisplayName = uri.getLastPathSegment();
                // The extension keeps its dot, so "sun.jpg" gives ".jpg".
                String fileExtension = fileDisplayName.substring(fileDisplayName.lastIndexOf("."));
                // A wallpaper copy keeps only the extension and is renamed "wallpaper", so
                // repeated copies become wallpaper.jpg, wallpaper1.jpg and so on; a shared copy
                // keeps its own name.
                if (isWallpaper) {
                    if (fileDisplayName == null || "".equals(fileDisplayName)) {
                        fileDisplayName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = fileDisplayName.substring(fileDisplayName.lastIndexOf("."));
                        fileDisplayName = "wallpaper";
                    }
                } else {
                    if (fileDisplayName == null || "".equals(fileDisplayName)) {
                        fileDisplayName = "image";
                        fileExtension = ".jpg";
                    }
                }

                File mediaDir;
                // From Android 2.2 the public Pictures folder is available directly; older
                // versions build the same path from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    mediaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "sunset wallpapers");
                } else {
                    mediaDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" +
                            File.separator + "sunset wallpapers");
                }
                if (!mediaDir.exists()) {
                    // Creates any missing parent folders; if this fails, FileOutputStream throws
                    // later and the IOException is caught below.
                    mediaDir.mkdirs();
                }
                String fileUriName = mediaDir.getAbsolutePath();
                if (fileUriName != null) {
                    fileUriName = uniqueFileName(fileUriName, fileDisplayName, fileExtension);
                }

                Uri contentUri = null;
                File destFile = null;
                if (fileUriName != null) {
                    contentUri = Uri.parse(fileUriName);
                    if (contentUri != null) {
                        destFile = new File(contentUri.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // The source is opened by the same asset path that getPhotoPath built.
                        AssetFileDescriptor sourceFd = getResources().getAssets().openFd(source);
                        copyStream(sourceFd, destFile);

                        // Have the Media Scanner process the new media files so that they are immediately available to the user
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return contentUri;
            }
        }
        return null;
    }

    /**
     * Looks up an image in the external MediaStore by its absolute path in the DATA column and
     * returns a content URI built from the row's _ID, for example id 42 gives EXTERNAL_CONTENT_URI
     * followed by "/42". With no match it inserts a row holding only DATA when the file exists and
     * returns the inserted URI, otherwise null.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        final String imageFullPathName = imageFile.getAbsolutePath();
        String searchMediaSelection = MediaStore.Images.Media.DATA + "=? ";
        String[] queryParams = new String[] { imageFullPathName };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, searchMediaSelection, queryParams, null);
        // The cursor is closed on both the match and the no-match path before the method goes on.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (cursor != null) {
            cursor.close();
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFullPathName);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private static String uniqueFileName(String path, String displayName, String suffix) {
        int i = 0;
        String fileName = displayName + suffix;
        File file = new File(path, fileName);
        while (file.exists()) {
            ++i;
            fileName = displayName + i + suffix;
            file = new File(path, fileName);
        }
        return "file://" + path +  File.separator + fileName;
    }

    /**
     * Copies the asset in 8 KB chunks through buffered streams until read returns -1; errors are
     * printed and rethrown so the caller skips the media scan broadcast.
     */
    private static void copyStream(AssetFileDescriptor source, File target) throws IOException {
        InputStream is = null;
        OutputStream oss = null;
        try {
            byte[] data = new byte[8192];
            int count;
            is = new BufferedInputStream(source.createInputStream());
            oss = new BufferedOutputStream(new FileOutputStream(target));
            while ((count = is.read(data)) != -1) {
                oss.write(data, 0, count);
            }
        } catch (IOException ie) {
            ie.printStackTrace();
            throw ie;
        } finally {
            // Closing the output stream flushes its last buffered bytes to the file, so a failure
            // here is rethrown as well.
            try {
                if (is != null) {
                    is.close();
                }
                if (oss != null) {
                    oss.close();
                }
            } catch (IOException ie2) {
                ie2.printStackTrace();
                throw ie2;
            }
        }
    }

    /**
     * Maps a list position to "Gallery220246/gallery_0/<name>" from the photo_files array, the
     * folder the adapter also reads; an empty entry gives "". Positions come from the adapter,
     * which reads photo_index_files, so both arrays must list the same photos in the same order.
     */
    private String getPhotoPath(int index) {
        String[] fileNames = getResources().getStringArray(R.array.Gallery220246_photo_files);
        
        if (fileNames[index] != "") {
            return "Gallery220246/gallery_" + "0" + '/' + fileNames[index];
        } else {
            return "";
        }
    }

    /**
     * On Gingerbread or later, or when WallpaperFallback is available, this hands off to
     * setAsWallpaper's chooser; otherwise the asset is streamed straight into WallpaperManager.
     * The pending flag is set before setStream so that the resulting change broadcast shows the
     * success toast.
     */
    private void applyWallpaper(int index) {
        if (wallpaperSupported) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperFallback.isAvailable()) {
                setAsWallpaper(index);
            } else {
                String source = getPhotoPath(index);
                if (source != "") {
                    try {
                        wallpaperPending = true;
                        InputStream ins = getResources().getAssets().open(source);
                        WallpaperManager.getInstance(this).setStream(ins);
                        ins.close();
                    } catch (IOException ie) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the image to shared storage, resolves a MediaStore content URI for it and sends
     * ACTION_ATTACH_DATA through a chooser so another app applies it. The second argument is
     * wallpaperSupported, which is true inside this branch, so the copy is named "wallpaper". If
     * no activity can take the chooser, WallpaperFallback is launched when available, otherwise
     * the asset goes directly to WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperSupported) {
            String source = getPhotoPath(index);
            if (source != "") {
                Uri uri = copyPhotoToStorage(index, wallpaperSupported);
                Uri contentUri = findOrInsertMediaUri(this, new File(uri.getPath()));
                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read and write grants let the chosen app open the MediaStore entry
                    // through the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if (source != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream ins = getResources().getAssets().open(source);
                                        WallpaperManager.getInstance(this).setStream(ins);
                                        ins.close();
                                    } catch (IOException ie) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e1) {
                            }
                        }
                    }
                }
            }
        }
    }

    // PhotoClickListener Overrides
    @Override
    public final void onPhotoSelected(int photoIndex) {
        try {
            // The detail screen class is loaded by name when the photo is tapped; if it can't be
            // found, the tap does nothing.
            Class<?> mClass = Class.forName("sunset.wallpapers.sunrise.landscape.nature.Gallery220246_Content");
            Intent intent = new Intent(this, mClass);
            // CLEAR_TOP closes any activities above an existing detail screen in the task instead
            // of stacking another one; the tapped position travels in "index_position".
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", photoIndex);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
            // no-op
        }
    }

    // End of PhotoClickListener overrides

    // AndromoActivity overrides
    @Override
    protected final boolean isMenuEnabled() {
        // Options menu visibility comes from the shared PrefsStore under the key "none".
        return settings.isEnabled(this, "none");
    }

    // Screen name
    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    // Return the title of the activity
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery220246_activity_title);
    }

    // Initialize the view for the activity layout
    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void initAds() {
        super.initAds();
        AdManager.init();
    }

    // Handler for context menu item selection
    @Override
    public boolean onContextItemSelected(MenuItem mi) {
        // The item id is the adapter position set in onCreateContextMenu, and the group id selects
        // the action: 1 wallpaper, 3 share. Group 2 is consumed without doing anything, and other
        // groups, as well as an id of -1, go to the superclass.
        int itemId = mi.getItemId();
        if (itemId != -1) {
        switch (mi.getGroupId()) {
            case 1:
                if (wallpaperSupported) {
                    // The position is stored before the permission request, because the request is
                    // answered asynchronously in onRequestPermissionsResult, which uses
                    // pendingItemId.
                    permissionRequestCode = WRITE_PERMISSION_REQUEST;
                    pendingItemId = itemId;
                    // With the permission already granted the wallpaper is applied at once;
                    // otherwise a rationale dialog comes first when the system asks for one, and
                    // the answer arrives in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which)
                                {
                                    // Any other button leaves the permission unrequested.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery220246.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(message).setPositiveButton(android.R.string.ok, handler).setNegativeButton(android.R.string.cancel, handler);
                            builder.create().show();
                        } else {
                            // Both request paths use WRITE_PERMISSION_REQUEST, since
                            // permissionRequestCode holds the same value, and
                            // onRequestPermissionsResult matches on it.
                            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, WRITE_PERMISSION_REQUEST);
                        }
                    } else {
                        applyWallpaper(pendingItemId);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (shareSupported) {
                    Intent intent = null;
                    if (shareSupported) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String fullPath = getPhotoPath(itemId);
                        if (fullPath != "") {
                            String authority = "sunset.wallpapers.sunrise.landscape.nature.provider.FileAssetProvider";
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + authority + "/" + fullPath));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            // An empty asset path means nothing is shared and no chooser opens.
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(mi);
        }
        return true;
        }
        return super.onContextItemSelected(mi);
    }

    /**
     * Request code shared by the context-menu handler and onRequestPermissionsResult.
     */
    private final static int WRITE_PERMISSION_REQUEST = 2;

    // Handler for menu creation
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // Handler for menu item selection

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        return super.onOptionsItemSelected(mi);
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Pixel width and height of each square thumbnail, computed in onCreate and passed to the
     * adapter.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    private int layoutType = 1; // 0 = Linear, 1 = Grid
    /**
     * Read by the rationale dialog's click handler when it requests the permission.
     */
    int permissionRequestCode;
    /**
     * Adapter position waiting for the permission result, applied once permission is granted.
     */
    private int pendingItemId;

    /**
     * Binds one square thumbnail per entry of photo_index_files, loaded through ViewerHelper's
     * cache. Each holder passes taps to the listener and builds the context menu whose group and
     * item ids the activity decodes.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Gives the thumbnail a width-by-width size and wires the click listener; the context-menu
         * listener is added only when wallpaper or sharing is supported.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public ThumbnailHolder(View itemView, int width, PhotoClickListener clickListener) {
                super(itemView);
                listener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperSupported || shareSupported) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // LinearLayout parameters assume the thumbnail's parent in index_grid_entry is
                    // a LinearLayout.
                    LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(width, width);
                    thumbnail.setLayoutParams(ivParams);
                }
            }

            @Override
            public final void onClick(View view) {
                // Fetch the position of the item that was clicked on
                if (listener != null) {
                    // The position is read when the click happens, so it matches the adapter's
                    // current order rather than the order at bind time.
                    final int position = this.getAdapterPosition();
                    listener.onPhotoSelected(position);
                }
            }

            // The menu contains two options, one to share the image via the ACTION_SEND intent and
            // one to set the image as wallpaper.
            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes the item id and the group carries the action, 1 for
                // wallpaper and 3 for share, both read back in onContextItemSelected.
                int pos = this.getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    contextMenu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareSupported) {
                    contextMenu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }


        /**
         * Shared ViewerHelper instance that serves thumbnails from its cache or loads them through
         * a ThumbnailRequest.
         */
        private ViewerHelper imageCache = null;
        
        
        private final LayoutInflater inflater;

        int photoArrayRes = R.array.Gallery220246_photo_index_files;
        String[] photoFiles;
        Resources resources;

        private PhotoClickListener clickListener;
        private int itemWidth;

        public PhotoAdapter(Context context, int width, PhotoClickListener listener) {
            super();
            inflater = LayoutInflater.from(context);
            imageCache = ViewerHelper.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayRes);
            itemWidth = width;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder ih = (ThumbnailHolder) holder;
            if ((ih != null) && ih.thumbnail != null) {
                // Uses the same asset folder as getPhotoPath, but names from photo_index_files.
                String fullPath = "Gallery220246/gallery_0/" + photoFiles[position];
                ThumbnailRequest tr = new ThumbnailRequest(ih.thumbnail, fullPath);
                // The path stays as the view's tag while the image may still be loading, and is
                // cleared once a cached drawable is set right away.
                ih.thumbnail.setTag(fullPath);
                // A null result leaves the view to the ThumbnailRequest passed along with the
                // call.
                BitmapDrawable image = imageCache.loadThumbnail(fullPath, tr);
                if (image != null) {
                    ih.thumbnail.setImageDrawable(image);
                    ih.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            final ThumbnailHolder holder = new ThumbnailHolder(view, itemWidth, clickListener);
            return holder;
        }
    }

    // Lifecycle methods
    // onCreate method - initialize the interface
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so each activity instance holds exactly
        // one registration.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (indexColumnCount == -1) {
            indexColumnCount = IndexColumns.columnsFor(this);
        }

        applyActivityTitle(R.string.Gallery220246_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // Thumbnails take a third of the shorter display side, the column count rounds up,
            // then width is spread evenly. On 1080x1920 this gives 360 px and 3 columns; on
            // 1920x1080 it gives 360, 1920/360 is 5.33 and rounds up to 6, and the final width is
            // 320.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount += 1;
            }
            columnWidth = display.getWidth() / columnCount;

            // Items never change the RecyclerView's own size, so it can skip re-measuring itself
            // when the data changes.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                float padding = 4;
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingDecoration(this, padding));
            }
            recyclerView.setAdapter(adapter);
        }
        AdManager.init();
    }

    // onPause method
    @Override
    public void onPause() {
        super.onPause();
    }

    // onStop method
    @Override
    public void onStop() {
        super.onStop();
    }

    // onResume method
    @Override
    public void onResume() {
        super.onResume();
    }

    // onStart method
    @Override
    public void onStart() {
        super.onStart();
    }

    // onDestroy method
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the destroyed activity would keep
        // its receiver registered.
        unregisterReceiver(wallpaperReceiver);
    }


    @Override
    protected final boolean adsEnabled() {
        return false;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public final String[] getClassNames()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        // Only the first result is read because a single permission is requested; a denial does
        // nothing, and any other code goes to the superclass.
        if (code == WRITE_PERMISSION_REQUEST) {
            if ((results.length > 0) && (results[0] == PackageManager.PERMISSION_GRANTED)) {
                // pendingItemId was stored before the request, so the position chosen in the menu
                // is the one applied.
                applyWallpaper(pendingItemId);
            }
        } else {
            super.onRequestPermissionsResult(code, permissions, results);
        }
    }

}
