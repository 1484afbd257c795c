package com.norrira.library.a;

/**
 * A size: a is the width, b the height.
 */
public class b {
    public int a;
    public int b;

    public b(int width, int height) {
        a = width;
        b = height;
    }
}
