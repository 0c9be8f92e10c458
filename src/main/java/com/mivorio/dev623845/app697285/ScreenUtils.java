/*
 * Reads two layout settings from resources: whether grid columns are adjusted, and a reference
 * width converted to pixels.
 */
package com.mivorio.dev623845.app697285;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean isColumnAdjustmentEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.column_adjustment);
    }

    /**
     * The width, in pixels, that grid columns are sized against.
     */
    public static int getReferenceWidth(Context context) {
        // getDimensionPixelSize converts the dimension to whole pixels, so a dp value scales with
        // screen density.
        return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
    }
}
