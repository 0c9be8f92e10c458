/*
 * A null layout is left alone; otherwise any existing children are replaced by one label at least
 * 50dp high.
 */
package com.mivorio.dev623845.app697285;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network (see README): no ads are fetched; the banner's place holds a
 * plain grey placeholder.
 */
public final class AdBannerHelper {

    private AdBannerHelper() {
    }

    public static void setupBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        banner.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The network needs no per-screen start-up here.
     */
    public static void onActivityCreated() {
    }
}
