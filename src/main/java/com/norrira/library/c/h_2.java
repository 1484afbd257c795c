/*
 * Scales dp by the screen density and adds 0.5 before truncating, so 10 dp at density 1.5 gives
 * 15.
 */
package com.norrira.library.c;

import android.content.Context;

/**
 * Converts dp to pixels.
 */
public class h_2 {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
