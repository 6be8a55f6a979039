/*
 * Fetches asset images as bitmaps through Glide and caches each as a BitmapDrawable keyed by asset
 * path; getInstance shares one helper and cache, while create gives a caller its own empty one.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads asset images through Glide and keeps those it has loaded.
 */
final class ViewerHelper {
    private static ViewerHelper instance;

    private final Context context;
    private final Map<String, BitmapDrawable> images = new HashMap<>();

    private ViewerHelper(Context context) {
        // Only the application context is kept, so the shared helper never holds on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    static ViewerHelper getInstance(Context context) {
        // Lazy and without locking; later calls ignore their context argument.
        if (instance == null) {
            instance = new ViewerHelper(context);
        }
        return instance;
    }

    static ViewerHelper create(Activity activity) {
        return new ViewerHelper(activity);
    }

    /**
     * Returns the image at once when it is held; otherwise returns null and hands the image to
     * the request once Glide has decoded it.
     */
    BitmapDrawable loadThumbnail(final String assetPath, final ThumbnailRequest request) {
        BitmapDrawable image = images.get(assetPath);
        // Each miss starts its own Glide load, so two requests for the same uncached path decode
        // it twice and the later put wins.
        if (image == null) {
            Glide.with(context).load("file:///android_asset/" + assetPath).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                    // Cached before delivery, so later calls for this path return the image
                    // directly.
                    images.put(assetPath, loaded);
                    request.deliver(loaded);
                }
            });
        }
        return image;
    }
}
