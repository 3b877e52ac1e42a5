/*
 * Looks up resource ids by name at run time instead of through compiled R fields, storing them in
 * static fields grouped by resource type. The fields hold 0 until init runs.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.res.Resources;

/**
 * 资源 id (按名字查找)
 */
public class WtRes {

    public static class mipmap {
        public static int wtgame_ic_launcher;
    }

    public static class string {
        public static int wtgame_exit_tips;
        public static int wtgame_sure;
        public static int wtgame_cancel;
    }

    static void init(Context context) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        // getIdentifier returns 0 when the app's package has no resource of that name and type, so
        // a missing resource shows up as id 0 rather than as an exception.
        mipmap.wtgame_ic_launcher = res.getIdentifier("wtgame_ic_launcher", "mipmap", pkg);
        string.wtgame_exit_tips   = res.getIdentifier("wtgame_exit_tips", "string", pkg);
        string.wtgame_sure        = res.getIdentifier("wtgame_sure", "string", pkg);
        string.wtgame_cancel      = res.getIdentifier("wtgame_cancel", "string", pkg);
    }
}
