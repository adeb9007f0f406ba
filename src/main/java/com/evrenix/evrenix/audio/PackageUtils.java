/*
 * Finds an installed app's APK path, checks whether a file parses as an APK, and launches the
 * system installer for it. installApk runs isApkValid first and starts a view intent with the
 * package-archive MIME type only when that check passes.
 */
package com.evrenix.evrenix.audio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

public class PackageUtils {
    /**
     * Prefers publicSourceDir and falls back to sourceDir when it is empty. Returns null if the
     * package is not installed or the lookup fails.
     */
    public static String getApkPath(Context ctx, String packageName) {
        String path = null;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
            if (!TextUtils.isEmpty(appInfo.publicSourceDir))
                path = appInfo.publicSourceDir;
            else
                path = appInfo.sourceDir;
        } catch (Exception e) {
        }
        return path;
    }

    public static boolean installApk(Application context, String apkPath) {
        if (isApkValid(context, apkPath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from an Application context
            // rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The file URI is built by prefixing the scheme to the path, so apkPath needs to be
            // absolute.
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Valid means the package manager could parse archive info from the path; a null result or any
     * exception counts as invalid.
     */
    public static boolean isApkValid(Context ctx, String apkPath) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager()
                    .getPackageArchiveInfo(apkPath, 0);
            if (packageInfo != null)
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
