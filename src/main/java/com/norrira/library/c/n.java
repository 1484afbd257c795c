package com.norrira.library.c;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's logger: its tag, the lowest priority printed and the priority of its messages are
 * set through the builder {@link a}.
 */
public class n {
    private static String sTag = "NorriraLib";
    private static int sLevel = Log.VERBOSE;
    private static int sPriority = Log.DEBUG;

    /**
     * Log one message.
     */
    public static void a(String msg) {
        if (sPriority >= sLevel) {
            Log.println(sPriority, sTag, msg);
        }
    }

    public static class a {
        private String mTag;
        private int mLevel = Log.VERBOSE;

        public a(Context context) {
            mTag = context.getPackageName();
        }

        /**
         * Set the tag.
         */
        public a a(String tag) {
            mTag = tag;
            return this;
        }

        /**
         * Set the lowest priority that is printed.
         */
        public a a(int level) {
            mLevel = level;
            return this;
        }

        /**
         * Put the settings in force, with the priority that messages get.
         */
        public void b(int priority) {
            sTag = mTag;
            sLevel = mLevel;
            sPriority = priority;
        }
    }
}
