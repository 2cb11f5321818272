// Stand-in for the Bugly upgrade SDK (com.tencent.bugly.beta): network status and APK install helpers.
package com.tencent.bugly.beta.global;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.tencent.bugly.proguard.ca;
import com.tencent.bugly.proguard.X;

import java.io.File;

public class a_2 {
    /** 网络状态：0 无网络, 1 WiFi, 2 移动网络 */
    public static int a(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** APK 的 MD5 与期望值一致时打开系统安装界面 */
    public static boolean a(Context context, File apk, String md5) {
        if (apk == null || md5 == null || !md5.equalsIgnoreCase(ca.a(apk, "MD5"))) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            X.a(e);
            return false;
        }
    }
}
