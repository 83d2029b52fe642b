package com.sz.lib.compat;

import android.content.Context;

import java.io.File;

/** The SDK's download folders, inside the app's files folder (shared through the FileProvider's file_paths). */
public class FileCompat {

    public static File getHotfixDir(Context context) {
        return dir(context, "hotfix");
    }

    public static File getUpdateApkDir(Context context) {
        return dir(context, "apk");
    }

    private static File dir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
