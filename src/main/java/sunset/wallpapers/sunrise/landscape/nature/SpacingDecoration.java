/*
 * Gives every grid item the same margin on all four sides, so two neighbours end up twice the
 * spacing apart.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * The given spacing, in dp, around each item.
 */
final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    SpacingDecoration(Context context, float dp) {
        // dp turn into pixels at the display's density and the cast truncates: 4 dp at density
        // 2.625 is 10.5, stored as 10.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
