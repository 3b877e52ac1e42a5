/*
 * Hands the new application to SdkInterface.appInit as soon as the process creates it, before any
 * activity starts.
 */
package org.cocos2dx.javascript;

import android.app.Application;

public class WtApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化游戏
        SdkInterface.appInit(this);
    }
}
