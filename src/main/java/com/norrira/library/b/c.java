package com.norrira.library.b;

import android.content.Context;

/**
 * Holds the configuration in force.
 */
public class c {
    private static a_2 sConfiguration;

    public static a_2 a() {
        return sConfiguration;
    }

    /**
     * Put a default configuration.
     */
    public static void a(Context context) {
        sConfiguration = new a_2(context);
    }

    public static void a(a_2 configuration) {
        sConfiguration = configuration;
    }
}
