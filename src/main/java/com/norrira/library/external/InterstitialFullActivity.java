/*
 * Lays the interstitial out full screen. Instead of the parent's centred, sized placement, the ad
 * fills a vertical column, and an optional footer image sits under it.
 */
package com.norrira.library.external;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The full-screen interstitial: the ad fills the screen, over the footer image when one was set.
 */
public class InterstitialFullActivity extends InterstitialActivity {
    @Override
    protected View placeAd(View ad) {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the ad all the height the footer leaves.
        column.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        int footer = getIntent().getIntExtra("footer", 0);
        // 0, which is also the default when the extra is missing, means no footer. The width and
        // height extras are not read here.
        if (footer != 0) {
            ImageView image = new ImageView(this);
            image.setImageResource(footer);
            image.setScaleType((ImageView.ScaleType) getIntent().getSerializableExtra("scale"));
            column.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return column;
    }
}
