/*
 * Shared base for the Robolectric tests: every test starts with no interstitial helper, no network
 * settings and an empty FileProvider cache, and ends by tearing Glide down, with helpers to open
 * screens, pump the main looper and read assets and streams.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * What the tests share: the app as Robolectric hosts it, with fresh ad state for each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHost {
    /**
     * Asset folder holding the gallery's photos; paths handed to the provider and to asset() start
     * with it.
     */
    static final String FOLDER = "Gallery220246/gallery_0/";

    @Before
    public void resetApp() throws Exception {
        // With the helper null, the next AdManager.init builds a new helper and registers a new
        // audio receiver.
        AdManager.interstitialHelper = null;
        RemoteConfig.getInstance().enabledNetworks.clear();
        // FileProvider keeps the files dir of the first test's app, which each test gets anew.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it is reached by reflection.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void resetGlide() {
        com.bumptech.glide.GlideReset.reset();
    }

    /** Runs the main looper for a while, so that Glide's and the ads' deliveries arrive. */
    static void idle() {
        // Waits in real time rather than until the queue is empty, since decodes finish on other
        // threads and post back later, running queued main-looper work every 10 ms; an interrupt
        // becomes an AssertionError so the test fails.
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 200) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Gallery220246 index() {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(Gallery220246.class).setup().get();
    }

    static Gallery220246_Content viewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery220246_Content.class).putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery220246_Content.class, intent).setup().get();
    }

    /** The viewer's current page. */
    static View currentPage(Gallery220246_Content viewer) {
        // Asks the adapter for the item at the current position, which the cast requires to be a
        // PhotoViewerFragment.
        Object page = viewer.pagerAdapter.instantiateItem(viewer.viewPager, viewer.viewPager.getCurrentItem());
        return ((PhotoViewerFragment) page).getView();
    }

    /** The photo on the viewer's current page. */
    static View currentImage(Gallery220246_Content viewer) {
        return currentPage(viewer).findViewById(R.id.image);
    }

    /** The options menu on the screen's action bar. */
    static Menu optionsMenu(Activity screen) {
        return ((Toolbar) screen.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    static Intent nextStarted(Activity activity) {
        // Takes the oldest intent from the shadow's queue of started activities, or null when none
        // is left, so each start can be read only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    static byte[] read(InputStream in) throws IOException {
        // The stream is closed even when reading fails; it is copied in 4096-byte chunks until
        // read returns -1.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }

    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name));
    }
}
