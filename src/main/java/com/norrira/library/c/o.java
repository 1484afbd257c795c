package com.norrira.library.c;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Process information.
 */
public class o {
    /**
     * Get the name of the process with the given pid, or null when it is not found.
     */
    public static String a(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
}
