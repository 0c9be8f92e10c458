/*
 * A ViewPager with both the code and XML-inflation constructors, plus a package-visible
 * selectedView field that code in the same package can set and read.
 */
package com.mivorio.dev623845.app697285;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    View selectedView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
