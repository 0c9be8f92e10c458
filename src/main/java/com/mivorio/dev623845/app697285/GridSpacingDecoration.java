/*
 * Gives every item of a RecyclerView the same pixel offset on all four sides, converted once from
 * dp when the decoration is built.
 */
package com.mivorio.dev623845.app697285;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same spacing, given in dp, on every side of each item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context, int spacingDp) {
        // Rounded to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5.
        spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own offset, so the gap between two items is twice
        // spacing.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
