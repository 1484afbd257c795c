package com.norrira.library.b;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * Initializes the app with the server (path init) and remembers a success for the configuration
 * in force.
 */
public class j {
    public interface a {
        void a(boolean success);
    }

    private static a_2 sInitialized;

    /**
     * Whether the configuration in force has been initialized.
     */
    public static boolean isInitialized() {
        return sInitialized != null && sInitialized == c.a();
    }

    /**
     * Ask the server in the background and call back on the main thread; unless force, an earlier
     * success answers at once.
     */
    public static void a(Context context, boolean force, final a callback) {
        if (!force && isInitialized()) {
            callback.a(true);
            return;
        }
        final a_2 configuration = c.a();
        com.norrira.library.b.b.a.send("init", new com.norrira.library.b.b.a.Callback() {
            @Override
            public void answered(Integer status, String body) {
                boolean success = status != null && status == HttpURLConnection.HTTP_OK;
                if (success) {
                    sInitialized = configuration;
                }
                callback.a(success);
            }
        });
    }
}
