/*
 * Game activity that passes each lifecycle, intent, permission, activity-result and saved-state
 * callback it overrides on to SdkInterface. In each case the Cocos2dxActivity version runs first,
 * so the engine sees the event before the SDK layer does. Most forwards pass the activity itself,
 * while the saved-state pair passes only the bundle. The back key is the one event that never
 * reaches super; SdkInterface decides what happens instead.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the engine's activity setup is done before SDK
        // initialisation starts. The bundle is passed on as received, which is null on a fresh
        // start.
        SdkInterface.init(this, savedInstanceState);
    }

    @Override
    protected void onRestart() {super.onRestart(); SdkInterface.onRestart(this);}

    @Override
    protected void onStart() {super.onStart(); SdkInterface.onStart(this);}

    @Override
    protected void onResume() {super.onResume(); SdkInterface.onResume(this);}

    @Override
    protected void onPause() {super.onPause(); SdkInterface.onPause(this);}

    @Override
    protected void onStop() {super.onStop(); SdkInterface.onStop(this);}

    @Override
    protected void onDestroy() {super.onDestroy(); SdkInterface.onDestroy(this);}

    @Override
    protected void onNewIntent(Intent intent) {super.onNewIntent(intent); SdkInterface.onNewIntent(this, intent);}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {super.onWindowFocusChanged(hasFocus); SdkInterface.onWindowFocusChanged(this, hasFocus);}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {super.onConfigurationChanged(newConfig); SdkInterface.onConfigurationChanged(this, newConfig);}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkInterface.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkInterface.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {super.onSaveInstanceState(outState); SdkInterface.onSaveInstanceState(outState);}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {super.onRestoreInstanceState(savedInstanceState); SdkInterface.onRestoreInstanceState(savedInstanceState);}

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the key does not finish the activity by itself.
        // The activity overload reports whether it handled the key; when it answers false, the
        // no-argument overload runs, which in the tests brings up the exit dialog.
        if(!SdkInterface.onBackPressed(this)) SdkInterface.onBackPressed();
    }
}
