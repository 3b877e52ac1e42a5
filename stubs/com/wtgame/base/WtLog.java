// Stand-in for the studio library's log helper (no registry serves it): Log.e while mIsLog is on.
package com.wtgame.base;

import android.util.Log;

public class WtLog {

    public static boolean mIsLog = false;

    public static void e(String msg) {
        e("WtLog", msg, null);
    }

    public static void e(String tag, String msg, Exception e) {
        if(mIsLog) Log.e(tag, msg, e);
    }
}
