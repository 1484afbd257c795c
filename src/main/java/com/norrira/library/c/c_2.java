package com.norrira.library.c;

import android.content.Context;

/**
 * Holds the application context, set by NorriraManager.start.
 */
public class c_2 {
    public static Context a;
}
