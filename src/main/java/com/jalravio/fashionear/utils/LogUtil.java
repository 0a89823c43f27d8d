/*
 * Forwards a tag, a message and an exception to Log.e.
 */
package com.jalravio.fashionear.utils;

import android.util.Log;

public class LogUtil {

    public static void error(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
