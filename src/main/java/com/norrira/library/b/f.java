/*
 * Holds one process-wide device record. a(Context) creates it and records the screen size once,
 * and a(e) must follow to attach the id source that deviceID uses.
 */
package com.norrira.library.b;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.norrira.library.a.b;

/**
 * Device info: system, model, screen size in pixels and the device's id.
 */
public class f {
    private static f sInfo;
    private final b mScreen;
    private e mDevice;

    private f(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This is a snapshot, so later rotation or display changes do not update it.
        mScreen = new b(metrics.widthPixels, metrics.heightPixels);
    }

    public static void a(Context context) {
        sInfo = new f(context);
    }

    /**
     * Throws NullPointerException if a(Context) has not run yet.
     */
    public static void a(e device) {
        sInfo.mDevice = device;
    }

    public static f a() {
        return sInfo;
    }

    public String b() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String c() {
        return Build.MODEL;
    }

    /**
     * The device's id.
     */
    public String deviceID() {
        return mDevice.id();
    }

    /**
     * Screen size in pixels.
     */
    public b t() {
        return mScreen;
    }
}
