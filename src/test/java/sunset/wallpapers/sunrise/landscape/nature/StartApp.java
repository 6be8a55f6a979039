/*
 * Finds the launcher activity through the package manager, as a home screen would, runs it under
 * Robolectric for a second of real time, then draws its decor view into a bitmap and writes that
 * out as a PNG.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.media.MediaStoreStandIn;

/**
 * Starts the app as a launcher would, with Robolectric as its host, and saves what its window shows
 * to target/screens/launch.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // MediaStoreStandIn is registered under the media authority before the activity starts, so
        // calls to that authority during launch reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // The class name from the manifest entry is loaded and must be an Activity subclass.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        long start = System.currentTimeMillis();
        // Runs queued main-looper work every 20 ms for one second, so images loaded off the main
        // thread can appear in the drawing.
        while (System.currentTimeMillis() - start < 1000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        File out = new File("target/screens/launch.png");
        // The output folder is created if needed; PNG is lossless, so the quality of 100 has no
        // effect.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }
}
