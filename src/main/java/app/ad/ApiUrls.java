package app.ad;

import app.device.DeviceUtils;

import android.text.TextUtils;

/**
 * API配置，基础链接
 */
public class ApiUrls {

    public static String cachedHost = "";

    public static String getHeartbeatUrl() {
        return getHost() + ":" + getPort() + "/app/hb";
    }


    public static String getReportUrl() {
        return getHost() + ":" + getPort() + "/app/hb";
    }

    public static String getInfoUrl() {
        return getHost() + ":" + getPort() + "/app/info";
    }


    public static String getHost() {
        if (TextUtils.isEmpty(cachedHost)) {
            cachedHost = DeviceUtils.decodeBase64("http://service.example");
        }
        return cachedHost;
    }

    public static int getPort() {
        return 9100;
    }
}
