package com.norrira.library.b.a.a;

import android.widget.ImageView;

/**
 * The full-screen interstitial core, with a footer image under the ad.
 */
public class n extends k {
    public n(Class<?> activity) {
        super(0, 0, activity);
    }

    /**
     * Set the footer image; 0 for none.
     */
    public void a(int resId, ImageView.ScaleType scaleType) {
        mFooterImage = resId;
        mFooterScaleType = scaleType;
    }
}
