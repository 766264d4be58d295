package com.licheedev.myutils;

import android.util.Log;

/**
 * Stand-in for LogPlus (not served): logs to android.util.Log under the caller's class name.
 */
public class LogPlus {

    public static void e(String msg) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.e(caller.getClassName(), msg);
    }
}
