/*
 * Checks the exported asset provider through a ContentResolver, as another app would see it: the
 * MIME type, the metadata row and the raw and typed streams for a known photo, and the not-found
 * behaviour for an unknown one.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FileAssetProviderTest extends AppHost {
    private static final String AUTHORITY = "content://sunset.wallpapers.sunrise.landscape.nature.provider.FileAssetProvider/";

    @Test
    public void servesAnAssetsTypeRowAndBytesToOtherApps() throws Exception {
        // resolveContentProvider finds the provider by its authority, and exported must be true so
        // other apps can reach it.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("sunset.wallpapers.sunrise.landscape.nature.provider.FileAssetProvider", 0).exported);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(AUTHORITY + FOLDER + "lake_blue.jpg");
        // The provider's answers are compared with the bytes read straight from the asset folder.
        byte[] bytes = asset("lake_blue.jpg");
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("lake_blue.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
            // The DATA column carries just the file name, not a path.
            assertEquals("lake_blue.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
        assertArrayEquals(bytes, read(resolver.openInputStream(uri)));
        assertArrayEquals(bytes, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
    }

    @Test
    public void anUnknownAssetIsNotFound() throws Exception {
        Uri uri = Uri.parse(AUTHORITY + FOLDER + "missing.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the full requested URI.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            // A query for an unknown asset still returns a cursor, but one without a SIZE column.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
