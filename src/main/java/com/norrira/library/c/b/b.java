package com.norrira.library.c.b;

/**
 * Builds the switch animators; cover makes the new view slide in over the old one.
 */
public class b {
    /**
     * From right to left.
     */
    public static a a(boolean cover) {
        return new a(1, 0, cover);
    }

    /**
     * From left to right.
     */
    public static a b(boolean cover) {
        return new a(-1, 0, cover);
    }

    /**
     * From top to bottom.
     */
    public static a c(boolean cover) {
        return new a(0, -1, cover);
    }

    /**
     * From bottom to top.
     */
    public static a d(boolean cover) {
        return new a(0, 1, cover);
    }
}
