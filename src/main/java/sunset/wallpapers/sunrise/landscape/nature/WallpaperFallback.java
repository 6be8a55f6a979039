/*
 * Checks for and opens an app handling ACTION_SET_WALLPAPER; launch does no check itself, so call
 * it only after isAvailable returned true, or startActivity throws ActivityNotFoundException.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, for when no app takes the "set as" chooser.
 */
final class WallpaperFallback {
    private WallpaperFallback() {
    }

    static boolean isAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
