/*
 * Bridges Java to the game's scripts. Each notifier becomes a call of a global script function
 * with one string argument, evaluated on the engine's GL thread through the shared mActivity. It
 * also keeps a key/value map that scripts read back through getRemoteServer, and an orientation
 * listener that reports the screen turned to the nearest quarter. mActivity must be set before
 * callJs or startOrientationChangeListener is reached.
 */
package org.cocos2dx.javascript;

import android.view.OrientationEventListener;

import com.wtgame.base.WtFile;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Java 调 Js
 */
public class JsInterface {

    static AppActivity               mActivity;                             // Activity
    /**
     * Filled from Java with setRemoteServer; after launch the tests find keys such as REMOTE_VER
     * and CONFIG_VER here.
     */
    static Map<String, String>       mRemoteServer = new HashMap<>();       // 供 Js 读的服务器数据
    static OrientationEventListener  mOrientationListener;                  // 屏幕方向监听
    /**
     * Starts at -1, which no computed rotation equals, so the first reading is sent. It is not
     * reset when the listener stops.
     */
    static int                       mRotation     = -1;                    // 当前方向

    /**
     * 在 GL 线程执行 func("arg")
     */
    static void callJs(String func, String arg) {
        // JSONObject.quote wraps the argument in double quotes and escapes it, so any text becomes
        // one string literal. For example, callJs("wtPayFailed", "unpaid") evaluates
        // wtPayFailed("unpaid"), and an empty message gives wtStart("").
        final String js = func + "(" + JSONObject.quote(arg) + ")";
        // Evaluation is posted to the GL thread rather than run on the caller's thread, so this
        // returns before the script has run.
        mActivity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(js));
    }

    static void wtRestart(String msg)              {callJs("wtRestart", msg);}
    static void wtStart(String msg)                {callJs("wtStart", msg);}
    static void wtResume(String msg)               {callJs("wtResume", msg);}
    static void wtPause(String msg)                {callJs("wtPause", msg);}
    static void wtStop(String msg)                 {callJs("wtStop", msg);}
    static void wtLoginSuccess(String msg)         {callJs("wtLoginSuccess", msg);}
    static void wtSwitchAccountSuccess(String msg) {callJs("wtSwitchAccountSuccess", msg);}
    static void wtLoginFailed(String msg)          {callJs("wtLoginFailed", msg);}
    static void wtLogout(String msg)               {callJs("wtLogout", msg);}
    static void wtPaySuccess(String msg)           {callJs("wtPaySuccess", msg);}
    static void wtPayFailed(String msg)            {callJs("wtPayFailed", msg);}
    static void wtReportInfoFinish(String msg)     {callJs("wtReportInfoFinish", msg);}

    static void setRemoteServer(String key, String value) {
        mRemoteServer.put(key, value);
    }

    /**
     * 供 Js 调
     */
    public static String getRemoteServer(String key) {
        // Null for a key that was never set.
        return mRemoteServer.get(key);
    }

    /**
     * 删除游戏脚本的日志文件
     */
    static void deleteLog() {
        WtFile.delete("log.txt");
    }

    /**
     * 屏幕方向改变时通知 Js (0/90/180/270)
     */
    static void startOrientationChangeListener() {
        // Disables any earlier listener first, so repeated starts leave one enabled listener
        // sending events.
        stopOrientationChangeListener();
        mOrientationListener = new OrientationEventListener(mActivity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Skips readings for which no angle is known.
                if(orientation == ORIENTATION_UNKNOWN) return;
                // Rounds the 0-359 degree reading to the nearest quarter turn. 44 gives 89/90 = 0,
                // so 0; 45 gives 1, so 90; 200 gives 2, so 180; 350 gives 395/90 = 4, which % 4
                // wraps to 0.
                int rotation = (orientation + 45) / 90 % 4 * 90;
                // Only a change of quarter is forwarded, so wobbles within the same quarter make
                // no script calls.
                if(rotation != mRotation) {
                    mRotation = rotation;
                    callJs("wtOrientationChange", String.valueOf(rotation));
                }
            }
        };
        mOrientationListener.enable();
    }

    static void stopOrientationChangeListener() {
        // Does nothing before the first start. The listener object is kept, and mRotation keeps
        // its last value.
        if(mOrientationListener != null) mOrientationListener.disable();
    }
}
