package com.norrira.library.b;

import android.content.Context;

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
    public static boolean a() {
        return sInitialized != null && sInitialized == c.a();
    }

    /**
     * Ask the server in the background and call back on the main thread; unless force, an earlier
     * success answers at once.
     */
    public static void a(Context context, boolean force, final a callback) {
        if (!force && a()) {
            callback.a(true);
            return;
        }
        final a_2 configuration = c.a();
        com.norrira.library.b.b.a.a("init", new com.norrira.library.b.b.a.b() {
            @Override
            public void a(Integer status, String body) {
                boolean success = status != null && status == 200;
                if (success) {
                    sInitialized = configuration;
                }
                callback.a(success);
            }
        });
    }
}
