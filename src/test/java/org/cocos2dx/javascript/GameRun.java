/*
 * Drives the whole flow once, in a single test: GameServer up, launcher to game activity, then a
 * sequence of SdkInterface calls in the order a script would make them. The waits keep that order:
 * report and pay are issued only after login has finished, and switch, logout and the back key
 * only after pay has finished. waitFor, answerPermissions and ROLE are shared with
 * SdkInterfaceTest.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.wtgame.hotupdate.WthuActivity;
import com.wtgame.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The example (README: mvn -q test -Dtest=GameRun): Robolectric is the host. It starts the game server
 * stand-in, launches the game as Android does, answers the permission request, then makes the game
 * scripts' calls and prints the log; each line tagged JS is a script that reached the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    /**
     * One role record in the shape that report and pay read. With rechargeid "1", the tests see a
     * paid order report 6, while rechargeid 9 is refused as unknown. Datatype "1" is a type that
     * report accepts.
     */
    static final String ROLE = "{\"datatype\":\"1\",\"roleid\":\"r1\",\"rolename\":\"Hero\",\"level\":10,"
            + "\"serverid\":\"s1\",\"servername\":\"S1\",\"platform\":\"android\",\"rechargeid\":\"1\",\"args\":\"a\","
            + "\"professionid\":1,\"profession\":\"mage\",\"power\":100,\"vip\":1,\"gender\":\"m\",\"money\":5,"
            + "\"partyid\":0,\"partyname\":\"none\",\"createtime\":1700000000}";

    @Test
    public void run() throws Exception {
        // Started before any activity, since the launch flow gets its versions from this server,
        // as SdkInterfaceTest shows.
        GameServer.start(Config.LoginHost);
        // Prints the log lines captured up to now; the next line sends later lines straight to
        // standard output, so nothing is printed twice.
        ShadowLog.getLogs().forEach(l -> System.out.println(l.tag + ": " + l.msg));
        ShadowLog.stream = System.out;

        WthuActivity launcher = Robolectric.buildActivity(WthuActivity.class).setup().get();
        // The launcher starts the game through an intent, and waitFor idles the main looper until
        // that intent appears. AppActivity is then built from it, as Android would do.
        Intent intent = waitFor(() -> shadowOf(launcher).getNextStartedActivity());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();

        System.out.println("getSdkChannel() = " + SdkInterface.getSdkChannel());
        SdkInterface.asynConfig("onConfig");
        SdkInterface.asynServerQQ("onServerQQ");
        SdkInterface.login();
        answerPermissions(activity);
        // Login answers through SDK callbacks on the looper, so the test polls mIsLogin instead of
        // reading it right away.
        waitFor(() -> SdkInterface.mIsLogin ? true : null);
        SdkInterface.report(ROLE);
        SdkInterface.pay(ROLE);
        // An inverted check: it waits until mIsPaying drops back to false, which means the pay
        // result has arrived.
        waitFor(() -> SdkInterface.mIsPaying ? null : true);
        SdkInterface.switchAccount();
        SdkInterface.logout();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, so this prints the
        // confirm and cancel labels.
        System.out.println("exit dialog: " + shadowOf(dialog).getMessage() + " [" + dialog.getButton(-1).getText()
                + "] [" + dialog.getButton(-2).getText() + "]");
    }

    static void answerPermissions(AppActivity activity) {
        // Takes the permissions the game itself asked for, so the answer matches the request.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(asked);
        // Sends the result back under SdkInterface's own permission request code. A new int array
        // is all zeros, which is PERMISSION_GRANTED for each entry.
        activity.onRequestPermissionsResult(SdkInterface.mPermissionCode, asked, new int[asked.length]);
    }

    interface Check<T> {T get();}

    /** Runs the main looper until check answers non-null (10 s at most). */
    static <T> T waitFor(Check<T> check) throws InterruptedException {
        // 500 rounds of 20 ms sleep make the 10 s limit, not counting the time idle() takes.
        for(int i = 0; i < 500; i++) {
            // Runs everything queued on the main looper, so callbacks posted there run before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.get();
            if(value != null) return value;
            Thread.sleep(20);
        }
        // A timeout fails the test instead of returning null.
        throw new AssertionError("timed out");
    }
}
