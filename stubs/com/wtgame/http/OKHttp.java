// Stand-in for the studio library's HTTP helper (no registry serves it), on okhttp3.
// Callbacks run on OkHttp's thread.
package com.wtgame.http;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttp {

    public interface TextCallback {
        void onText(String text);
    }

    public interface JsonCallback {
        void onJson(JSONObject json);
    }

    private static final OkHttpClient sClient = new OkHttpClient();

    /** Appends name=value, URL-encoded; a null value is sent empty. */
    public static String addParam(String url, String name, String value) {
        return url + (url.contains("?") ? "&" : "?") + name + "="
                + URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    /** Calls back with the body, or null on any failure. */
    public static void getText(String url, long timeOutSecond, TextCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onText(null);
            return;
        }
        sClient.newBuilder().callTimeout(timeOutSecond, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onText(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = null;
                try (response) {
                    if(response.isSuccessful()) text = response.body().string();
                } catch (IOException e) {
                    text = null;
                }
                callback.onText(text);
            }
        });
    }

    /** Calls back with the parsed object, or an empty JSONObject on any failure. */
    public static void getJson(String url, long timeOutSecond, JsonCallback callback) {
        getText(url, timeOutSecond, text -> {
            JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (Exception e) {
                json = new JSONObject();
            }
            callback.onJson(json);
        });
    }
}
