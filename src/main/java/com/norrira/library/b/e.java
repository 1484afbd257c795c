/*
 * Reads the Settings.Secure ANDROID_ID once at construction and returns that same string from
 * every id() call.
 */
package com.norrira.library.b;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id.
 */
public class e {
    private final String mID;

    public e(Context context) {
        mID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String id() {
        return mID;
    }
}
