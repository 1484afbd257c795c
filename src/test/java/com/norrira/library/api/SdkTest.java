package com.norrira.library.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.norrira.library.c.c_2;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in ad server once for the run, as its own process, and points each test's
 * application at it. c_2.a is cleared before each test, so that each one starts the SDK anew.
 */
public abstract class SdkTest {
    static final List<String> requests = new CopyOnWriteArrayList<String>();
    static String server;
    Application app;

    @Before
    public void pointAtServer() throws IOException {
        synchronized (SdkTest.class) {
            if (server == null) {
                final Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
                    + File.separator + "java", "stubs/AdServer.java", "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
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
        final Boolean[] result = new Boolean[1];
        NorriraManager.initialize(success -> result[0] = success);
        idleUntil(() -> result[0] != null);
        return result[0];
    }

    /**
     * Run the main looper until done, for ten seconds at most.
     */
    static void idleUntil(BooleanSupplier done) {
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
}
