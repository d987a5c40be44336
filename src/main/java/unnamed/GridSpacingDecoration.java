/*
 * Gives each grid cell offsets so that every gap, the outer edges included, equals the same number
 * of pixels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing, in dp, around the items of a list laid out in spanCount columns.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpacingDecoration(Context context, int spanCount, int spacingDp) {
        this.spanCount = spanCount;
        // Converts dp to pixels: 8 dp at density 2.0 is 16 px.
        this.spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Splits the spacing so each column's left offset plus the previous column's right offset
        // equals spacing. With 3 columns and 16 px, column 0 gets left 16 and right 5, column 1
        // left 11 and right 10, column 2 left 6 and right 16.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top offset; each row's bottom offset makes the gap below it.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
