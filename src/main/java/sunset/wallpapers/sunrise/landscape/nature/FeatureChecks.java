/*
 * Answers whether wallpaper features should be offered, using the application-wide
 * WallpaperManager.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.app.WallpaperManager;
import android.os.Build;

final class FeatureChecks {
    private FeatureChecks() {
    }

    /**
     * True when the device has no wallpaper or does not let this user set one.
     */
    static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        // Below Android N the result is always false, and the && short-circuit keeps the newer
        // WallpaperManager calls from running there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
    }
}
