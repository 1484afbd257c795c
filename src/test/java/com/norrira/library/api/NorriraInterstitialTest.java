/*
 * Checks NorriraInterstitial from load to close. Each size must reach InterstitialActivity with
 * the matching layout size, and Full must reach InterstitialFullActivity with its footer.
 * Robolectric only records the intent that show() starts, so show builds the named activity from
 * that intent and returns the root FrameLayout that onCreate set as content.
 */
package com.norrira.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.norrira.library.external.InterstitialActivity;
import com.norrira.library.external.InterstitialFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NorriraInterstitialTest extends SdkTest {
    private NorriraInterstitial load(NorriraInterstitial.Size size, String unit) {
        NorriraInterstitial ad = new NorriraInterstitial(size);
        ad.setAdUnitID(unit);
        ad.setCallback(this);
        load(ad::load);
        return ad;
    }

    /**
     * Show the ad and run the activity that it starts; gives the activity's root view.
     */
    private ViewGroup show(NorriraInterstitial ad, Class<? extends Activity> activity) {
        ad.show();
        // One show uses up the loaded ad. fullShowsTheAdOverItsFooter relies on this when its
        // second show starts nothing.
        assertFalse(ad.isReady());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(activity, intent).setup().get();
        return (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void eachSizeShowsItsAdAndClosesOnce() {
        initialize("demo_key");
        float density = app.getResources().getDisplayMetrics().density;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Expected pixel sizes: at density 2, Size300x250 gives 600 by 500, while Auto gives
        // WRAP_CONTENT both ways.
        Object[][] sizes = {
            {NorriraInterstitial.Size.Size300x250, Math.round(300 * density), Math.round(250 * density)},
            {NorriraInterstitial.Size.Size250x300, Math.round(250 * density), Math.round(300 * density)},
            {NorriraInterstitial.Size.Auto, wrap, wrap},
        };
        for (Object[] size : sizes) {
            // Cleared for each size, so each round expects exactly its own three events.
            events.clear();
            NorriraInterstitial ad = load((NorriraInterstitial.Size) size[0], "banner_apps");
            assertTrue(ad.isReady());
            ViewGroup root = show(ad, InterstitialActivity.class);
            assertEquals(size[1], root.getChildAt(0).getLayoutParams().width);
            assertEquals(size[2], root.getChildAt(0).getLayoutParams().height);

            root.getChildAt(0).performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
            Button close = (Button) root.getChildAt(1);
            assertEquals("Close", close.getText().toString());
            // Close and then Back both finish the activity, but closed must appear only once.
            close.performClick();
            ((Activity) root.getContext()).onBackPressed();
            assertEquals(List.of("loaded 0", "selected", "closed"), events);
        }
    }

    @Test
    public void fullShowsTheAdOverItsFooter() {
        NorriraManager.start(app, "demo_app", "demo_key", "channel_1");
        // Before initialize this load fails with result 2, the first recorded event.
        load(NorriraInterstitial.Size.Full, "banner_image");
        initialize("demo_key");
        NorriraInterstitial ad = load(NorriraInterstitial.Size.Full, "banner_image");
        // Set after loading but before show, and it still reaches the activity's footer.
        ad.setAdFooterImage(android.R.drawable.btn_default, ImageView.ScaleType.CENTER);

        // Child 0 of the root is the column that InterstitialFullActivity.placeAd returns; its
        // child 1 is the footer image.
        ViewGroup column = (ViewGroup) show(ad, InterstitialFullActivity.class).getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, column.getLayoutParams().height);
        assertEquals(ImageView.ScaleType.CENTER, ((ImageView) column.getChildAt(1)).getScaleType());
        ((Activity) column.getContext()).onBackPressed();
        ad.show();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("loaded 2", "loaded 0", "closed"), events);
    }
}
