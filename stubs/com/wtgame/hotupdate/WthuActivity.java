// Stand-in for the studio's hot-update launcher (no registry serves it). On a first launch it gets the
// version JSON from VerHost and tells the listeners, then starts the game; it downloads no files.
package com.wtgame.hotupdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wtgame.base.WtLog;
import com.wtgame.http.OKHttp;

import org.json.JSONObject;

public class WthuActivity extends Activity {

    public interface VersionListener {
        void onVersion(String key, String ver);
    }

    public interface FirstLaunchListener {
        boolean isFirstLaunch();
    }

    private static VersionListener      sVersionListener;
    private static WthuRealTimeListener sRealTimeListener;
    private static FirstLaunchListener  sFirstLaunchListener;
    private static Class<?>             sMainClass;
    private static WthuConfig           sConfig;

    public static void setVersionListener(VersionListener listener) {sVersionListener = listener;}
    public static void setRealTimeListener(WthuRealTimeListener listener) {sRealTimeListener = listener;}
    public static void setFirstLaunchListener(FirstLaunchListener listener) {sFirstLaunchListener = listener;}

    public static void init(Class<?> mainClass, WthuConfig config) {
        sMainClass = mainClass;
        sConfig = config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!sFirstLaunchListener.isFirstLaunch()) {
            startMain();
            return;
        }
        String url = OKHttp.addParam(sConfig.VerHost, "gid", sConfig.Gid);
        OKHttp.getJson(url, 60, json -> runOnUiThread(() -> {
            WtLog.e(sConfig.TAG, "WthuActivity: " + url + " = " + json, null);
            for(String key : new String[]{"client", "config"}) {
                if(json.has(key)) sVersionListener.onVersion(key, json.optString(key));
            }
            for(String key : new String[]{"remote", "clientremote"}) {
                JSONObject realTime = json.optJSONObject(key);
                if(realTime == null) continue;
                boolean open = realTime.optBoolean("open");
                sRealTimeListener.onRealTime(key, open);
                if(open) sRealTimeListener.onVersion(key, realTime.optString("ver"), realTime.optJSONArray("files"));
            }
            sRealTimeListener.onFinish();
            startMain();
        }));
    }

    private void startMain() {
        startActivity(new Intent(this, sMainClass));
        finish();
    }
}
