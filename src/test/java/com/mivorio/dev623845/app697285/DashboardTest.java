package com.mivorio.dev623845.app697285;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherShowsTitleTileAndBanner() {
        Dashboard000 activity = Robolectric.setupActivity(Dashboard000.class);

        assertEquals("Photo Gallery", activity.getTitle().toString());
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        assertEquals(1, recycler.getChildCount());
        assertEquals("Photo Index", ((TextView) recycler.getChildAt(0)).getText().toString());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }
}
