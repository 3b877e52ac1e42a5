// Stand-in for the studio library's file helper (no registry serves it): text files in the app's files folder.
package com.wtgame.base;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WtFile {

    static File mDir;

    public static void init(Context context) {
        mDir = context.getFilesDir();
    }

    /** The file's text, or null when it can't be read. */
    public static String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(mDir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean write(String name, String text) {
        try {
            Files.write(new File(mDir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            WtLog.e("WtFile", "write " + name, e);
            return false;
        }
    }

    public static boolean delete(String name) {
        return new File(mDir, name).delete();
    }
}
