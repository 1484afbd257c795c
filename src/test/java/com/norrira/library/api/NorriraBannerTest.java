package com.norrira.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NorriraBannerTest extends SdkTest {
    private final List<Integer> results = new ArrayList<Integer>();
    private final List<NorriraBanner> selected = new ArrayList<NorriraBanner>();
    private FrameLayout parent;

    private NorriraBanner banner(String unit) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        NorriraBanner banner = new NorriraBanner(activity, null);
        banner.setAdUnitID(unit);
        banner.setCallback(new NorriraBanner.Callback() {
            @Override
            public void bannerDidDisplayed(NorriraBanner banner, int result) {
                results.add(result);
            }

            @Override
            public void bannerDidSelected(NorriraBanner banner) {
                selected.add(banner);
            }
        });
        parent.addView(banner);
        return banner;
    }

    private int load(NorriraBanner banner) {
        int before = results.size();
        banner.load();
        idleUntil(() -> results.size() > before);
        return results.get(before);
    }

    /**
     * The ad view that the banner shows last.
     */
    private static ViewGroup shown(NorriraBanner banner) {
        ViewGroup core = (ViewGroup) banner.getChildAt(0);
        return (ViewGroup) core.getChildAt(core.getChildCount() - 1);
    }

    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void bannerShowsSwitchesSelectsAndUnloadsAds() {
        initialize("demo_key");
        NorriraBanner banner = banner("banner_apps");
        banner.setAnimateType(NorriraBanner.AnimateType.None);
        banner.setAdTitleColor(Color.RED, Color.GREEN);
        banner.setAdContentColor(Color.BLUE);
        banner.setAdBackgroundColor(Color.YELLOW);
        banner.setAdBackgroundImage(android.R.drawable.btn_default, ImageView.ScaleType.CENTER);

        assertEquals(0, load(banner));
        ViewGroup ad = shown(banner);
        List<TextView> texts = texts(ad, new ArrayList<TextView>());
        assertEquals(3, texts.size());
        assertTrue(texts.get(0).getText().toString(), texts.get(0).getText().toString().matches("Weather Now|Puzzle Town"));
        assertEquals(Color.RED, texts.get(0).getCurrentTextColor());
        assertEquals(Color.GREEN, texts.get(1).getCurrentTextColor());
        assertEquals(Color.BLUE, texts.get(2).getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) ad.getBackground()).getColor());
        assertEquals(ImageView.ScaleType.CENTER, ((ImageView) ad.getChildAt(0)).getScaleType());
        ViewGroup row = (ViewGroup) ad.getChildAt(1);
        assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());

        assertEquals(0, load(banner));
        assertEquals(1, ((ViewGroup) banner.getChildAt(0)).getChildCount());
        assertNotEquals(texts.get(0).getText(), texts(shown(banner), new ArrayList<TextView>()).get(0).getText());

        shown(banner).performClick();
        assertEquals(1, selected.size());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().matches("https://example.com/(weather|puzzle)"));

        banner.unLoad();
        assertEquals(0, ((ViewGroup) banner.getChildAt(0)).getChildCount());
    }

    @Test
    public void imageAdShowsItsImageAndTheAnimatorSlidesTheOldOneOut() {
        initialize("demo_key");
        NorriraBanner banner = banner("banner_image");
        load(banner);
        ViewGroup old = shown(banner);
        assertNotNull(((ImageView) old.getChildAt(0)).getDrawable());

        load(banner);
        idleUntil(() -> old.getParent() == null);
        assertEquals(-banner.getWidth(), old.getTranslationX(), 0.5);
        assertEquals(0, shown(banner).getTranslationX(), 0.5);
    }

    @Test
    public void loadReportsEachFailure() throws Exception {
        NorriraManager.start(app, "demo_app", "demo_key", "channel_1");
        NorriraBanner banner = banner("banner_apps");
        assertEquals(2, load(banner));

        initialize("demo_key");
        banner.setAdUnitID("unknown_unit");
        assertEquals(6, load(banner));
        banner.setAdUnitID("banner_empty");
        assertEquals(4, load(banner));
        c.a().a("unknown_key");
        assertEquals(5, load(banner));
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        serverAt("http://127.0.0.1:" + closed + "/");
        assertEquals(1, load(banner));
    }

    @Test
    @Config(qualifiers = "w600dp-h900dp")
    public void bannerMeasuresToItsSize() {
        NorriraManager.start(app, "demo_app", "demo_key", "channel_1");
        NorriraBanner banner = banner("banner_apps");
        float density = app.getResources().getDisplayMetrics().density;
        // width of the parent, size, then the expected size in dp
        Object[][] cases = {
            {0, NorriraBanner.Size.Banner320x50, 320, 50},
            {0, NorriraBanner.Size.Banner640x100, 640, 100},
            {480, NorriraBanner.Size.BannerAuto, 480, 75},
            {200, NorriraBanner.Size.BannerAuto, 320, 50},
            {900, NorriraBanner.Size.BannerAuto, 600, 93.75},
        };
        for (Object[] each : cases) {
            parent.layout(0, 0, Math.round((Integer) each[0] * density), 100);
            banner.setAdSize((NorriraBanner.Size) each[1]);
            banner.forceLayout();
            banner.measure(0, 0);
            assertEquals(((Number) each[2]).floatValue() * density, banner.getMeasuredWidth(), 1);
            assertEquals(((Number) each[3]).floatValue() * density, banner.getMeasuredHeight(), 1);
        }
    }
}
