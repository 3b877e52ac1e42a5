// Stand-in for the studio's hot-update real-time listener (no registry serves it).
package com.wtgame.hotupdate;

import org.json.JSONArray;

public interface WthuRealTimeListener {
    void onVersion(String key, String ver, JSONArray files);
    void onRealTime(String key, boolean open);
    void onFinish();
}
