/*
 * Exercises the index screen: which activity the launcher opens, its title and theme, the grid's
 * column count, thumbnail size, spacing and pixels, the tap and long-press actions, and the bitmap
 * config that ViewerHelper produces.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class IndexTest extends AppHost {
    /**
     * Expected asset names in grid order; the thumbnail check compares each entry with the file at
     * its position.
     */
    private static final String[] FILES = { "sunset_red.jpg", "sunrise_orange.jpg", "dusk_purple.jpg", "lake_blue.jpg" };

    @Test
    public void launcherOpensTheIndexUnderTheAppAndItsTheme() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(Gallery220246.class.getName(), launcher);

        Gallery220246 index = index();
        assertSame(AndromoApplication.getInstance(), index.getApplication());
        assertEquals("Sunset Wallpapers", index.getSupportActionBar().getTitle().toString());
        TypedValue primary = new TypedValue();
        index.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        // The theme's colorPrimary is pinned to this exact value.
        assertEquals(0xFF3F51B5, primary.data);
    }

    @Test
    public void gridShowsEachPhotoInSquareThumbnailsByTheColumnRule() throws Exception {
        Gallery220246 index = index();
        // idle lets Glide deliver the thumbnails before their pixels are read.
        idle();
        RecyclerView grid = index.recyclerView;
        int width = index.getWindowManager().getDefaultDisplay().getWidth();
        int height = index.getWindowManager().getDefaultDisplay().getHeight();
        int column = Math.min(width / 3, height / 3);
        // Same rule as IndexColumns, written with a remainder: 320 by 470 gives a column of 106,
        // and 320 % 106 = 2, so 320 / 106 + 1 = 4 columns.
        int columns = (width % column == 0) ? width / column : width / column + 1;
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(columns, index.indexColumnCount);
        assertEquals(FILES.length, grid.getChildCount());
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, index.getResources().getDisplayMetrics());
        for (int i = 0; i < FILES.length; i++) {
            View entry = grid.getChildAt(i);
            ImageView thumbnail = (ImageView) entry.findViewById(R.id.thumbnail);
            // Each thumbnail is a square one column wide: 320 / 4 = 80 pixels.
            assertEquals(width / columns, thumbnail.getLayoutParams().width);
            assertEquals(width / columns, thumbnail.getLayoutParams().height);
            Rect offsets = new Rect();
            grid.getLayoutManager().calculateItemDecorationsForChild(entry, offsets);
            // SpacingDecoration's 4 dp, converted the same way, must appear on all four sides.
            assertEquals(new Rect(spacing, spacing, spacing, spacing), offsets);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            Bitmap photo = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + FILES[i]));
            // One pixel of the shown bitmap must equal the same pixel of the decoded asset.
            assertEquals(photo.getPixel(10, 10), shown.getPixel(10, 10));
        }
    }

    @Test
    public void tappingAThumbnailOpensTheViewerOnThatPhoto() {
        Gallery220246 index = index();
        // The tap on entry 1 must start the viewer at once with index_position 1.
        index.recyclerView.getChildAt(1).performClick();
        Intent started = nextStarted(index);
        assertEquals(Gallery220246_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShowsWallpaperAndShareAndShareSendsTheAssetUri() {
        Gallery220246 index = index();
        index.recyclerView.getChildAt(2).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // A long press opens a dialog titled Photo that lists the two context-menu items; their
        // group and item ids are pinned too.
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
        MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
        assertEquals("Set as wallpaper", wallpaper.getTitle().toString());
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        assertEquals("Share", share.getTitle().toString());
        assertEquals(3, share.getGroupId());
        assertEquals(2, share.getItemId());

        // Choosing Share must wrap an ACTION_SEND in a chooser whose stream is the provider URI of
        // the pressed photo.
        shadowOf(menu).clickOnItem(1);
        Intent chooser = nextStarted(index);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://sunset.wallpapers.sunrise.landscape.nature.provider.FileAssetProvider/" + FOLDER + FILES[2]),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imagesLoadedThroughTheViewerHelperAreArgb8888() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String path = FOLDER + FILES[3];
        view.setTag(path);
        Gallery220246 index = index();
        // create gives a helper with an empty cache, so the call must return null and the bitmap
        // must arrive through the request.
        assertEquals(null, ViewerHelper.create(index).loadThumbnail(path, new ThumbnailRequest(view, path)));
        idle();
        assertNotNull(view.getDrawable());
        assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) view.getDrawable()).getBitmap().getConfig());
        // A delivery clears the tag, which shows that the request matched the view.
        assertTrue(view.getTag() == null);
    }
}
