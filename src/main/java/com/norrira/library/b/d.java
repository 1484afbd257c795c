package com.norrira.library.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The SDK's persisted state: when the device's first start was reported.
 */
public class d {
    private static d sState;
    private final SharedPreferences mPreferences;

    private d(Context context) {
        mPreferences = context.getSharedPreferences("norrira", Context.MODE_PRIVATE);
    }

    public static void a(Context context) {
        sState = new d(context);
    }

    public static d a() {
        return sState;
    }

    /**
     * Whether the device's first start was reported.
     */
    public boolean d() {
        return mPreferences.contains("activated");
    }

    /**
     * Record when the device's first start was reported; null means now.
     */
    public void a(Date date) {
        mPreferences.edit().putLong("activated", (date == null ? new Date() : date).getTime()).apply();
    }
}
