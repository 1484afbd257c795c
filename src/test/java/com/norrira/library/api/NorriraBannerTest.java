/*
 * Checks NorriraBanner inside a real activity against the ad server. It covers styling and
 * rotation of app ads, click-through, unloading, the slide of image ads, the result code of each
 * failure and the measured size of each Size. The server started by SdkTest keeps its per-unit ad
 * counter for the whole run, so the tests accept either title rather than a fixed order.
 */
package com.norrira.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrira.library.b.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NorriraBannerTest extends SdkTest {
    /**
     * Kept so that bannerMeasuresToItsSize can set the width the banner measures against.
     */
    private FrameLayout parent;

    private NorriraBanner banner(String unit) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        NorriraBanner banner = new NorriraBanner(activity, null);
        banner.setAdUnitID(unit);
        banner.setCallback(this);
        parent.addView(banner);
        return banner;
    }

    /**
     * The ad view that the banner shows last, or null.
     */
    private static ViewGroup shown(NorriraBanner banner) {
        // Child 0 is the banner's own container, and its last child is the newest ad view. With no
        // children the index is -1 and getChildAt gives null, which is how the check after unLoad
        // passes.
        ViewGroup core = (ViewGroup) banner.getChildAt(0);
        return (ViewGroup) core.getChildAt(core.getChildCount() - 1);
    }

    @Test
    public void bannerShowsSwitchesSelectsAndUnloadsAds() {
        initialize("demo_key");
        NorriraBanner banner = banner("banner_apps");
        // None makes the second load replace the first ad at once, so exactly one child remains.
        banner.setAnimateType(NorriraBanner.AnimateType.None);
        banner.setAdTitleColor(Color.RED, Color.GREEN);
        banner.setAdContentColor(Color.BLUE);
        banner.setAdBackgroundColor(Color.YELLOW);
        banner.setAdBackgroundImage(android.R.drawable.btn_default, ImageView.ScaleType.CENTER);

        assertEquals("loaded 0", load(banner::load));
        ViewGroup ad = shown(banner);
        // Collected depth first. Index 0 takes the first title colour, index 1 the second and
        // index 2 the content colour.
        List<TextView> texts = texts(ad);
        assertTrue(texts.get(0).getText().toString().matches("Weather Now|Puzzle Town"));
        assertEquals(Color.RED, texts.get(0).getCurrentTextColor());
        assertEquals(Color.GREEN, texts.get(1).getCurrentTextColor());
        assertEquals(Color.BLUE, texts.get(2).getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) ad.getBackground()).getColor());
        assertEquals(ImageView.ScaleType.CENTER, ((ImageView) ad.getChildAt(0)).getScaleType());
        assertNotNull(((ImageView) ((ViewGroup) ad.getChildAt(1)).getChildAt(0)).getDrawable());

        // The server moves to the unit's next ad on each request, so this load should show the
        // other title. The old view's texts stay readable after it is removed.
        assertEquals("loaded 0", load(banner::load));
        assertEquals(1, ((ViewGroup) banner.getChildAt(0)).getChildCount());
        assertNotEquals(texts.get(0).getText(), texts(shown(banner)).get(0).getText());

        shown(banner).performClick();
        assertEquals("selected", events.get(2));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().matches("https://example.com/(weather|puzzle)"));

        banner.unLoad();
        assertEquals(null, shown(banner));
    }

    @Test
    public void imageAdShowsItsImageAndTheAnimatorSlidesTheOldOneOut() {
        initialize("demo_key");
        NorriraBanner banner = banner("banner_image");
        load(banner::load);
        ViewGroup old = shown(banner);
        assertNotNull(((ImageView) old.getChildAt(0)).getDrawable());

        load(banner::load);
        // Without AnimateType.None the old ad slides out. Once it is detached it should sit a full
        // banner width to the left, with the new ad at 0.
        idleUntil(() -> old.getParent() == null);
        assertEquals(-banner.getWidth(), old.getTranslationX(), 0.5);
        assertEquals(0, shown(banner).getTranslationX(), 0.5);
    }

    @Test
    public void loadReportsEachFailure() throws Exception {
        NorriraManager.start(app, "demo_app", "demo_key", "channel_1");
        NorriraBanner banner = banner("banner_apps");
        assertEquals("loaded 2", load(banner::load));

        initialize("demo_key");
        banner.setAdUnitID("unknown_unit");
        assertEquals("loaded 6", load(banner::load));
        banner.setAdUnitID("banner_empty");
        assertEquals("loaded 4", load(banner::load));
        c.a().a("unknown_key");
        assertEquals("loaded 5", load(banner::load));
        // The socket only claims a free port and is closed when the block ends. The address then
        // normally has no listener, and the load fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            serverAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        assertEquals("loaded 1", load(banner::load));
    }

    @Test
    @Config(qualifiers = "w600dp-h900dp")
    public void bannerMeasuresToItsSize() {
        NorriraManager.start(app, "demo_app", "demo_key", "channel_1");
        NorriraBanner banner = banner("banner_apps");
        float density = app.getResources().getDisplayMetrics().density;
        // the parent's width, the size, then the banner's size, all in dp
        Object[][] cases = {
            {0, NorriraBanner.Size.Banner320x50, 320, 50},
            {0, NorriraBanner.Size.Banner640x100, 640, 100},
            {480, NorriraBanner.Size.BannerAuto, 480, 75},
            {200, NorriraBanner.Size.BannerAuto, 320, 50},
            {900, NorriraBanner.Size.BannerAuto, 600, 93.75},
        };
        // Each case gives the parent's width, the size, then the expected width and height, all in
        // dp. Auto keeps 320:50, so 480 gives 480 × 50 / 320 = 75. It widens to 320 when the
        // parent is narrower, and at 900 it expects 600, the configured screen width, with height
        // 93.75.
        for (Object[] each : cases) {
            parent.layout(0, 0, Math.round((Integer) each[0] * density), 100);
            banner.setAdSize((NorriraBanner.Size) each[1]);
            banner.forceLayout();
            // forceLayout drops the cached measurement, and measure(0, 0) passes UNSPECIFIED
            // specs, so the specs impose no limit.
            banner.measure(0, 0);
            assertEquals(((Number) each[2]).floatValue() * density, banner.getMeasuredWidth(), 1);
            assertEquals(((Number) each[3]).floatValue() * density, banner.getMeasuredHeight(), 1);
        }
    }
}
