// Stand-in for the channel SDK's callback interface.
package com.sqsdhw.szkxer.callback;

public interface SdksqsdhwInterface {
    void initSuc(String msg);
    void initFailed(String msg);
    void onLoginSuc(String data);
    void onLoginFailed(String msg);
    void onLogout(boolean shouldRelogin);
    void onPaySuc(String realPrice);
    void onPayFail(String msg);
    void onExit();
    void onResult(int id, String msg);
}
