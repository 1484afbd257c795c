/*
 * Shows an app using the SDK. start and initialize run in onCreate, and only a successful
 * initialize creates the three ads, each reporting back to this activity. The banner goes on the
 * screen before loading. The focus ad gets a slot only when it reports result 0, and the
 * interstitial is shown from its load callback once it is ready. Every step logs under the
 * NorriraExample tag: six lines on the fully successful path, the count ExampleRunner waits for.
 */
package com.norrira.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrira.library.api.NorriraBanner;
import com.norrira.library.api.NorriraFocus;
import com.norrira.library.api.NorriraInterstitial;
import com.norrira.library.api.NorriraManager;

/**
 * An app's part: starts and initializes the SDK, then shows a banner, binds a focus ad into its
 * screen and shows a full-screen interstitial once it is ready, logging each callback.
 */
public class ExampleActivity extends Activity
    implements NorriraBanner.Callback, NorriraFocus.Callback, NorriraInterstitial.Callback {
    private LinearLayout mScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreen = new LinearLayout(this);
        mScreen.setOrientation(LinearLayout.VERTICAL);
        setContentView(mScreen);
        // start must come before initialize: NorriraManagerTest shows that an initialize with no
        // start is ignored and never calls back.
        NorriraManager.start(getApplication(), "demo_app", "demo_key", "channel_1");
        NorriraManager.initialize(new NorriraManager.Callback() {
            @Override
            public void initialized(boolean success) {
                log("initialized " + success);
                if (success) {
                    loadAds();
                }
            }
        });
    }

    private void loadAds() {
        NorriraBanner banner = new NorriraBanner(this, null);
        banner.setAdUnitID("banner_apps");
        banner.setCallback(this);
        mScreen.addView(banner);
        banner.load();

        // The focus view itself is never added to the screen. 600 and 200 end up as the bound ad's
        // layout size in pixels, as NorriraFocusTest checks with 300 and 100.
        NorriraFocus focus = new NorriraFocus(this, 600, 200);
        focus.setAdUnitID("banner_image");
        focus.setCallback(this);
        focus.load();

        NorriraInterstitial interstitial = new NorriraInterstitial(NorriraInterstitial.Size.Full);
        interstitial.setAdUnitID("banner_apps");
        interstitial.setCallback(this);
        interstitial.load();
    }

    @Override
    public void bannerDidDisplayed(NorriraBanner banner, int result) {
        log("banner displayed (" + result + ")");
    }

    @Override
    public void bannerDidSelected(NorriraBanner banner) {
        log("banner selected");
    }

    @Override
    public void norriraFocusDidPreparedAd(NorriraFocus norriraFocus, int result) {
        log("focus prepared (" + result + ")");
        // Only result 0 leaves ready content to bind. The slot is added to the screen first so
        // that the bound ad shows inside it.
        if (result == 0) {
            FrameLayout slot = new FrameLayout(this);
            mScreen.addView(slot);
            norriraFocus.requestReadyContent().bind(slot);
            log("focus bound");
        }
    }

    @Override
    public void norriraFocusDidSelected(NorriraFocus norriraFocus) {
        log("focus selected");
    }

    @Override
    public void interstitialLoadComplete(NorriraInterstitial interstitial, int result) {
        log("interstitial loaded (" + result + ")");
        // isReady is false after a failed load. show() starts the interstitial activity, which
        // ExampleRunner then has to build itself.
        if (interstitial.isReady()) {
            interstitial.show();
            log("interstitial shown");
        }
    }

    @Override
    public void interstitialDidSelected(NorriraInterstitial interstitial) {
        log("interstitial selected");
    }

    @Override
    public void interstitialDidClosed(NorriraInterstitial interstitial) {
        log("interstitial closed");
    }

    private static void log(String message) {
        Log.i("NorriraExample", message);
    }
}
