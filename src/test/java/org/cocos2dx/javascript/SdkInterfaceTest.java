/*
 * Checks SdkInterface and the classes around it, one behaviour per test, through the launch path
 * and the test SDK and server. The script calls the game makes are seen as log lines tagged JS, so
 * most tests compare that joined log text. setUp restores the static flags, cached strings and
 * config values that persist between calls, so every test starts from the same state.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sqsdhw.szkxer.rrjooa.SdksqsdhwGameSdk;
import com.wtgame.hotupdate.WthuActivity;
import com.wtgame.server.GameServer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

/** The game as the app joins it: Robolectric starts WtApplication and the launcher, the stand-ins answer. */
@RunWith(RobolectricTestRunner.class)
public class SdkInterfaceTest {

    /**
     * The two script calls a launch produces; every exact comparison of js() begins with them.
     */
    static final String STARTED = "wtStart(\"\")\nwtResume(\"\")\n";
    /**
     * Kept so tests can drive the game's lifecycle (pause, stop, restart) after launch.
     */
    ActivityController<AppActivity> mGame;

    @Before
    public void setUp() throws Exception {
        GameServer.start(Config.LoginHost);
        SdkInterface.mIsInit = SdkInterface.mIsLogin = SdkInterface.mIsPaying = SdkInterface.mIsReqLogin = false;
        SdkInterface.mStrCfg = SdkInterface.mServerQQ = SdkInterface.mSdkChannel = null;
        Config.OpenSdk = true;
        Config.Gid = "1001";
        // Back to unpaid, so only a test that sets it to paid sees wtPaySuccess.
        SdksqsdhwGameSdk.setPaid(false);
        // Clears Cocos2dxActivity.sContext by reflection. Going by the start test, a launcher that
        // finds the game running skips straight to it without a version check.
        Field context = Cocos2dxActivity.class.getDeclaredField("sContext");   // the game is not running
        context.setAccessible(true);
        context.set(null, null);
    }

    AppActivity launch() throws Exception {
        WthuActivity launcher = Robolectric.buildActivity(WthuActivity.class).setup().get();
        Intent intent = GameRun.waitFor(() -> shadowOf(launcher).getNextStartedActivity());
        mGame = Robolectric.buildActivity(AppActivity.class, intent).setup();
        return mGame.get();
    }

    static String js() {
        // Every message logged under tag JS, each followed by a newline, in the order logged.
        return ShadowLog.getLogsForTag("JS").stream().map(log -> log.msg + "\n").collect(Collectors.joining());
    }

    static void waitJs(String script) throws Exception {
        // Polls until the text occurs anywhere in the JS log, so a prefix such as
        // "wtLoginSuccess(" is enough.
        GameRun.waitFor(() -> js().contains(script) ? true : null);
    }

    @Test
    public void start() throws Exception {
        AppActivity game = launch();
        assertTrue(SdkInterface.mIsInit);
        assertSame(game, JsInterface.mActivity);
        // While the game runs the launcher starts it at once, without a version check.
        WthuActivity again = Robolectric.buildActivity(WthuActivity.class).setup().get();
        // The second launcher forwards straight to AppActivity and finishes itself.
        assertEquals(AppActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void hotUpdateVersionsAndClosedChannelDropsItsPendingVersion() throws Exception {
        // Versions and the server map are reset first, so the values asserted below can only come
        // from the launch.
        Config.ClientVer = Config.ConfigVer = "0";
        JsInterface.mRemoteServer.clear();
        // A pending clientremote version is recorded before launch. Afterwards, the clientremote
        // section holds only {"open":false}, so the launch dropped it.
        RealTimeVer.setNewClientRemote("1", new JSONArray("[\"old.js\"]"));
        launch();
        assertEquals("1.0.2", Config.ClientVer);
        assertEquals("3", Config.ConfigVer);
        assertEquals("1.0.2", JsInterface.getRemoteServer("REMOTE_VER"));
        assertEquals("3", JsInterface.getRemoteServer("CONFIG_VER"));
        // Re-read from realtimever.json to check what the launch saved, not just what is in
        // memory.
        RealTimeVer.initLocalVerJson();
        JSONObject remote = RealTimeVer.mVerJson.getJSONObject("remote");
        assertEquals("5", remote.getString("newver"));
        assertEquals(2, remote.getJSONArray("files").length());
        assertEquals("{\"open\":false}", RealTimeVer.mVerJson.getJSONObject("clientremote").toString());
    }

    @Test
    public void lifecycleReachesJs() throws Exception {
        launch();
        // From the resumed state, pause, stop and restart add wtPause, wtStop, wtRestart and
        // wtStart; the expected log ends at wtStart.
        mGame.pause().stop().restart();
        assertEquals(STARTED + "wtPause(\"\")\nwtStop(\"\")\nwtRestart(\"\")\nwtStart(\"\")\n", js());
    }

    @Test
    public void login() throws Exception {
        AppActivity game = launch();
        SdkInterface.login();
        GameRun.answerPermissions(game);
        // Compares only the start of the success payload; the rest is not checked.
        waitJs("wtLoginSuccess(\"{\\\"result\\\":true,");
        assertTrue(SdkInterface.mIsLogin);
        assertEquals("android", SdkInterface.mPlatform);
    }

    @Test
    public void loginQueuedBeforeInitThenSwitchThenRefused() throws Exception {
        // Called before launch, while the SDK isn't initialised. The success that follows shows
        // the request was kept and carried out once init and the permission answer had completed.
        SdkInterface.login();
        AppActivity game = launch();
        GameRun.answerPermissions(game);
        waitJs("wtLoginSuccess(");
        SdkInterface.login();       // granted now: no permission request
        // A login while already logged in ends as an account switch rather than a second login
        // success.
        waitJs("wtSwitchAccountSuccess(");
        // Login data with a uid but no token is refused, and mIsLogin is cleared even though an
        // earlier login had succeeded.
        SdkInterface.checkLogin("{\"uid\":\"1\"}");
        waitJs("wtLoginFailed(\"login data needs uid and token\")");
        assertFalse(SdkInterface.mIsLogin);
    }

    @Test
    public void logoutAndSwitchAccount() throws Exception {
        launch();
        SdkInterface.logout();      // nobody logged in
        SdkInterface.mIsLogin = true;
        RealTimeVer.mCanDownload = true;
        SdkInterface.logout();
        SdkInterface.mIsLogin = true;
        SdkInterface.switchAccount();
        // Three different payloads: empty when no one was logged in, {"login":false} from logout,
        // and {"login":true} from switchAccount.
        assertEquals(STARTED + "wtLogout(\"\")\nwtLogout(\"{\\\"login\\\":false}\")\nwtLogout(\"{\\\"login\\\":true}\")\n", js());
        // Both paths clear the login flag and the hot-update download flag.
        assertFalse(SdkInterface.mIsLogin || RealTimeVer.mCanDownload);
    }

    @Test
    public void pay() throws Exception {
        launch();
        SdkInterface.pay(GameRun.ROLE);
        // SdksqsdhwGameSdk answers unpaid while setPaid is off, and that message reaches the
        // script unchanged.
        waitJs("wtPayFailed(\"unpaid\")");
        assertFalse(SdkInterface.mIsPaying);
    }

    @Test
    public void payRules() throws Exception {
        launch();
        SdksqsdhwGameSdk.setPaid(true);
        SdkInterface.pay(GameRun.ROLE);
        SdkInterface.pay(GameRun.ROLE);     // still paying: only logged
        waitJs("wtPaySuccess(");
        SdkInterface.pay(GameRun.ROLE.replace("\"rechargeid\":\"1\"", "\"rechargeid\":\"9\""));
        waitJs("unknown rechargeid");
        SdkInterface.pay("{}");
        SdkInterface.mIsInit = false;
        SdkInterface.pay(GameRun.ROLE);
        Config.OpenSdk = false;
        SdkInterface.pay(GameRun.ROLE);
        // Six pay calls give five script lines. The duplicate adds none; the paid order reports 6
        // for rechargeid 1; rechargeid 9 is refused by the SDK; "{}" fails at requestOrder with an
        // empty reason; and the last two fail on the not-initialised and closed-SDK checks.
        assertEquals(STARTED + "wtPaySuccess(\"6\")\nwtPayFailed(\"sdkPay fail: msg = unknown rechargeid: 9\")\n"
                + "wtPayFailed(\"requestOrder error: \")\nwtPayFailed(\"pay sdk is not init!\")\n"
                + "wtPayFailed(\"pay sdk is close!\")\n", js());
    }

    @Test
    public void reportOnlyKnownDataTypes() throws Exception {
        launch();
        SdkInterface.report(GameRun.ROLE.replace("\"datatype\":\"1\"", "\"datatype\":\"x\""));
        SdkInterface.report(GameRun.ROLE);
        // Only the datatype "1" record produces wtReportInfoFinish; the datatype "x" record adds
        // no script line.
        assertEquals(STARTED + "wtReportInfoFinish(\"\")\n", js());
    }

    @Test
    public void configFromServerThenCache() throws Exception {
        launch();
        // The script argument is the config JSON quoted once more into a string literal, hence the
        // doubled escapes.
        String config = "(\"{\\\"notice\\\":\\\"欢迎\\\",\\\"share\\\":true}\")\n";
        SdkInterface.asynConfig("onConfig");
        waitJs("onConfig" + config);
        SdkInterface.asynConfig("again");   // at once, from the cache
        // Checked without waiting: the cached answer must already be in the log when asynConfig
        // returns.
        assertTrue(js().endsWith("again" + config));
    }

    @Test
    public void serverQQ() throws Exception {
        launch();
        SdkInterface.asynServerQQ("onQQ");
        // GameServer answers game id 1001 with this number.
        waitJs("onQQ(\"123456789\")");
    }

    @Test
    public void serverQQRefused() throws Exception {
        // A game id that GameServer refuses: the callback gets an empty string and nothing is
        // cached.
        Config.Gid = "9";
        launch();
        SdkInterface.asynServerQQ("onQQ");
        waitJs("onQQ(\"\")");
        assertNull(SdkInterface.mServerQQ);
    }

    @Test
    public void sdkChannel() {
        // Runs without launch, and setUp has left mSdkChannel null, so getSdkChannel finds the
        // value without init.
        assertEquals("20001", SdkInterface.getSdkChannel());
    }

    @Test
    public void exitAndBackKeyShowTheExitDialog() throws Exception {
        AppActivity game = launch();
        SdkInterface.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog texts come from the wtgame_ strings, the same names WtRes looks up.
        assertEquals(game.getString(R.string.wtgame_exit_tips), shadowOf(dialog).getMessage());
        assertEquals(game.getString(R.string.wtgame_sure), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(game.getString(R.string.wtgame_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // After cancel, the back key shows a different dialog object rather than the old one,
        // which assertNotSame checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.onBackPressed();
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
