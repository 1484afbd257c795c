/*
 * Runs the example end to end in one test. It points the application's meta-data at the server
 * given on the command line and builds ExampleActivity. It then pumps the main looper until the
 * example has logged six lines, and builds the interstitial activity by hand, because Robolectric
 * only records activities that are started.
 */
package com.norrira.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.norrira.library.external.InterstitialFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs ExampleActivity under Robolectric against the ad server given as -Dnorrira.server=URL, then
 * the interstitial activity that it starts, and prints the example's log (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("NORRIRA_SERVER", System.getProperty("norrira.server"));
        app.getApplicationInfo().metaData = metaData;

        Robolectric.buildActivity(ExampleActivity.class).setup();
        // At most 500 rounds of 20 ms, about ten seconds. The loop stops early at six lines, the
        // count logged when every ad succeeds.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("NorriraExample").size() < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent shown = shadowOf(app).getNextStartedActivity();
        // Null when the interstitial was never shown, for example after a failed load.
        if (shown != null) {
            Robolectric.buildActivity(InterstitialFullActivity.class, shown).setup();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NorriraExample")) {
            System.out.println("example: " + item.msg);
        }
    }
}
