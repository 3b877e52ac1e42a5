/*
 * Connects the Android application and activity lifecycle, a hot-update module, a login/payment
 * SDK singleton and the JavaScript game layer, using only static methods and static fields.
 * appInit runs first with the Application: it configures the update module from Config and routes
 * its version callbacks into RealTimeVer and JsInterface. init then stores the activity, starts
 * cached fetches of a config string and a server QQ value, and registers the SDK callback object.
 * Calls from JS (login, logout, pay, report) are gated by Config.OpenSdk and mIsInit, then go
 * through the SDK or HTTP requests to Config.LoginHost. Results return to JS through payCall,
 * loginCall and logoutCall, while flags such as mIsLogin, mIsPaying and mIsReqLogin carry state
 * between those calls and the SDK callbacks.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.sqsdhw.szkxer.callback.SdksqsdhwInterface;
import com.sqsdhw.szkxer.rrjooa.SdksqsdhwGameSdk;
import com.sqsdhw.szkxer.rrjooa.SdksqsdhwPayBean;
import com.sqsdhw.szkxer.rrjooa.SdksqsdhwUserBean;
import com.sqsdhw.udctbx.vejkwk.reqvkb.GsonUtil;
import com.wtgame.base.WtFile;
import com.wtgame.base.WtLog;
import com.wtgame.base.WtUtil;
import com.wtgame.hotupdate.WthuActivity;
import com.wtgame.hotupdate.WthuConfig;
import com.wtgame.hotupdate.WthuRealTimeListener;
import com.wtgame.http.OKHttp;
import com.wtgame.permission.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state is static, so one process holds a single copy of the login and pay flags and a single
 * activity reference, which init replaces each time it runs.
 */
public class SdkInterface {

    // =====================================< Static >===========================================

    static String   TAG                = "SdkInterface";
    /**
     * Filled lazily by getSdkChannel; null means the meta-data has not been read yet, and "" means
     * it was read but was absent.
     */
    static String   mSdkChannel        = null;               // SDK 渠道号
    /**
     * Stays null until requestServerQQ gets code 1 with show true; asynServerQQ treats null as
     * "not fetched yet" and requests again.
     */
    static String   mServerQQ          = null;               // 游戏 群号 QQ
    /**
     * Set in both initSuc and initFailed, so it marks that the SDK has answered init either way;
     * calls gated on it proceed after a failed init too.
     */
    static boolean  mIsInit            = false;              // SDK 是否初始化
    /**
     * Passed as the timeout to each of the four HTTP requests in this class.
     */
    static long     mNetTimeOutSecond  = 60L;                // 网络超时秒
    /**
     * Taken from data.exparam in the checkLogin reply; requestServerQQ sends it, and at startup,
     * before any login, it is still null.
     */
    static String   mPlatform;                               // 平台名
    /**
     * Request code for the permission request made in sdkLogin; onRequestPermissionsResult matches
     * on it before continuing the login.
     */
    static int      mPermissionCode    = 10000;              // 权限处理码
    /**
     * Raw text of the first config reply, whatever it contains; once set, asynConfig answers from
     * it without another request.
     */
    static String   mStrCfg            = null;               // 游戏 配置参数
    /**
     * Count returned by Permission.requestPermission; a value above 0 means login waits for
     * onRequestPermissionsResult, which resets it to 0.
     */
    static int      mPermissionSize    = 0;                  // 权限个数
    static AppActivity      mActivity;           // Activity
    /**
     * Written only by loginCall (the result) and logoutCall (false); it chooses switch-account
     * over login success and gates logout, switchAccount and the SDK exit on back press.
     */
    static boolean  mIsLogin           = false;              // 是否登录
    /**
     * Blocks a second pay while one is in progress; only payCall clears it, so every pay path must
     * end in payCall.
     */
    static boolean  mIsPaying          = false;              // 是否支付
    /**
     * Last JSON passed to sdkReport, read later by sdkReportInfo, including from onExit; while it
     * is null, sdkReportInfo throws inside its try and only logs.
     */
    static JSONObject       mRoleJson;           // 角色信息 json
    static WtApplication    mApplication;        // Application
    /**
     * Set when JS asks to log in before the SDK has answered init; only initSuc replays it.
     */
    static boolean          mIsReqLogin        = false;              // 是否请求登录

    /**
     * 初始化游戏
     * @param application WtApplication
     */
    static void appInit(WtApplication application) {
        // Kept for the manifest meta-data lookups in getSdkChannel and requestServerQQ.
        mApplication = application;

        // Set before the first WtLog call so that call already follows Config.OpenLog.
        WtLog.mIsLog = Config.OpenLog;
        WtLog.e("WtApplication initGame");

        // 初始化资源文件
        WtRes.init(application);
        // 初始化文件工具
        WtFile.init(application);
        // 初始化快速热更新版本
        RealTimeVer.initLocalVerJson();

        /* 更新模块配置 */
        WthuConfig config = new WthuConfig();
        config.TAG = Config.TAG;                // 调试
        config.Gid = Config.Gid;                // 游戏 gid

        config.Res = Config.Res;
        config.Test = Config.Test;
        config.ResDir = Config.ResDir;
        config.ResHost = Config.ResHost;
        config.VerHost = Config.VerHost;
        config.PackVer = Config.PackVer;
        config.RealVer = Config.RealVer;
        config.IconId = WtRes.mipmap.wtgame_ic_launcher;
        // Config.OpenNotify selects id 100; otherwise 0 is passed.
        config.NotificationId = Config.OpenNotify ? 100 : 0;

        // Bare file names with no directory part, handed to the update module as the client files
        // it ignores.
        List<String> ignoreFiles = new ArrayList<>();
        ignoreFiles.add("com.png");
        ignoreFiles.add("config.js");
        ignoreFiles.add("settings.js");
        ignoreFiles.add("cocos2d-js-min.js");
        ignoreFiles.add("style-desktop.css");
        ignoreFiles.add("style-mobile.css");
        ignoreFiles.add("favicon.ico");
        ignoreFiles.add("splash.png");
        ignoreFiles.add("index.html");
        ignoreFiles.add("main.js");

        config.ClientIgnoreFiles = ignoreFiles;

        // "client" updates ClientVer and JS key REMOTE_VER, "config" updates ConfigVer and
        // CONFIG_VER; any other key is ignored.
        WthuActivity.setVersionListener((key, ver)->{
            if(key.equals("client")) {
                Config.ClientVer = ver;
                JsInterface.setRemoteServer("REMOTE_VER", ver);
            }
            else if(key.equals("config")) {
                Config.ConfigVer = ver;
                JsInterface.setRemoteServer("CONFIG_VER", ver);
            }
        });

        WthuActivity.setRealTimeListener(new WthuRealTimeListener() {
            @Override
            public void onVersion(String key, String ver, JSONArray files) {
                if(key.equals("remote")) {
                    RealTimeVer.setNewRemote(ver, files);
                }
                else if(key.equals("clientremote")) {
                    RealTimeVer.setNewClientRemote(ver, files);
                }
            }

            @Override
            public void onRealTime(String key, boolean open) {
                // Closing a channel first drops its pending version and file list; setNewRealTime
                // then records the open state for every key, known or not.
                if(!open) {
                    if(key.equals("remote")) {
                        RealTimeVer.clearNewRemote();
                    }
                    else if(key.equals("clientremote")) {
                        RealTimeVer.clearNewClientRemote();
                    }
                }

                // Runs for both open and closed states, after any clearing above.
                RealTimeVer.setNewRealTime(key, open);
            }

            @Override
            public void onFinish() {
                // 检查完成后保存新的快速热更新的版本文件
                RealTimeVer.saveNewVerJson();
            }
        });

        // Reports a first launch while AppActivity has no context yet, that is, before any
        // activity has run in this process.
        WthuActivity.setFirstLaunchListener(()->{
            // 第一次启动判断（第一次时首次更新）
            return AppActivity.getContext() == null;
        });

        /* 初始化 */
        WthuActivity.init(AppActivity.class, config);
    }

    /**
     * 初始化 Activity
     * @param activity Activity
     * @param data Bundle
     */
    static void init(final AppActivity activity, Bundle data) {
        loge("init");

        // Must come first: initGame and initSdk both read mActivity.
        mActivity = activity;

        // initGame runs before initSdk, so the startup config and QQ requests are already in
        // flight when the SDK is initialised.
        initGame();

        initSdk();
    }

    /**
     * 初始化游戏
     */
    static void initGame() {
        /*
        * 异步加载配置
        * */
        asynConfig();

        /*
        * 异步加载游戏 QQ
        * */
        asynServerQQ();

        // These WtUtil calls take the activity stored just above, so they act on the current
        // window.
        WtUtil.hideBar(mActivity);
        WtUtil.setLightNormallyOn(mActivity);
        WtUtil.setTranslucentStatus(mActivity);

        /*
        * JsInterface 初始化
        * */
        JsInterface.mActivity = mActivity;
        // JsInterface gets the activity before its own calls below, which may need it.
        JsInterface.deleteLog();
        // Started here and stopped in onDestroy.
        JsInterface.startOrientationChangeListener();
    }

    /**
     * 初始化 SDK
     */
    static void initSdk() {
        // With the SDK off, mIsInit stays false, so shortcut, attention, shareMenu and report do
        // nothing and login returns early.
        if(!Config.OpenSdk) return;

        loge( "initSdk");

        /*
        * 初始化 SDK
        * */
        SdksqsdhwGameSdk.getInstance().initsqsdhwSdk(mActivity, new SdksqsdhwInterface() {
            @Override
            public void initSuc(String msg) {
                loge( "sdkInitCall: succ msg = " + msg);
                mIsInit = true;

                /*
                * 请求登录
                * */
                if(mIsReqLogin) {
                    // Cleared before sdkLogin so a queued request is replayed only once.
                    mIsReqLogin = false;
                    sdkLogin();
                }
            }

            @Override
            public void initFailed(String msg) {
                loge( "sdkInitCall: fail msg = " + msg);
                // Also set on failure, so later login calls go straight to sdkLogin.
                mIsInit = true;
            }

            @Override
            public void onLoginSuc(String data) {
                // JS hears nothing yet; the result arrives only after checkLogin's server reply.
                checkLogin(data);
            }

            @Override
            public void onLoginFailed(String msg) {
                loginCall(false, "sdkLoginCall: fail: msg = " + msg);
            }

            @Override
            public void onLogout(boolean shouldRelogin) {
                loge( "sdkLogoutCall: shouldRelogin = " + shouldRelogin);
                 // Builds the JSON by concatenation, for example shouldRelogin true gives
                 // {"login":true}.
                 logoutCall("{\"login\":" + shouldRelogin + "}");
            }

            @Override
            public void onPaySuc(String realPrice) {
                payCall(true, realPrice);
            }

            @Override
            public void onPayFail(String msg) {
                payCall(false, msg);
            }

            @Override
            public void onExit() {
                loge( "sdkExitCall");
                // Reports type 5 with the last role data, then end() finishes the activity and
                // exits the process.
                sdkReportInfo(5);
                end();
            }

            @Override
            public void onResult(int id, String msg) {
                loge( "sdkOtherCall: code = " + id + " msg = " + msg);
            }
        });
    }


    // =====================================< Activity Methods>==================================================


    static void onRestart(AppActivity activity) {
        loge("onRestart");
        // Each lifecycle hook tells JS first, then forwards to the SDK.
        JsInterface.wtRestart("");
        SdksqsdhwGameSdk.getInstance().onRestart(activity);
    }


    static void onStart(AppActivity activity) {
        loge("onStart");
        JsInterface.wtStart("");
        SdksqsdhwGameSdk.getInstance().onStart(activity);
    }

    static void onResume(AppActivity activity) {
        loge("onResume");
        JsInterface.wtResume("");
        SdksqsdhwGameSdk.getInstance().onResume(activity);
    }


    static void onPause(AppActivity activity) {
        loge("onPause");
        JsInterface.wtPause("");
        SdksqsdhwGameSdk.getInstance().onPause(activity);
    }

    static void onStop(AppActivity activity) {
        loge("onStop");
        JsInterface.wtStop("");
        SdksqsdhwGameSdk.getInstance().onStop(activity);
    }

    static void onDestroy(AppActivity activity) {
        loge("onDestroy");
        // Stops the listener started in initGame.
        JsInterface.stopOrientationChangeListener();
        SdksqsdhwGameSdk.getInstance().onDestroy(activity);
    }

    static void onNewIntent(AppActivity activity, Intent intent) {
        SdksqsdhwGameSdk.getInstance().onNewIntent(activity, intent);
        // The intent text is built only when logging is on.
        if (intent != null && WtLog.mIsLog) {
            loge("onNewIntent intent = " + intent.toString());
        }
    }

    static void onWindowFocusChanged(AppActivity activity, boolean hasFocus) {
        SdksqsdhwGameSdk.getInstance().onWindowFocusChanged(activity, hasFocus);
        loge("onWindowFocusChanged: hasFocus = " + hasFocus);
    }

    static void onConfigurationChanged(AppActivity activity, Configuration newConfig) {
        SdksqsdhwGameSdk.getInstance().onConfigurationChanged(activity, newConfig);
        if (newConfig != null && WtLog.mIsLog) {
            loge("onConfigurationChanged " + newConfig.toString());
        }
    }

    static void onRequestPermissionsResult(AppActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        loge("onRequestPermissionsResult requestCode  = " + requestCode);
        if (permissions != null && WtLog.mIsLog) {
            loge("onRequestPermissionsResult permissions  = " + Arrays.toString(permissions));
        }
        if (grantResults != null && WtLog.mIsLog) {
            loge("onRequestPermissionsResult grantResults = " + Arrays.toString(grantResults));
        }

        SdksqsdhwGameSdk.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);

        // Continues only the permission request started by sdkLogin: same code and a pending
        // count. Login then proceeds whatever the grant results are.
        if (Config.OpenPermit && mPermissionCode == requestCode && mPermissionSize > 0) {
            loge("onRequestPermissionsResult mPermissionSize  = " + mPermissionSize);

            // Reset before logging in, so a repeated result with the same code does not log in
            // twice.
            mPermissionSize = 0;
            loge("onRequestPermissionsResult mPermissionSize  = " + mPermissionSize);

            // Uses the stored mActivity rather than the activity parameter.
            SdksqsdhwGameSdk.getInstance().loginsqsdhwAccount(mActivity);
        }
    }

    static void onActivityResult(AppActivity activity, int requestCode, int resultCode, Intent resultData) {
        SdksqsdhwGameSdk.getInstance().onActivityResult(activity, requestCode, resultCode, resultData);
        loge("onActivityResult requestCode  = " + requestCode);
        loge("onActivityResult resultCode  = " + resultCode);
        if (resultData != null && WtLog.mIsLog) {
            loge("onActivityResult resultData  = " + resultData.toString());
        }
    }

    static void onSaveInstanceState(Bundle outState) {
        if (outState != null && WtLog.mIsLog) {
            loge("onSaveInstanceState outState  = " + outState.toString());
        }
    }

    static void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && WtLog.mIsLog) {
            loge("onRestoreInstanceState savedInstanceState  = " + savedInstanceState.toString());
        }
    }

    /**
     * Forwards the back press to the SDK and always returns false.
     */
    static boolean onBackPressed(AppActivity activity) {
        SdksqsdhwGameSdk.getInstance().onBackPressed(activity);
        return false;
    }

    static void onBackPressed() {
        loge("onBackPressed");

        // sdkExit always returns true, so the confirm dialog appears only when the SDK is off or
        // no one is logged in.
        if(Config.OpenSdk && mIsLogin) {
            if(sdkExit()) return;
        }

        endGame();
    }

    /**
     * 结束游戏
     */
    static void endGame() {
        // Before init there is no activity to host the dialog, so nothing happens.
        if(mActivity == null) return;

        // Confirm calls end(); cancel only closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setMessage(WtRes.string.wtgame_exit_tips)
                .setPositiveButton(WtRes.string.wtgame_sure, (dialog, which) -> end())
                .setNegativeButton(WtRes.string.wtgame_cancel, null)
                .show();
    }

    /**
     * 结束游戏
     */
    static void end() {
        loge("end");
        // Unlike endGame there is no null check; mActivity must already be set.
        mActivity.finish();
        // Ends the whole process after finishing the activity, so no later lifecycle code is
        // relied on.
        System.exit(0);
    }


    // =====================================< 供 Js 调 >===========================================


    /**
     * 退出游戏
     */
    static void exit() {
        loge("exit");
        // Exit from JS takes the same route as the back key.
        onBackPressed();
    }

    static void login() {
        loge("login");

        if(!Config.OpenSdk) return;

        // If the SDK has not answered init yet, the request is queued for initSuc instead of being
        // lost.
        if(mIsInit) {
            mIsReqLogin = false;
            sdkLogin();
        }else mIsReqLogin = true;
    }

    static void logout() {
        loge("logout");

        // When the SDK is off, not ready or no one is logged in, JS still gets a logout with empty
        // data and mIsLogin is cleared.
        if(Config.OpenSdk && mIsInit && mIsLogin) {
            sdkLogout();
        } else logoutCall();
    }

    static void switchAccount() {
        loge("switchAccount");

        // Same fallback as logout; the SDK path only differs by the relogin flag passed in
        // sdkSwitchAccount.
        if(Config.OpenSdk && mIsInit && mIsLogin) {
            sdkSwitchAccount();
        } else logoutCall();
    }

    static void shortcut() {
        loge("shortcut");

        if(!Config.OpenSdk || !mIsInit) return;

        sdkShortcut();
    }

    static void attention() {
        loge("attention");

        if(!Config.OpenSdk || !mIsInit) return;

        sdkAttention();
    }

    static void shareMenu() {
        loge("shareMenu");

        if(!Config.OpenSdk || !mIsInit) return;

        sdkShareMenu();
    }

    /**
     * Checks run in order: SDK off, then not initialised, then already paying. The first two
     * report failure to JS at once.
     */
    static void pay(String info) {
        if(!Config.OpenSdk) {
            payCall(false, "pay sdk is close!");
            return;
        }

        if(!mIsInit) {
            payCall(false, "pay sdk is not init!");
            return;
        }

        // A second pay while the first is still open is only logged; JS gets no callback for it.
        if(!mIsPaying) {
            mIsPaying = true;
            requestOrder(info);
        } else loge("paying...");
    }

    static void report(String info) {
        loge("report: info = " + info);

        // Before init, no report reaches sdkReport, so mRoleJson is not set.
        if(!Config.OpenSdk || !mIsInit) return;

        sdkReport(info);
    }

    static void asynConfig() {
        asynConfig(null);
    }

    /**
     * With a cached string and no callback nothing happens. Calls made before the first reply
     * arrives each start another request, because mStrCfg is still null.
     */
    static void asynConfig(String cb) {
        String str = mStrCfg;

        if(str != null) {
            if(cb != null) {
                JsInterface.callJs(cb, str);
            }
        }else {
            requestConfig(cb);
        }
    }


    static void asynServerQQ() {
        asynServerQQ(null);
    }

    static void asynServerQQ(String cb) {
        // With the SDK off, JS gets "" without any request.
        if(!Config.OpenSdk) {
            qqCall(cb, "");
            return;
        }

        String qq = mServerQQ;
        if(qq != null) {
            qqCall(cb, qq);
        }else{
            requestServerQQ(cb);
        }
    }



    /**
     * The lookup result is cached, and a missing key becomes "", so later calls never repeat the
     * lookup.
     */
    static String getSdkChannel() {
        if(mSdkChannel == null) {
            mSdkChannel = WtUtil.getMetaDataFromAppication(mApplication, "SHUNBANG_SDK_CHANNEL_ID");
            if(mSdkChannel == null) mSdkChannel = "";
        }
        return mSdkChannel;
    }

    /**
     * A null callback makes this a no-op, which lets the startup calls only fill the cache.
     */
    static void qqCall(String cb, String qq) {
        if(cb != null) {
            JsInterface.callJs(cb, qq);
        }
    }


    // =====================================< Js Callback >==================================================

    /**
     * 支付回调
     * @param result result
     * @param msg msg
     */
    static void payCall(boolean result, String msg) {
        payCall(result, msg, null);
    }

    static void payCall(boolean result, String msg, Exception e) {
        // Cleared before anything else, so every outcome, including exceptions, allows the next
        // pay.
        mIsPaying = false;

        loge(msg, e);

        // On success msg is the realPrice string from onPaySuc.
        if(result) JsInterface.wtPaySuccess(msg);
        else JsInterface.wtPayFailed(msg);
    }

    /**
     * 登录回调
     * @param result result
     * @param msg msg
     */
    static void loginCall(boolean result, String msg) {
        loginCall(result, msg, null);
    }

    /**
     * mIsLogin still holds the previous state here: already logged in plus a new success gives
     * wtSwitchAccountSuccess, otherwise wtLoginSuccess.
     */
    static void loginCall(boolean result, String msg, Exception e) {
        loge(msg, e);
        if(result) {
            if(mIsLogin) JsInterface.wtSwitchAccountSuccess(msg);
            else JsInterface.wtLoginSuccess(msg);
        } else JsInterface.wtLoginFailed(msg);

        // A failed login also clears mIsLogin, even if someone was logged in before.
        mIsLogin = result;
    }

    /**
     * 注销回调
     */
    static void logoutCall() {
        logoutCall("");
    }

    /**
     * 注销回调
     * @param data data
     */
    static void logoutCall(String data) {
        loge(data);
        mIsLogin = false;
        // Downloads through RealTimeVer are turned off on every logout.
        RealTimeVer.canDownload(false);
        JsInterface.wtLogout(data);
    }

    /**
     * 退出
     * @return true: 弹窗 false: 无窗
     */
    static boolean sdkExit() {
        // Returns true unconditionally, so onBackPressed leaves the exit flow to the SDK.
        loge( "sdkExit");
        SdksqsdhwGameSdk.getInstance().exitsqsdhw(mActivity);
        return true;
    }


    // =====================================< SDK 供 Js 调 >======================================


    static void sdkLogin() {
        loge("sdkLogin");

        // With permissions on, login starts here only if nothing needs asking; otherwise
        // onRequestPermissionsResult starts it.
        if(Config.OpenPermit) {
            mPermissionSize = Permission.requestPermission(mActivity, mPermissionCode);
            if(mPermissionSize <= 0) {
                SdksqsdhwGameSdk.getInstance().loginsqsdhwAccount(mActivity);
            }
        }else{
            SdksqsdhwGameSdk.getInstance().loginsqsdhwAccount(mActivity);
        }
    }

    static void sdkLogout() {
        // false here and true in sdkSwitchAccount is the only difference between logout and switch
        // account.
        SdksqsdhwGameSdk.getInstance().logoutsqsdhwAccount(mActivity, false);
    }

    static void sdkSwitchAccount() {
        SdksqsdhwGameSdk.getInstance().logoutsqsdhwAccount(mActivity, true);
    }

    static void sdkShortcut() {

    }

    static void sdkAttention() {

    }

    static void sdkShareMenu() {

    }

    static void sdkPay(String result, JSONObject roleJson) {
        loge("sdkPay: payInfo = " + result);

        // A missing field or bad JSON throws here and ends in payCall(false), which clears
        // mIsPaying.
        try {
            JSONObject resultJson = new JSONObject(result);
            // A reply with result false reports its msg to JS; if msg is also missing, the catch
            // below reports instead.
            if(resultJson.getBoolean("result")) {
                JSONObject dataJson = resultJson.getJSONObject("data");
                SdksqsdhwPayBean payBean = new SdksqsdhwPayBean();

                /* 自己服务器生成订单号 */
                payBean.setOrderId(dataJson.getString("orderId"));
                /* 自己服务器的产品 ID */
                payBean.setProductId(dataJson.getString("ProductId"));
                /* 自己服务器的产品名 */
                payBean.setProductName(dataJson.getString("ProductName"));
                /* 自己服务器的产品说明 */
                payBean.setProductDesc(dataJson.getString("ProductDesc"));
                /* 自己服务器的回调地址 */
                payBean.setCallBackUrl(dataJson.getString("CallBackUrl"));

                /* 充值货币比例 */
                payBean.setRatio(dataJson.getInt("Ratio"));
                /* 单价 */
                payBean.setPer_price(dataJson.getInt("price"));
                /* 代金币总余额 */
                payBean.setRemainCoinNum(dataJson.getInt("price"));

                /* ext：透传字段 */
                payBean.setExtension(dataJson.getString("ext"));
                /* 购买数量 */
                payBean.setBuyNum(1);
                // roleJson is the info JSON from pay(), not mRoleJson, so it must also carry
                // level, rolename, servername, partyname and vip.
                payBean.setRoleId(roleJson.getString("roleid"));
                payBean.setRoleLevel(roleJson.getInt("level"));
                payBean.setRoleName(roleJson.getString("rolename"));
                payBean.setServerId(roleJson.getString("serverid"));
                /* 当前服务器名 */
                payBean.setServerName(roleJson.getString("servername"));

                payBean.setPartyName(roleJson.getString("partyname"));

                /*
                 * 本次总金额
                 * */
                payBean.setTotalPrice(dataJson.getInt("price"));
                // vip is read as a string here, while sdkReportInfo reads it as an int.
                payBean.setVip(roleJson.getString("vip"));
                /*
                 * 交易时间
                 * */
                payBean.setTime(System.currentTimeMillis());

                // The bean is serialised only when logging is on.
                if(WtLog.mIsLog) {
                    loge("sdkPay: payParams = " + GsonUtil.GsonToString(payBean));
                }

                // The outcome comes back through onPaySuc or onPayFail, which both reach payCall.
                SdksqsdhwGameSdk.getInstance().startsqsdhwPay(mActivity, payBean);
            } else {
                payCall(false, "sdkPay fail: msg = " + resultJson.getString("msg"));
            }
        } catch (Exception e) {
            payCall(false, "sdkPay error: ", e);
        }
    }

    static void sdkReport(String info) {
        try {
            // Stored before datatype is parsed, so even a report with a bad or unknown type
            // replaces the saved role data.
            mRoleJson = new JSONObject(info);
            int type = Integer.parseInt(mRoleJson.getString("datatype"));

            loge("report: datatype = " + type);

            // Only types 1 to 5 are forwarded; any other value is stored and otherwise ignored.
            switch (type) {
                case 1:
                    sdkReportInfo(1);
                    break;
                case 2:
                    sdkReportInfo(2);
                    break;
                case 3:
                    sdkReportInfo(3);
                    break;
                case 4:
                    sdkReportInfo(4);
                    break;
                case 5:
                    sdkReportInfo(5);
                    break;
            }
        } catch (Exception e) {
            loge("report error: " , e);
        }
    }

    static void checkLogin(String data) {
        loge("checkLogin: data = " + data);

        String url = Config.LoginHost + "/fulllogin/";
        url = OKHttp.addParam(url, "gid", Config.Gid);
        url = OKHttp.addParam(url, "data", data);
        // The v parameter is the current time in milliseconds, so each request URL differs.
        url = OKHttp.addParam(url, "v", String.valueOf(new Date().getTime()));

        loge("checkLogin: url = " + url);

        OKHttp.getText(url, mNetTimeOutSecond, res -> {
            loge("checkLogin: res = " + res);
            boolean result = false;
            try {
                // Unparsable text goes to the outer catch and reports failure with result still
                // false.
                JSONObject json = new JSONObject(res);
                // Missing data or exparam keeps the result already read; for example result true
                // without data still logs in, and mPlatform is left as it was.
                try {
                    result = json.getBoolean("result");
                    JSONObject dataJson = json.getJSONObject("data");
                    mPlatform = dataJson.getString("exparam");
                } catch (Exception e) {
                    // 缺少 exparam 时保留已读取的 result
                }
                // Success passes the whole reply text to JS; failure passes the reply's msg.
                loginCall(result, result ? res : json.getString("msg"));
            } catch (Exception e) {
                loginCall(result, "checkLogin error: ", e);
            }
        });
    }

    /**
     * 请求充值
     * @param info 充值数据
     */
    static void requestOrder(String info) {
        loge("requestOrder info = " + info);

        try {
            // Needs roleid, serverid, platform, rechargeid and args; a missing one fails the pay
            // at once and clears mIsPaying.
            JSONObject json = new JSONObject(info);
            String url = Config.LoginHost + "/fullpay/";
            url = OKHttp.addParam(url, "gid", Config.Gid);
            url = OKHttp.addParam(url, "userid", json.getString("roleid"));
            url = OKHttp.addParam(url, "serverid", json.getString("serverid"));
            url = OKHttp.addParam(url, "platform", json.getString("platform"));
            url = OKHttp.addParam(url, "rechargeid", json.getString("rechargeid"));
            url = OKHttp.addParam(url, "args", json.getString("args"));
            url = OKHttp.addParam(url, "v", String.valueOf(new Date().getTime()));

            loge("requestOrder: url = " + url);

            OKHttp.getText(url, mNetTimeOutSecond, res -> {

                loge("requestOrder: res = " + res);

                // sdkPay runs on the UI thread and reuses this request JSON as its role source.
                mActivity.runOnUiThread(()->sdkPay(res, json));
            });
        } catch (Exception e) {
            payCall(false, "requestOrder error: ", e);
        }
    }

    /**
     * 请求配置
     */
    static void requestConfig(String cb) {
        String url = Config.LoginHost + "/login/";
        url = OKHttp.addParam(url, "module", "Notice");
        url = OKHttp.addParam(url, "func", "minigameparameter");
        url = OKHttp.addParam(url, "gid", Config.Gid);
        url = OKHttp.addParam(url, "v", String.valueOf(new Date().getTime()));
        loge("getConfigAsyn: url = " + url);

        OKHttp.getText(url, mNetTimeOutSecond, res -> {
            loge("getConfigAsyn: res = " + res);
            // Any reply text is cached, so later asynConfig calls reuse it without checking its
            // content.
            mStrCfg = res;
            if(cb != null) {
                JsInterface.callJs(cb, res);
            }
        });
    }

    /**
     * 请求游戏 QQ
     */
    static void requestServerQQ(String cb) {
        // Reads the meta-data directly rather than through getSdkChannel; a missing value answers
        // "" without a request.
        String cid = WtUtil.getMetaDataFromAppication(mApplication, "SHUNBANG_SDK_CHANNEL_ID");

        loge("requestServerQQ: cid = " + cid);

        if(cid != null) {
            String url = Config.LoginHost + "/login/";
            url = OKHttp.addParam(url, "module", "Notice");
            url = OKHttp.addParam(url, "func", "getgameqq");
            url = OKHttp.addParam(url, "gid", Config.Gid);
            url = OKHttp.addParam(url, "platform", mPlatform);
            url = OKHttp.addParam(url, "id", cid);
            url = OKHttp.addParam(url, "v", String.valueOf(new Date().getTime()));
            loge("requestServerQQ: url = " + url);

            OKHttp.getJson(url, mNetTimeOutSecond, json -> {
                if(WtLog.mIsLog) {
                    loge("requestServerQQ: res = " + json.toString());
                }

                try {
                    int code = json.getInt("code");
                    // Only code 1 with show true caches a value; every other path answers "" and
                    // leaves mServerQQ null, so the next asynServerQQ asks again.
                    if(code == 1) {
                        JSONObject data = json.getJSONObject("data");
                        if (data.getBoolean("show")) {
                            mServerQQ = data.getString("qq");
                            loge("requestServerQQ: mServerQQ = " + mServerQQ);
                            qqCall(cb, mServerQQ);
                        } else {
                            loge("requestServerQQ: res = " + json.toString());
                            qqCall(cb, "");
                        }
                    }else{
                        loge("requestServerQQ: fail = " + json.getString("msg"));
                        qqCall(cb, "");
                    }
                } catch (Exception e) {
                    loge("requestServerQQ: error!", e);
                    qqCall(cb, "");
                }
            });
        }else{
            qqCall(cb, "");
        }
    }

    // ====================================< SDK 方法 >==========================================

    /**
     * 上报信息
     * 上报
     * @param dataType 类型
     */
    static void sdkReportInfo(Integer dataType) {
        // Every field comes from mRoleJson; a missing key throws before the upload, so JS then
        // gets no wtReportInfoFinish.
        loge("sdkReportInfo fail: dataType = " + dataType);

        try {
            SdksqsdhwUserBean userBean = new SdksqsdhwUserBean();
            userBean.setDataType(dataType);
            userBean.setServerId(mRoleJson.getString("serverid"));
            userBean.setServerName(mRoleJson.getString("servername"));
            userBean.setRoleId(mRoleJson.getString("roleid"));
            userBean.setRoleName(mRoleJson.getString("rolename"));
            userBean.setRoleLevel(mRoleJson.getInt("level"));
            userBean.setProfessionId(mRoleJson.getInt("professionid"));
            userBean.setProfession(mRoleJson.getString("profession"));
            userBean.setPower(mRoleJson.getInt("power"));
            userBean.setVip(mRoleJson.getInt("vip"));
            userBean.setRoleGender(mRoleJson.getString("gender"));
            userBean.setRemainCoinNum(mRoleJson.getInt("money"));
            userBean.setPartyId(mRoleJson.getInt("partyid"));
            userBean.setPartyName(mRoleJson.getString("partyname"));
            userBean.setRoleCreateTime(mRoleJson.getInt("createtime"));
            userBean.setRoleLevelUpTime(mRoleJson.getInt("createtime"));
            // These fields get fixed values rather than role data.
            userBean.setPayTotal(0);
            userBean.setPartyRoleId(0);
            userBean.setPartyRoleName("无");
            userBean.setBanlance("0");
            userBean.setFriendShip("无");

            SdksqsdhwGameSdk.getInstance().uploadsqsdhwData(mActivity, userBean);

            // JS is notified only after the upload call returns without throwing.
            JsInterface.wtReportInfoFinish("");
        } catch (Exception e) {
            loge("sdkReportInfo: error: " , e);
        }
    }

    // ====================================< 日志 >==========================================

    static void loge(String msg)             {loge(msg, null);}
    /**
     * Every log line gets Config.TAG and the class name prefix.
     */
    static void loge(String msg, Exception e){WtLog.e(Config.TAG, TAG + ": " + msg, e);}

    static void error(String msg)             {error(msg, null);}
    /**
     * Writes through android.util.Log directly instead of WtLog, with the same tag and prefix.
     */
    static void error(String msg, Exception e){Log.e(Config.TAG, TAG + ": " + msg, e);}

}
