/*
 * Adjusts the grid's span count to the width of the RecyclerView it is attached to, so that each
 * column's width comes close to a reference width divided by the span count given to the
 * constructor. The view is held only weakly, from attach until detach. If the view's width is
 * still zero when the count is calculated, a one-shot global layout listener runs the calculation
 * again after layout. Every calculation starts from the constructor's count, because the
 * overridden setSpanCount leaves the stored field unchanged.
 */
package com.mivorio.dev623845.app697285;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int spanCount;
    /**
     * Starts as an empty reference, so get() returns null before the first attach and calculations
     * fall back to the minimum.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    /**
     * Tries candidates from minSpanCount up to minSpanCount + 8 and keeps the one whose column
     * width is nearest the target. It stops at the first candidate that is farther away; on a tie
     * it keeps the earlier candidate. For example, with width 1080, reference width 720 and
     * minimum 2, the target is 360: 2 gives diff 180, 3 gives 0 and 4 gives 90, so it returns 3.
     * It returns minSpanCount when there is no view, the width is zero or adjustment is disabled.
     */
    protected final int calculateSpanCount(int minSpanCount) {
        int previousDiff = Integer.MAX_VALUE;
        int count = minSpanCount;
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // Width is not known yet; recalculate once the view has been laid out
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (ScreenUtils.isColumnAdjustmentEnabled(context)) {
                    int width = recyclerView.getWidth();
                    int targetColumnWidth = ScreenUtils.getReferenceWidth(context) / minSpanCount;
                    // Pick the span count whose column width comes closest to the target width
                    for (int offset = 0; offset < 9; offset++) {
                        int candidate = minSpanCount + offset;
                        int diff = Math.abs((width / candidate) - targetColumnWidth);
                        if (diff < previousDiff) {
                            count = candidate;
                        } else if (diff > previousDiff) {
                            return count;
                        }
                        previousDiff = diff;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        setSpanCount(calculateSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // After detach, later calculations see no view and return the minimum unchanged.
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // The adjusted count is not stored: later recalculations start from the constructor's
        // minimum.
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
            // deprecated name. Removing the listener before recalculating makes it fire once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(calculateSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
