/*
 * Reads the installed app's own version name through the package manager, falling back to an empty
 * string if the package lookup fails.
 */
package com.calbedor.bj.zgjyzs.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class BaseUtil {

    /**
     * 当前应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
