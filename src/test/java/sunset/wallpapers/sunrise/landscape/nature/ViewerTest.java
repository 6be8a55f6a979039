/*
 * Robolectric tests of the photo viewer Gallery220246_Content, opened through AppHost's helpers at
 * a given photo index. They check four things. The pager holds all four photos, starts on the
 * chosen one and keeps a 16 dp page margin. Share sends a copy through the app's file provider,
 * and sends nothing when the copy cannot be written. A long press on the photo opens a titled
 * context menu whose items start the wallpaper and share flows. The caption toggle survives
 * recreation and reaches pages bound afterwards.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.view.menu.MenuItemImpl;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ViewerTest extends AppHost {

    /**
     * Casts the view to TextView and turns its text into a String so it compares with plain
     * literals; an id naming another kind of view throws ClassCastException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesThroughEveryPhotoFromTheGivenOne() {
        Gallery220246_Content viewer = viewer(2);
        idle();
        assertEquals(4, viewer.pagerAdapter.getCount());
        assertEquals(2, viewer.viewPager.getCurrentItem());
        // The expected margin is 16 dp turned into pixels with the test display's metrics, then
        // cut to int as the pager stores it: 16 at a density of 1.0, 32 at 2.0.
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, viewer.getResources().getDisplayMetrics()),
                viewer.viewPager.getPageMargin());
        View page = currentPage(viewer);
        assertEquals("Purple dusk", text(page, R.id.title));
        assertEquals("The last glow above the mountains.", text(page, R.id.caption));
        assertNotNull(((android.widget.ImageView) currentImage(viewer)).getDrawable());

        // Moving to index 3, the last of the four, checks that pages other than the starting one
        // are bound too.
        viewer.viewPager.setCurrentItem(3);
        idle();
        assertEquals("Blue lake", text(currentPage(viewer), R.id.title));
    }

    @Test
    public void shareCopiesThePhotoAndSendsItThroughTheFileProvider() throws Exception {
        Gallery220246_Content viewer = viewer(1);
        Menu menu = optionsMenu(viewer);
        MenuItem share = menu.findItem(R.id.share);
        // requiresActionButton is true when the item is declared to always show as an action,
        // never in the overflow.
        assertTrue(((MenuItemImpl) share).requiresActionButton());
        assertNotNull(share.getIcon());
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNull(menu.findItem(R.id.captions));

        shadowOf(viewer).clickMenuItem(R.id.share);
        // The started intent is a chooser that wraps the real send intent in EXTRA_INTENT.
        Intent send = nextStarted(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read grant must ride on the send intent itself, or the receiving app could not open
        // the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("sunset.wallpapers.sunrise.landscape.nature.provider", uri.getAuthority());
        // Reading the uri back through the content resolver must give exactly the bytes of photo
        // 1's asset.
        assertArrayEquals(asset("sunrise_orange.jpg"), read(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)));

        // A plain file where the files folder was: the copy fails and nothing is sent.
        File files = viewer.getFilesDir();
        // The copies are removed first because File.delete fails on a directory that is not empty.
        for (File copy : files.listFiles()) {
            assertTrue(copy.delete());
        }
        // An empty file under the same name makes every write beneath that path fail.
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(nextStarted(viewer));
    }

    @Test
    public void longPressOnThePhotoShowsTheContextMenu() {
        Gallery220246_Content viewer = viewer(0);
        currentImage(viewer).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        // Wallpaper sits at list position 0 and share at 1, so clickOnItem(1) below picks share.
        MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
        MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(3, share.getGroupId());

        shadowOf(menu).clickOnItem(1);
        // Share from the context menu also ends in a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(viewer).getAction());
    }

    @Test
    public void captionStateSurvivesRecreationAndReachesThePages() {
        // The activity is built by hand, not through viewer(...), because recreate needs the
        // controller; the "index_position" extra selects photo 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery220246_Content.class).putExtra("index_position", 1);
        ActivityController<Gallery220246_Content> controller = Robolectric.buildActivity(Gallery220246_Content.class, intent).setup();
        assertEquals(View.GONE, currentPage(controller.get()).findViewById(R.id.caption).getVisibility());

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, currentPage(controller.get()).findViewById(R.id.caption).getVisibility());

        // recreate destroys the activity and builds a new one from its saved instance state, so
        // VISIBLE afterwards shows the caption flag outlived the old instance.
        controller.recreate();
        idle();
        // get() now returns the new instance; a reference taken before recreate would point at the
        // destroyed one.
        Gallery220246_Content viewer = controller.get();
        assertEquals(View.VISIBLE, currentPage(viewer).findViewById(R.id.caption).getVisibility());
        // Page 2 was not on screen when the state was restored, so this checks that pages bound
        // later also get the flag.
        viewer.viewPager.setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, currentPage(viewer).findViewById(R.id.caption).getVisibility());
    }
}
