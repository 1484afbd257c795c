package com.norrira.library.c;

/**
 * String checks.
 */
public class s {
    /**
     * Whether the string is null or empty.
     */
    public static boolean a(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Null-safe equals.
     */
    public static boolean a(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Whether the string matches the regular expression.
     */
    public static boolean b(String value, String regex) {
        return value != null && value.matches(regex);
    }
}
