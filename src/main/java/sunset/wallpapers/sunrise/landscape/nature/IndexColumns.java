/*
 * Picks the grid's column count from the default display's size.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

final class IndexColumns {
    private IndexColumns() {
    }

    /**
     * Columns at most a third of the display's shorter side wide, as many as it takes to fill its
     * width.
     */
    static int columnsFor(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        int count = display.getWidth() / width;
        // Rounds the quotient up: a 320 by 470 display gives width min(106, 156) = 106, then 320 /
        // 106 = 3, and since 3 is below 3.02 the count becomes 4.
        if (count < (double) display.getWidth() / width) {
            count += 1;
        }
        return count;
    }
}
