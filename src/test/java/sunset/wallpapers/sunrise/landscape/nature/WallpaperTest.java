/*
 * Robolectric tests of the set-as-wallpaper flow from both the index screen Gallery220246 and the
 * viewer Gallery220246_Content. Before each test a MediaStoreStandIn is registered under the
 * "media" authority, so every saved copy gets a MediaStore row whose DATA path can be read back.
 * The tests check that each request copies the photo into "sunset wallpapers" under the public
 * Pictures folder with numbered names. They also check that a missing storage permission is asked
 * for directly or after a rationale dialog. Without a set-as app, the system picker or
 * WallpaperManager is used, with one toast per set. Where wallpapers are not allowed, the viewer
 * offers no wallpaper item.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.media.MediaStoreStandIn;

public class WallpaperTest extends AppHost {
    /**
     * The test application, kept to reach its content resolver, package manager and permission
     * grants in every test.
     */
    private Application app;

    @Before
    public void registerMediaStore() {
        app = RuntimeEnvironment.getApplication();
        // This must run before any screen saves a photo, since copies are inserted into this
        // provider and found through it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * Long-presses the grid cell and picks the dialog's first item, the wallpaper one; getChildAt
     * counts visible children, so position matches an adapter position only while the first cell
     * is on screen.
     */
    private static void fromIndex(Gallery220246 index, int position) {
        index.recyclerView.getChildAt(position).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /**
     * The viewer's counterpart of fromIndex, again taking the first context-menu item, which
     * ViewerTest also expects to be the wallpaper one.
     */
    private static void fromViewerContextMenu(Gallery220246_Content viewer) {
        currentImage(viewer).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /**
     * Only names the expected file; nothing is created.
     */
    private static File saved(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sunset wallpapers"), name);
    }

    /** The file that the ACTION_ATTACH_DATA chooser offers, through its MediaStore row. */
    private File offered(Activity screen) {
        Intent chooser = nextStarted(screen);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA },
                MediaStore.Images.Media._ID + "=?", new String[] { attach.getData().getLastPathSegment() }, null)) {
            // moveToFirst is false when no row has that id, which fails the test here.
            assertTrue(row.moveToFirst());
            return new File(row.getString(0));
        }
    }

    @Test
    public void eachScreenCopiesThePhotoAndOffersItToSetAs() throws Exception {
        // Granting up front lets the copy go ahead without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery220246 index = index();
        fromIndex(index, 1);
        // Copies pile up in the one folder within a test, so names run wallpaper.jpg,
        // wallpaper1.jpg, then wallpaper2.jpg.
        assertEquals(saved("wallpaper.jpg"), offered(index));
        // Index position 1 maps to sunrise_orange.jpg and viewer photo 2 to dusk_purple.jpg, so
        // the bytes prove the right photo was copied.
        assertArrayEquals(asset("sunrise_orange.jpg"), read(new FileInputStream(saved("wallpaper.jpg"))));

        Gallery220246_Content viewer = viewer(2);
        fromViewerContextMenu(viewer);
        assertEquals(saved("wallpaper1.jpg"), offered(viewer));
        assertArrayEquals(asset("dusk_purple.jpg"), read(new FileInputStream(saved("wallpaper1.jpg"))));

        // The toolbar item takes the same path as the context menu and makes the third copy.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(saved("wallpaper2.jpg"), offered(viewer));
    }

    @Test
    public void withoutPermissionEachScreenAsksWithOrWithoutARationale() {
        Gallery220246 index = index();
        fromIndex(index, 0);
        // With no grant and no rationale flag the screen asks at once, with request code 2, the
        // code later passed to onRequestPermissionsResult.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        // From here on the rationale flag is set, so both screens first show an explanation dialog
        // instead of asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery220246_Content viewer = viewer(0);
        for (Activity screen : new Activity[] { index, viewer }) {
            // The previous request is kept so identity can tell whether a new one was made.
            Object before = shadowOf(screen).getLastRequestedPermission();
            if (screen == index) {
                fromIndex(index, 0);
            } else {
                shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
            }
            // The rationale is a support-library AlertDialog, which ShadowAlertDialog does not
            // track, so it is taken as the latest plain Dialog.
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(android.R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            // Cancel must leave the last request untouched, meaning no new request was made.
            assertSame(before, shadowOf(screen).getLastRequestedPermission());
            // Cancel dismissed the dialog, so it is shown again before its positive button is
            // clicked.
            dialog.show();
            assertEquals(app.getString(android.R.string.ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertNotSame(before, shadowOf(screen).getLastRequestedPermission());
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        }

        // The grant comes first; the callback is then called directly with the same code 2, and
        // each screen resumes its pending copy.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        index.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(saved("wallpaper.jpg"), offered(index));
        viewer.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(saved("wallpaper1.jpg"), offered(viewer));
    }

    @Test
    public void withNoSetAsAppThePickerOpensOrElseTheStreamIsSetAndToastedOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, startActivity fails for any intent that no activity resolves,
        // so only intents given a ResolveInfo below can start.
        shadowOf(app).checkActivities(true);
        Gallery220246 index = index();
        Gallery220246_Content viewer = viewer(3);

        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        // A system picker is made to resolve ACTION_SET_WALLPAPER, so the index falls back to it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        fromIndex(index, 0);
        assertEquals(Intent.ACTION_SET_WALLPAPER, nextStarted(index).getAction());
        // Removing the picker again leaves neither app nor picker, so the next requests set the
        // stream through WallpaperManager.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), "android");

        // A change broadcast with no set pending shows no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(0, ShadowToast.shownToastCount());

        fromViewerContextMenu(viewer);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        fromIndex(index, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // After the viewer and the index have each set the wallpaper, one broadcast brings two
        // toasts; a later broadcast adds none, so each set is toasted once.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void whereWallpapersAreNotAllowedTheViewerOffersNone() {
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        Gallery220246_Content viewer = viewer(0);
        currentImage(viewer).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // With wallpapers disallowed the context menu keeps only share, so position 0 is share
        // here rather than wallpaper.
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals("Share", ((MenuItem) menu.getListView().getAdapter().getItem(0)).getTitle().toString());
        assertNull(optionsMenu(viewer).findItem(R.id.set_as_wallpaper));
    }
}
