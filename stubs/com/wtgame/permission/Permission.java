// Stand-in for the studio library's permission helper (no registry serves it).
package com.wtgame.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class Permission {

    /** Asks for the manifest's permissions not yet granted; returns how many were asked for. */
    public static int requestPermission(Activity activity, int requestCode) {
        List<String> asked = new ArrayList<>();
        try {
            String[] all = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if(all != null) {
                for(String permission : all) {
                    if(activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) asked.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
        if(!asked.isEmpty()) activity.requestPermissions(asked.toArray(new String[0]), requestCode);
        return asked.size();
    }
}
