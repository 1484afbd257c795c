package com.norrira.library.b;

import android.content.Context;

/**
 * Reports the device's first start (path activate).
 */
public class i {
    public static void a(Context context, String appKey) {
        com.norrira.library.b.b.a.send("activate", null);
    }
}
