/*
 * Holds the fast hot-update state in one JSON object, mVerJson, split into a "remote" and a
 * "clientremote" section, each with an open flag and an optional pending version and file list.
 * initLocalVerJson loads it from realtimever.json, and the set and clear methods edit it in memory
 * through get. Only saveNewVerJson writes it back, so edits are lost unless a save follows.
 * mCanDownload is a separate flag set through canDownload and never saved.
 */
package org.cocos2dx.javascript;

import com.wtgame.base.WtFile;
import com.wtgame.base.WtLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速热更新版本 (保存在一个 json 文件中)
 * {"remote":{"open":true,"newver":"5","files":[...]},"clientremote":{"open":false}}
 */
public class RealTimeVer {

    static final String FILE        = "realtimever.json";   // 版本文件
    static JSONObject   mVerJson    = new JSONObject();     // 版本 json
    /**
     * The tests show logout and account switch clearing it.
     */
    static boolean      mCanDownload = false;               // 是否可下载快速热更新

    /**
     * 读取本地版本文件 (没有时为空)
     */
    static void initLocalVerJson() {
        // Any failure, from text that can't be read to text that isn't a JSON object, leaves an
        // empty object, so later calls start with no sections.
        try {
            mVerJson = new JSONObject(WtFile.read(FILE));
        } catch (Exception e) {
            mVerJson = new JSONObject();
        }
    }

    static void setNewRemote(String ver, JSONArray files)       {setNew("remote", ver, files);}
    static void setNewClientRemote(String ver, JSONArray files) {setNew("clientremote", ver, files);}
    static void clearNewRemote()                                {clearNew("remote");}
    static void clearNewClientRemote()                          {clearNew("clientremote");}

    static void setNewRealTime(String key, boolean open) {
        // get creates the section when it is missing, so this also works after an empty load.
        try {
            get(key).put("open", open);
        } catch (JSONException e) {
            WtLog.e(Config.TAG, "RealTimeVer: setNewRealTime error", e);
        }
    }

    /**
     * Writes the whole in-memory object, both sections, as the file's new text.
     */
    static void saveNewVerJson() {
        WtFile.write(FILE, mVerJson.toString());
    }

    static void canDownload(boolean can) {
        mCanDownload = can;
    }

    static void setNew(String key, String ver, JSONArray files) {
        // Sets the pending version and its file list in one chain. For example, setNew("remote",
        // "5", two files) gives remote {"newver":"5","files":[...]}, keeping any existing open
        // flag.
        try {
            get(key).put("newver", ver).put("files", files);
        } catch (JSONException e) {
            WtLog.e(Config.TAG, "RealTimeVer: setNew error", e);
        }
    }

    static void clearNew(String key) {
        // Goes through get, so clearing a section that doesn't exist adds it as an empty object.
        // The open flag is left as it is.
        JSONObject json = get(key);
        json.remove("newver");
        json.remove("files");
    }

    static JSONObject get(String key) {
        // optJSONObject gives null both when the key is missing and when its value isn't an
        // object; in the second case, the value is replaced by an empty object.
        JSONObject json = mVerJson.optJSONObject(key);
        if(json == null) {
            json = new JSONObject();
            try {
                mVerJson.put(key, json);
            } catch (JSONException e) {
                WtLog.e(Config.TAG, "RealTimeVer: get error", e);
            }
        }
        // The returned object is the one stored in mVerJson, so callers' puts and removes change
        // the shared state directly.
        return json;
    }
}
