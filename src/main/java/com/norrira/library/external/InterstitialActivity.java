/*
 * Displays one interstitial ad. onCreate takes the core from k.showing() and lays out a
 * full-window FrameLayout holding the ad's view, as placed by placeAd, and a Close button. Clicks
 * on the ad go to the core's select with the shown content. Subclasses change only the ad's
 * layout, through placeAd, and every way out of the screen passes through finish().
 */
package com.norrira.library.external;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.norrira.library.b.a.a.a;
import com.norrira.library.b.a.a.k;

/**
 * Shows the interstitial core's content centred at the core's size (0 x 0: its own size) on a dim
 * screen, with a Close button. Close or Back finishes it and reports action 8 once.
 */
public class InterstitialActivity extends Activity {
    private k mCore;
    /**
     * Set by the first finish() that reports. The tests press Close and then Back, and the core
     * still hears action 8 only once.
     */
    private boolean mClosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCore = k.showing();
        // With no core the activity ends at once, and finish() reports nothing because mCore is
        // still null.
        if (mCore == null) {
            finish();
            return;
        }
        final a content = mCore.shown();
        View ad = content.createView(this);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCore.select(content);
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x99000000);
        // The ad is added before the Close button, so the button is child 1 and draws above it.
        // The tests find both views by these indexes.
        root.addView(placeAd(ad));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    /**
     * Place the ad's view on the screen.
     */
    protected View placeAd(View ad) {
        // Sizes are pixels. A value of 0 or below, and 0 is also what a missing extra gives,
        // becomes WRAP_CONTENT. For example, width 600 with height 0 gives a 600-pixel-wide ad as
        // tall as its content.
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);
        ad.setLayoutParams(new FrameLayout.LayoutParams(
            width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
            height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return ad;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (mCore != null && !mClosed) {
            mClosed = true;
            mCore.report(8, null);
        }
    }
}
