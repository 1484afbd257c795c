/*
 * Base for the API tests. Its @Before launches the ad server at most once per JVM, then resets the
 * application's server address and the request log. initialize and load call the SDK and pump the
 * main looper until the matching callback arrives. Callbacks of all three ad kinds write the same
 * short strings, so tests compare whole event lists.
 */
package com.norrira.library.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrira.library.c.c_2;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in ad server once for the run, as its own process, and points each test's
 * application at it; c_2.a is cleared so that each test starts the SDK anew. Records the ads'
 * callbacks in events.
 */
public abstract class SdkTest implements NorriraBanner.Callback, NorriraFocus.Callback, NorriraInterstitial.Callback {
    /**
     * The reader thread writes to this while tests read it, hence a copy-on-write list.
     */
    static final List<String> requests = new CopyOnWriteArrayList<String>();
    static String server;
    /**
     * JUnit makes a new instance per test, so this starts empty each time.
     */
    final List<String> events = new ArrayList<String>();
    Application app;

    @Before
    public void pointAtServer() throws IOException {
        synchronized (SdkTest.class) {
            if (server == null) {
                // Launched as a single-file source program with port 0, so the server picks a free
                // port. Its errors go to the test's own stderr.
                Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/AdServer.java", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // Blocks until the server prints its address, its first line of output.
                server = out.readLine();
                new Thread(() -> out.lines().forEach(requests::add)).start();
            }
        }
        app = RuntimeEnvironment.getApplication();
        serverAt(server);
        c_2.a = null;
        requests.clear();
    }

    void serverAt(String address) {
        Bundle metaData = new Bundle();
        metaData.putString("NORRIRA_SERVER", address);
        app.getApplicationInfo().metaData = metaData;
    }

    /**
     * Start the SDK and initialize it, waiting for the callback.
     */
    boolean initialize(String appKey) {
        NorriraManager.start(app, "demo_app", appKey, "channel_1");
        // A one-element array lets the lambda store the result. If no callback comes within the
        // ten seconds, it stays null and unboxing it throws NullPointerException.
        Boolean[] result = new Boolean[1];
        NorriraManager.initialize(success -> result[0] = success);
        idleUntil(() -> result[0] != null);
        return result[0];
    }

    /**
     * Run a load and wait for the event that it calls back.
     */
    String load(Runnable load) {
        int before = events.size();
        load.run();
        idleUntil(() -> events.size() > before);
        // The first event after those already present. If none arrived, get throws
        // IndexOutOfBoundsException.
        return events.get(before);
    }

    /**
     * Run the main looper until done, for ten seconds at most.
     */
    static void idleUntil(BooleanSupplier done) {
        // 500 rounds of 20 ms make the ten seconds. A timeout raises nothing here; the caller's
        // next assertion decides. The last idle runs work posted during the final wait.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static long count(String prefix) {
        return requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    /**
     * Depth first: a view's own text, then its children in index order, which is the order the
     * tests index into.
     */
    static List<TextView> texts(View view) {
        List<TextView> found = new ArrayList<TextView>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    public void bannerDidDisplayed(NorriraBanner banner, int result) {
        events.add("loaded " + result);
    }

    public void bannerDidSelected(NorriraBanner banner) {
        events.add("selected");
    }

    public void norriraFocusDidPreparedAd(NorriraFocus norriraFocus, int result) {
        events.add("loaded " + result);
    }

    public void norriraFocusDidSelected(NorriraFocus norriraFocus) {
        events.add("selected");
    }

    public void interstitialLoadComplete(NorriraInterstitial interstitial, int result) {
        events.add("loaded " + result);
    }

    public void interstitialDidSelected(NorriraInterstitial interstitial) {
        events.add("selected");
    }

    public void interstitialDidClosed(NorriraInterstitial interstitial) {
        events.add("closed");
    }
}
