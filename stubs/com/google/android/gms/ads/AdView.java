// Stand-in for Google Mobile Ads, which no registry serves: no ad is ever requested, loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// A plain, empty view where the layouts place the banner.
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
