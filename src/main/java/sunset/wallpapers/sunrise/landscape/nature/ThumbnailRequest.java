/*
 * Delivers a decoded image to an image view only while the view's tag still equals the requested
 * path.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * An image view waiting for the image at path. The view may have been recycled for another path
 * meanwhile; its tag tells.
 */
final class ThumbnailRequest {
    private final ImageView view;
    private final String path;

    ThumbnailRequest(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    void deliver(BitmapDrawable image) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(image);
            // Clearing the tag means a second delivery for the same path changes nothing.
            view.setTag(null);
        }
    }
}
