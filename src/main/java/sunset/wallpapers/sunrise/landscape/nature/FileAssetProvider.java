/*
 * Serves images packed in the app's assets through a content provider, so another app can read one
 * by URI. The URI path without its leading slash is used as the asset path: openAssetFile and
 * openTypedAssetFile open that asset as a descriptor, and query returns a one-row cursor with
 * name, size when known, a fixed JPEG type and a data column. Insert, update and delete change
 * nothing, and openFile returns null, so reads go through the asset-descriptor methods. onCreate
 * must run first, since it fills the AssetManager used by every read.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    /**
     * Set in onCreate and shared by both open methods and query; it is null until then.
     */
    private AssetManager assetManager;


    /**
     * Builds the FileNotFoundException text from a string resource with the URI inserted, using
     * the application singleton rather than the provider's own context.
     */
    private static String buildErrorMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same JPEG type, whatever the asset actually holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = this.getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Strips the leading slash, so a URI path of "/Gallery220246/gallery_0/a.jpg" becomes the
        // asset path "Gallery220246/gallery_0/a.jpg".
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd works only for assets stored uncompressed in the package; otherwise its
            // IOException reaches the caller as FileNotFoundException.
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Size stays 0 when the asset can't be opened, and a zero size drops the SIZE column from
        // the cursor.
        long fileSize = 0;
        String fileName = uri.getPath().substring(1);
        if (fileName != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(fileName);
                if (fd != null) {
                    fileSize = fd.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed at
                        // once and a failure to close is ignored.
                        fd.close();
                    } catch (IOException e) {
                        // eat it
                    }
                }
            } catch (IOException e) {
                // eat it
            }
        }

        // With a known size, say 123456 bytes, the row is name, 123456, "image/jpeg", name;
        // otherwise it has the same columns without SIZE. Projection, selection and sort order are
        // ignored.
        String columns[] = (fileSize == 0) ? new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.MediaColumns.DATA }
                : new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.MediaColumns.DATA };

        MatrixCursor cursor = new MatrixCursor(columns);
        // The last path segment serves as both the display name and the DATA value.
        cursor.addRow((fileSize == 0) ? new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() }
                : new Object[] { uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment() });
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
