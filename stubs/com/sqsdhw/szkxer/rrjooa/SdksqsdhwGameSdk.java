// Stand-in for the channel SDK (sign-in and billing service, not rebuilt): each call answers through the
// callbacks at once. It takes no payment: pay answers unpaid unless a test's own call has set it paid.
package com.sqsdhw.szkxer.rrjooa;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.sqsdhw.szkxer.callback.SdksqsdhwInterface;
import com.sqsdhw.udctbx.vejkwk.reqvkb.GsonUtil;

import java.util.UUID;

public class SdksqsdhwGameSdk {

    private static final SdksqsdhwGameSdk sInstance = new SdksqsdhwGameSdk();
    private static boolean sPaid = false;
    private SdksqsdhwInterface mCallback;
    private int mLastUid = 0;

    public static SdksqsdhwGameSdk getInstance() {
        return sInstance;
    }

    /** For tests only: whether pay answers paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void initsqsdhwSdk(Activity activity, SdksqsdhwInterface callback) {
        mCallback = callback;
        callback.initSuc("init success");
    }

    public void loginsqsdhwAccount(Activity activity) {
        mCallback.onLoginSuc("{\"uid\":\"" + (++mLastUid) + "\",\"token\":\"" + UUID.randomUUID() + "\"}");
    }

    public void logoutsqsdhwAccount(Activity activity, boolean shouldRelogin) {
        mCallback.onLogout(shouldRelogin);
    }

    public void exitsqsdhw(Activity activity) {
        mCallback.onExit();
    }

    public void startsqsdhwPay(Activity activity, SdksqsdhwPayBean payBean) {
        if(sPaid) mCallback.onPaySuc(String.valueOf(payBean.getTotalPrice()));
        else mCallback.onPayFail("unpaid");
    }

    public void uploadsqsdhwData(Activity activity, SdksqsdhwUserBean userBean) {
        Log.i("Sdksqsdhw", "upload: " + GsonUtil.GsonToString(userBean));
    }

    public void onRestart(Activity activity) {}
    public void onStart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onNewIntent(Activity activity, Intent intent) {}
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {}
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {}
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {}
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public void onBackPressed(Activity activity) {}
}
