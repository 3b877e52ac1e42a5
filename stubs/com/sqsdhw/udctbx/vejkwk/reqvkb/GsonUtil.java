// Stand-in for the channel SDK's JSON helper, on Gson.
package com.sqsdhw.udctbx.vejkwk.reqvkb;

import com.google.gson.Gson;

public class GsonUtil {

    public static String GsonToString(Object object) {
        return new Gson().toJson(object);
    }
}
