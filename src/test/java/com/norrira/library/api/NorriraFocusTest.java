/*
 * Checks both NorriraFocus styles against the ad server. Manual hands the served ad's fields to
 * the app, while the default style draws the ad itself into a group the app binds. Each load waits
 * for the prepared callback, and events records every result in order.
 */
package com.norrira.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NorriraFocusTest extends SdkTest {
    private NorriraFocus.NorriraFocusContent load(NorriraFocus focus, String unit) {
        focus.setAdUnitID(unit);
        focus.setCallback(this);
        load(focus::load);
        // Read after the callback. In the manual test it is null when the load failed before
        // initialize.
        return focus.requestReadyContent();
    }

    @Test
    public void manualFocusHandsTheServedAdToTheApp() {
        NorriraManager.start(app, "demo_app", "demo_key", "channel_1");
        NorriraFocus focus = new NorriraFocus(app, NorriraFocus.NorriraFocusStyle.Manual, 300, 100);
        assertNull(load(focus, "banner_apps"));
        initialize("demo_key");
        load(focus, "unknown_unit");

        NorriraFocus.NorriraFocusContent content = load(focus, "banner_apps");
        assertEquals(NorriraFocus.NorriraFocusContentType.App, content.contentType);
        assertTrue(content.getTitle().matches("Weather Now|Puzzle Town"));
        assertTrue(content.getSubTitle().matches("Tools|Games"));
        assertNotNull(content.getContent());
        assertNotNull(content.getIcon());
        assertNotNull(content.getMaterialImage());
        // An app ad carries no creative image; the image ad below does.
        assertNull(content.getCreativeImage());

        content = load(focus, "banner_image");
        assertEquals(NorriraFocus.NorriraFocusContentType.Image, content.contentType);
        assertEquals("Summer Sale", content.getTitle());
        assertNotNull(content.getCreativeImage());
        assertEquals(List.of("loaded 2", "loaded 6", "loaded 0", "loaded 0"), events);
    }

    @Test
    public void defaultFocusDrawsIntoTheBoundGroup() {
        initialize("demo_key");
        NorriraFocus focus = new NorriraFocus(app, 300, 100);
        focus.setAdTitleColor(Color.RED, Color.GREEN);
        NorriraFocus.NorriraFocusContent content = load(focus, "banner_apps");
        // In the default style these getters give null even after a successful load; the ad's text
        // shows only in the bound view.
        assertNull(content.getTitle());
        assertNull(content.getIcon());

        FrameLayout group = new FrameLayout(app);
        content.bind(group);
        View ad = group.getChildAt(0);
        // The 300 and 100 from the constructor arrive unchanged as the view's layout size.
        assertEquals(300, ad.getLayoutParams().width);
        assertEquals(100, ad.getLayoutParams().height);
        assertEquals(Color.RED, texts(ad).get(0).getCurrentTextColor());
        assertTrue(texts(ad).get(0).getText().toString().matches("Weather Now|Puzzle Town"));

        group.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        content.unbind(group);
        // After unbind a click adds no event, so events end with a single selected.
        group.performClick();
        assertEquals(0, group.getChildCount());
        assertEquals(List.of("loaded 0", "selected"), events);
    }
}
