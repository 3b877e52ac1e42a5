// Stand-in for the Cocos engine's Java to JS bridge: there are no game scripts here, so each script is logged (tag "JS").
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String js) {
        Log.i("JS", js);
    }
}
