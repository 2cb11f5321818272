package app.ad;

import app.AppContext;
import app.device.AppLogger;
import app.device.DeviceUtils;
import app.device.DisplayUtils;
import app.net.json.JsonStringRequest;
import app.net.json.RequestDispatcher;
import com.android.volley.toolbox.RequestFuture;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求接口
 */
public class AppRequester {


    public final static String TAG = "AppRequest";
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;

    public static String cachedAppId = "";


    public static long currentTime() {
        return System.currentTimeMillis();
    }


    /**
     * 应用启动获取最新数据
     */
    public static AppResponse startAppRequest(Context context, int sceneType) {
        String sceneName = AppContext.getInstance().typeName(sceneType);
        AppLogger.logArgs(TAG, "startAppRequest" + "(%s)", sceneName);

        JSONObject baseParams = buildBaseParams(context);
        addDeviceParams(context, baseParams);
        AppContext.getInstance().setAppConfig(baseParams);

        try {
            AppLogger.logArgs(TAG, "startAppRequest requestParams1" + "(%s) " + " %s", sceneName, baseParams.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject encryptParams = encryptRequestParams(context, baseParams);

        try {
            AppLogger.logArgs(TAG, "startAppRequest requestParams2" + "(%s) %s", sceneName, encryptParams.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject response = requestHttpData(context, ApiUrls.getInfoUrl(), encryptParams);
        if (response != null) {
            AppContext.getInstance().setRemoteConfig(response);
            AppResponse appResponse = AppResponse.fromJson(response);
            AppLogger.logArgs(TAG, "startAppRequest parseString" + "(%s)", appResponse.toString());
            AppLogger.logArgs(TAG, "startAppRequest result" + "(%s)", appResponse.toString());
            appResponse.setExtraJson(response);
            appResponse.setRawJson(baseParams);
            return appResponse;
        }
        return AppResponse.EMPTY;
    }


    public static String normalizeAppId(String packageName) {
        if (TextUtils.isEmpty(cachedAppId)) {
            cachedAppId = packageName.replaceAll("\\.", "");
        }
        return cachedAppId;
    }




    /**
     * 构建请求参数
     */
    public static JSONObject buildBaseParams(Context context) {
        String uid = AppContext.getInstance().getUid();
        long registerTime = AppContext.getInstance().getRegisterTime();
        long configVersion = AppContext.getInstance().getSavedConfigVersion();
        if (TextUtils.isEmpty(uid)) {
            uid = AppContext.getInstance().generateUuid();
            AppContext.getInstance().saveUid(uid);
        }
        if(registerTime == 0) {
            registerTime = currentTime();
            AppContext.getInstance().saveRegisterTime(registerTime);
        }
        JSONObject requestParams = new JSONObject();
        int appVersion = DeviceUtils.getVersionCode(context);
        String appVersionName = DeviceUtils.getVersionName(context);
        String appPackageName = DeviceUtils.getAppPackageName(context);
        String appId = normalizeAppId(appPackageName);
        String appName = DeviceUtils.getAppName(context);
        String osVersion = DeviceUtils.getOsVersion();
        String imei = DeviceUtils.getImei(context);
        String androidId = DeviceUtils.getAndroidId(context);
        String oaid = DeviceUtils.getOaid(context);
        DeviceUtils.getCachedSerial(context);
        String macAddress = DeviceUtils.getMacAddress(context);


        boolean isRooted = DeviceUtils.isRooted();
        boolean isWeChatInstalled = DeviceUtils.isPackageInstalled(context, "com.tencent.mm");
        boolean isDebuggable = DeviceUtils.isDebuggable(context);
        boolean hasProxy = DeviceUtils.hasProxy(context);
        boolean hasSimCard = DeviceUtils.hasSimCard(context);



        try {
            requestParams.put("a1", AppContext.getInstance().getChannel());
            requestParams.put("a2", uid);
            requestParams.put("a3", registerTime);
            requestParams.put("a4", appId);
            requestParams.put("a5", appVersion);
            requestParams.put("a6", appVersionName);
            requestParams.put("a7", appPackageName);
            requestParams.put("a8", Build.BRAND);
            requestParams.put("a9", Build.MODEL);
            requestParams.put("b1", System.currentTimeMillis());
            requestParams.put("b2", appName);
            requestParams.put("b3", osVersion);
            requestParams.put("b4", "0");
            requestParams.put("b5", configVersion);
            requestParams.put("b6", imei);
            requestParams.put("b7", androidId);

            requestParams.put("b8", oaid);
            requestParams.put("b9", macAddress);

            requestParams.put("c1", isRooted ? FLAG_ON : FLAG_OFF);
            requestParams.put("c2", isWeChatInstalled ? FLAG_ON : FLAG_OFF);
            requestParams.put("c3", isDebuggable ? FLAG_ON : FLAG_OFF);
            requestParams.put("c4", hasProxy ? FLAG_ON : FLAG_OFF);
            requestParams.put("c5", hasSimCard ? FLAG_ON : FLAG_OFF);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    /**
     * 构建上报参数
     */
    public static JSONObject buildAdReportParams(Context context, AdEvent adEvent) {
        JSONObject baseParams = buildBaseParams(context);
        try {
            baseParams.put("act", adEvent.getAction());
            baseParams.put("cid", adEvent.getCodeId());
            baseParams.put("scd", adEvent.getSceneCode());
            baseParams.put("rct", adEvent.getStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseParams;
    }


    /**
     * Http请求，网络请求核心代码,解密JSON数据
     */
    public static JSONObject requestHttpData(Context context, String httpUrl, JSONObject encryptParams) {
        AppLogger.logArgs(TAG, "requestHttpData httpUrl = " + "%s", httpUrl);
        RequestFuture<String> future = RequestFuture.newFuture();
        JsonStringRequest request = new JsonStringRequest(httpUrl, encryptParams, future, future);
        future.setRequest(request);
        RequestDispatcher.add(request);
        JSONObject result = null;
        try {
            final String encrypted = future.get();
            AppLogger.logArgs(TAG, "requestHttpData org result = " + "%s", encrypted);
            if (TextUtils.isEmpty(encrypted)) {
                return null;
            }
            String decrypt = AesCrypto.decrypt(encrypted);
            result = new JSONObject(decrypt);
            AppLogger.logArgs(TAG, "requestHttpData decode result = " + "%s", result.toString(4));
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logArgs(TAG, "requestHttpData Exception = " + "%s", Log.getStackTraceString(e));
            result = null;
        }
        return result;
    }


    public static JSONObject encryptRequestParams(Context context, JSONObject requestParams) {
        JSONObject encryptData = new JSONObject();
        String content = requestParams.toString();
        try {
            String encryptString = AesCrypto.encryptToHex(content);
            if (!TextUtils.isEmpty(encryptString)) {
                encryptData.put("r1", FLAG_ON);//加密了
                encryptData.put("r2", System.currentTimeMillis());//加密时间戳
                encryptData.put("r3", encryptString);//加密数据
                return encryptData;
            } else {
                return requestParams;
            }
        } catch (Exception ignored) {
        }
        return requestParams;
    }


    /**
     * 发送心跳
     *
     * @param context
     */
    public static AdConfig sendHeartbeat(Context context) {
        AppLogger.logArgs(TAG, "sendHeartbeat", new Object[0]);
        String httpUrl = ApiUrls.getHeartbeatUrl();
        JSONObject params = buildBaseParams(context);
        addDeviceParams(context, params);
        AppContext.getInstance().setHeartbeatParams(params);
        try {
            AppLogger.logArgs(TAG, "sendHeartbeat requestParams1 = %s", params.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject encryptParams = encryptRequestParams(context, params);

        try {
            AppLogger.logArgs(TAG, "sendHeartbeat requestParams2 = %s", encryptParams.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject response = requestHttpData(context, httpUrl, encryptParams);
        AdConfig current = AdConfig.DEFAULT;
        if (response != null) {
            current = AdConfig.fromJson(response);
            AppLogger.logArgs(TAG, "sendHeartbeat heartBeatData = " + current.toString());
        } else {
            AppLogger.logArgs(TAG, "sendHeartbeat response data null");
        }

        return current;
    }


    public static String randomId() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }


    public static JSONObject addDeviceParams(Context context, JSONObject requestParams) {
        String placeholder = DeviceUtils.getPlaceholder(context);
        String systemLanguage = DeviceUtils.getSystemLanguage(context);
        float density = DisplayUtils.getDensity(context);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        String networkType = DeviceUtils.getNetworkType(context);
        boolean adbEnabled = DeviceUtils.isAdbEnabled(context);
        boolean hasLocationPermission = DeviceUtils.hasLocationPermission(context);
        long bootTime = DeviceUtils.getBootTime(context);
        try {
            requestParams.put("c6", placeholder);
            requestParams.put("c7", systemLanguage);
            requestParams.put("c8", density);
            requestParams.put("c9", screenWidth);
            requestParams.put("d1", screenHeight);
            requestParams.put("d2", networkType);
            requestParams.put("d3", adbEnabled ? FLAG_ON : FLAG_OFF);
            requestParams.put("d4", hasLocationPermission ? FLAG_ON : FLAG_OFF);
            requestParams.put("d5", bootTime);
            if(hasLocationPermission) {
                requestParams.put("d6", 0L);
                requestParams.put("d7", 0L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestParams;
    }


    /**
     * 上报数据
     *
     * @param context
     * @param adEvent
     */
    public static void reportAdData(Context context, AdEvent adEvent) {
        AppLogger.logArgs(TAG, "reportAdData", new Object[0]);
        String httpUrl = ApiUrls.getReportUrl();
        JSONObject params = buildAdReportParams(context, adEvent);

        try {
            AppLogger.logArgs(TAG, "reportAdData requestParams1 = %s", params.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject encryptParams = encryptRequestParams(context, params);

        try {
            AppLogger.logArgs(TAG, "reportAdData requestParams2 = %s", encryptParams.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestHttpData(context, httpUrl, encryptParams);
    }

}
