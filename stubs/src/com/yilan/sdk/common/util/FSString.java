/*
 * Stand-in for the Yilan video SDK's FSString (com.yilan.sdk.common.util): the name of the
 * process with the given pid. Not the real library.
 */
package com.yilan.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;

public class FSString {

    /** The running process with this pid, else the package name (the main process's name). */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
