/*
 * Static Android helpers that read app metadata, device identifiers, network and phone state,
 * screen and battery state, and root indicators, each taking the caller's Context. IMEI and
 * Android ID are held in public static fields. loadDeviceIds copies them from a CacheStore named
 * "device_info", or from the system when the store has none, so getImei and getAndroidId return ""
 * until loadDeviceIds has run. OAID is requested through OaidHelper, and getOaid repeats the
 * request at most once per oaidRetryIntervalMs while the value stays empty. The MAC address, app
 * name and root result are also cached in static fields after their first successful lookup.
 */
package app.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.LocaleList;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.storage.cache.CacheStore;

/**
 * <p> 描述：常用的设备相关工具类，只需要应用的context
 */
public class DeviceUtils {

    public static String appName = "";// App名
    public static CacheStore deviceInfoStore;

    /**
     * Filled by loadDeviceIds, either from the device_info store or from readImei when the store
     * holds an empty value.
     */
    public static String imei = "";
    /**
     * Filled by loadDeviceIds, from the store or from readAndroidId; getAndroidId returns this
     * field and never reads the system.
     */
    public static String androidId = "";
    /**
     * Only setOaid and loadDeviceIds assign this field in the shown code; requestOaid does not
     * write it itself, so it can stay empty after a request.
     */
    public static String oaid = "";
    public static String cachedSerial = "";
    /**
     * Shared by getMacAddress and getAppName: when true, a non-empty cached value is returned
     * without a new lookup; when false, each call looks the value up again and overwrites the
     * cache.
     */
    public static boolean useCache = true;
    /**
     * Minimum gap between two OAID requests made by getOaid, 120000 ms being two minutes.
     */
    public static long oaidRetryIntervalMs = 120000L;
    /**
     * Starting at 0 means the first getOaid call with an empty oaid always requests, because the
     * current time minus 0 is far above 120000.
     */
    public static long lastOaidRequestTime = 0L;


    public static String cachedMacAddress = "";

    /**
     * Null means checkRoot has not run yet; once set, isRooted returns the stored result for the
     * life of the process.
     */
    public static Boolean rootedCache = null;

    /**
     * 获取当前版本号
     */
    public static int getVersionCode(Context ctx) {
        // Reads the installed PackageInfo for the app's own package; any failure is printed and
        // the method returns -1 instead.
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取当前版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Same lookup as getVersionCode, but a failure returns null rather than a number.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断手机SIM卡是否安装，是否准备好
     *
     * @param context
     * @return
     */
    public static boolean hasSimCard(Context context) {
        // Only the absent and unknown SIM states give false; every other state, such as ready or
        // any locked state, leaves result true.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_READY:
                break;
            default:
                break;
        }
        return result;

    }

    public static final String NETWORK_NONE = "no_network";// 网络类型：无网络
    public static final String NETWORK_WIFI = "wifi";// 网络类型：WIFI
    public static final String NETWORK_2G = "2G";// 网络类型：2G
    public static final String NETWORK_3G = "3G";// 网络类型：3G
    public static final String NETWORK_4G = "4G";// 网络类型：4G
    public static final String NETWORK_5G = "5G";// 网络类型：5G

    /**
     * Base64解码（NO_WRAP）
     */
    public static String decodeBase64Safe(String input) {
        // The decoded bytes become a String in the platform default charset; a malformed input
        // throws from Base64.decode to the caller.
        byte[] bytes = Base64.decode(input, Base64.NO_WRAP);
        return new String(bytes);
    }

    /**
     * 应用平台参数
     */
    public static void applyPlatformSetting(Context context) {
        // Chooses the primary or the default platform setup from VersionUtils.isTargetVersion();
        // resetPlatformSetting branches the same way, so both pick the same variant.
        if (VersionUtils.isTargetVersion()) {
            PlatformSettings.applyPrimary(context);
        } else {
            PlatformSettings.applyDefault(context);
        }
    }

    /**
     * 加载设备标识
     *
     * @param context
     */
    public static void loadDeviceIds(Context context) {
        // The store is created on the first call and then reused by every later call.
        CacheStore store = getOrCreateDeviceInfoStore(context);

        // Each identifier is read from the store first; only an empty stored value triggers a
        // system read, and the result is written back even when it is "", so a failed read is
        // retried on the next load.
        imei = store.getString("imei", "");
        if (TextUtils.isEmpty(imei)) {
            imei = readImei(context);
            store.insert("imei", imei);
        }

        androidId = store.getString("androidId", "");
        if (TextUtils.isEmpty(androidId)) {
            androidId = readAndroidId(context);
            store.insert("androidId", androidId);
        }

        // OAID is not read or written here beyond the check: an empty stored value only starts
        // requestOaid, and nothing in this method inserts the OAID into the store.
        oaid = store.getString("oaid", "");
        if (TextUtils.isEmpty(oaid)) {
            requestOaid(context);
        }
    }

    /**
     * 判断app是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isAppInForeground(Context context) {
        try {
            // Matches the app's own process name against every running process and returns true
            // only for a match whose importance is IMPORTANCE_FOREGROUND; any Throwable, or a null
            // manager or list, gives false.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                if (runningProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                        // 前台程序
                        if (TextUtils.equals(context.getApplicationInfo().processName, processInfo.processName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            return true;
                        }
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断应用是否是debug状态
     *
     * @param context
     * @return
     */
    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the app's own ApplicationInfo flags; an exception
        // yields false.
        try {
            // 如果是debug状态，会有debug标志
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 始终返回false
     *
     * @param context
     * @return
     */
    public static boolean isSandboxed(Context context) {
        return false;
    }

    /**
     * 判断是否横屏
     *
     * @param context
     * @return
     */
    public static boolean isLandscape(Context context) {
        // Only ORIENTATION_LANDSCAPE gives true; portrait and undefined orientations both give
        // false.
        int orientation = context.getResources().getConfiguration().orientation;
        //获取屏幕方向
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 判断通知权限是否开启
     *
     * @param context
     * @return 是否开启通知
     */
    public static boolean isNotificationEnabled(Context context) {
        // Returns the compat library's notifications-enabled answer for this app.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * 获取设备是否开启调试模式 1为开启 否则 为关
     *
     * @param context
     * @return
     */
    public static boolean isAdbEnabled(Context context) {
        // Reads the ADB_ENABLED key through Settings.Secure with a default of 0, so a missing
        // value means disabled and any positive value means enabled.
        if (Settings.Secure.getInt(context.getContentResolver(),
                Settings.Global.ADB_ENABLED, 0) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 始终返回false
     *
     * @param context
     * @return
     */
    public static boolean isSpoofed(Context context) {
        return false;
    }

    /**
     * 始终返回false
     *
     * @param context
     * @return
     */
    public static boolean isInjected(Context context) {
        return false;
    }

    /**
     * True when either the fine or the coarse location permission is granted; both checks always
     * run.
     */
    public static boolean hasLocationPermission(Context context) {
        boolean fineLocationGranted = false;
        boolean coarseLocationGranted = false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            fineLocationGranted = true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            coarseLocationGranted = true;
        }

        return fineLocationGranted || coarseLocationGranted;
    }

    /**
     * Any call state other than CALL_STATE_IDLE (ringing or off-hook) counts as active; any
     * Throwable gives false.
     */
    public static boolean isCallActive(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Below API 21 the try body returns nothing and the method falls through to false; a Throwable
     * from TelecomManager also yields false.
     */
    public static boolean isInCall(Context context) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                return tm.isInCall();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断当前是否有设置网络代理
     *
     * @param context
     * @return
     */
    public static boolean hasProxy(Context context) {
        // Relies on getProxyAddress returning "" whenever no usable host and port are found or the
        // lookup fails.
        String proxy = getProxyAddress(context);
        return !TextUtils.isEmpty(proxy);
    }

    /**
     * 判断是否处于锁屏状态
     */
    public static boolean isKeyguardLocked(Context context) {
        try {
            // Uses inKeyguardRestrictedInputMode as the lock test; an exception gives false.
            KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return keyguard.inKeyguardRestrictedInputMode();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * 判断屏幕是否点亮
     *
     * @param context
     * @return
     */
    public static boolean isScreenOn(Context context) {
        // A null context returns false before any system call.
        if (null == context) {
            return false;
        }

        try {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context
                    .POWER_SERVICE);
            // True if either the older isScreenOn reports on or, on API 20 and up, isInteractive
            // reports true; a null PowerManager or an exception gives false.
            if (null != powerManager) {
                //noinspection deprecation
                return powerManager.isScreenOn()
                        || (android.os.Build.VERSION.SDK_INT >= 20 && powerManager.isInteractive());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds one of three intents by API level: the app notification settings page with
     * EXTRA_APP_PACKAGE on O and up, the same action with app_package and app_uid extras on
     * Lollipop to N, or the app details page before Lollipop.
     */
    public static boolean openNotificationSettings(Context context) {
        Intent intent = new Intent();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        }

        // NEW_TASK is set so startActivity also works from a non-Activity context; an exception
        // from startActivity is not caught, and the method returns true whenever startActivity
        // returns.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return true;
    }

    /**
     * 重置平台参数
     *
     * @param context
     */
    public static void resetPlatformSetting(Context context) {
        // Mirrors applyPlatformSetting, using the same VersionUtils check to choose which reset to
        // run.
        if (VersionUtils.isTargetVersion()) {
            PlatformSettings.resetPrimary(context);
        } else {
            PlatformSettings.resetDefault(context);
        }
    }

    /**
     * 跳到设置页面
     *
     * @param context
     */
    public static void openSystemSettings(Context context) {
        // Opens the system settings screen in a new task; a failure to start it is printed and
        // swallowed.
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same result as getOrCreateDeviceInfoStore; both share the static deviceInfoStore field.
     */
    public static CacheStore getDeviceInfoStore(Context context) {
        return getOrCreateDeviceInfoStore(context);
    }

    /**
     * 获取设备信息存储，首次调用时创建
     */
    public static CacheStore getOrCreateDeviceInfoStore(Context context) {
        // Lazy creation: only the context passed to the first call is used to build the store.
        if (deviceInfoStore == null) {
            deviceInfoStore = CacheStore.getInstance(context, "device_info");
        }
        return deviceInfoStore;
    }

    /**
     * Returns the trimmed first line of /proc/<pid>/cmdline, or null when the file cannot be read
     * or is empty.
     */
    public static String readProcessCmdline(int pid) {
        String result = null;
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            result = bufferedReader.readLine();

            if (!TextUtils.isEmpty(result)) {
                // trim removes leading and trailing characters up to the space character, so
                // trailing NUL bytes from the cmdline file are dropped too.
                result = result.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static String setOaid(String oaid) {
        // Updates only the static field; the device_info store is not written here.
        DeviceUtils.oaid = oaid;
        return oaid;
    }

    @SuppressLint("MissingPermission")
    public static String readImei(Context context) {
        // Any Throwable from the system call returns "".
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        } catch (Throwable err) {
        }
        return "";
    }

    /**
     * 获取已加载的IMEI
     */
    public static String getImei(Context context) {
        // The context is not read; the value is whatever loadDeviceIds last set, "" before that.
        return imei;
    }

    /**
     * 读取Android ID
     *
     * @param context
     * @return
     */
    public static String readAndroidId(Context context) {
        // Starts as "" so an exception still returns an empty string; the system call itself may
        // return null.
        String androidId = "";

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * 获取已加载的Android ID
     */
    public static String getAndroidId(Context context) {
        // The context is not read; returns the value set by loadDeviceIds.
        return androidId;
    }

    /**
     * 获取当前系统语言
     *
     * @return
     */
    public static String getSystemLanguage(Context context) {
        Locale locale;
        // On API 24 and up the first entry of the default LocaleList is used; earlier versions use
        // Locale.getDefault(). Only the language part is returned, for example "zh" for a zh-CN
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = LocaleList.getDefault();
            locale = list.get(0);
        } else {
            locale = Locale.getDefault();
        }

        return locale.getLanguage();
    }

    /**
     * 获取并缓存MAC地址，useCache 为 true 时优先返回缓存
     *
     * @return
     */
    public static String getMacAddress(Context context) {
        // With useCache true and a non-empty cache, MacAddressHelper is not called; otherwise its
        // result replaces the cache even when useCache is false.
        if (useCache && !TextUtils.isEmpty(cachedMacAddress)) {
            return cachedMacAddress;
        }
        cachedMacAddress = MacAddressHelper.getMacAddress(context);

        return cachedMacAddress;
    }

    /**
     * 查询网络类型
     *
     * @return
     */
    public static String getNetworkType(Context context) {
        // Returns one of the NETWORK_ constants; any exception, or no network being connected or
        // connecting, ends in NETWORK_NONE.
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr == null) {
                return NETWORK_NONE;
            }
            // 获取网络信息类（是连接还是断开）
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            // An active network that is missing or unavailable returns NETWORK_NONE before Wi-Fi
            // or mobile are checked.
            if (null != info && info.isAvailable()) {
                // 优先检查wifi状态
                NetworkInfo infoWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Wi-Fi is checked first, so a connected or connecting Wi-Fi returns NETWORK_WIFI
                // even when the active network is another type.
                if (null != infoWifi) {
                    NetworkInfo.State wifiState = infoWifi.getState();
                    if (null != wifiState
                            && (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
                        return NETWORK_WIFI;
                    }
                }
                // 判断移动网络类型
                NetworkInfo infoMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null != infoMobile) {
                    NetworkInfo.State mobileState = infoMobile.getState();
                    String subtype = infoMobile.getSubtypeName();
                    if (null != mobileState
                            && (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
                        // The generation comes from the subtype of the active network, not of the
                        // mobile NetworkInfo; for example NETWORK_TYPE_LTE returns 4G and
                        // NETWORK_TYPE_HSPA returns 3G.
                        switch (info.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                return NETWORK_2G;
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                return NETWORK_2G;
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                return NETWORK_2G;
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                return NETWORK_2G;
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                return NETWORK_2G;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                return NETWORK_3G;
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                return NETWORK_3G;
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                return NETWORK_3G;
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                                return NETWORK_3G;
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                return NETWORK_3G;
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                return NETWORK_3G;
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                return NETWORK_3G;
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                return NETWORK_3G;
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                return NETWORK_3G;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return NETWORK_4G;
                            case TelephonyManager.NETWORK_TYPE_NR:
                                return NETWORK_5G;

                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                return NETWORK_NONE;
                            // Unlisted subtypes are classified by subtype name, compared
                            // case-insensitively; a null name throws inside the try and the method
                            // ends with NETWORK_NONE.
                            default:
                                // 中国移动 联通 电信 三种3G制式
                                if (subtype.equalsIgnoreCase("TD-SCDMA")
                                        || subtype.equalsIgnoreCase("WCDMA")
                                        || subtype.equalsIgnoreCase("CDMA2000")) {
                                    return NETWORK_3G;
                                } else {
                                    return NETWORK_NONE;
                                }
                        }
                    }
                }
            } else {
                return NETWORK_NONE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the mobile info is null or not connected or connecting, or after a caught
        // exception.
        return NETWORK_NONE;
    }

    /**
     * 获取oaid设备标识符
     *
     * @param context
     * @return
     */
    public static String getOaid(Context context) {
        // Requests only while oaid is empty and more than oaidRetryIntervalMs has passed since the
        // last request; with a request at t=0 ms, calls at 60000 ms skip and a call at 120001 ms
        // requests again. The time is stored before the request starts.
        if (TextUtils.isEmpty(oaid) && System.currentTimeMillis() - lastOaidRequestTime > oaidRetryIntervalMs) {
            lastOaidRequestTime = System.currentTimeMillis();
            requestOaid(context);
        }

        // Returns the current field value, which may still be empty after a request.
        return oaid;
    }

    /**
     * 请求oaid设备标识符
     *
     * @param context
     */
    public static void requestOaid(Context context) {
        // Hands the request to OaidHelper with a new OaidCallback built from this context; the
        // method returns without waiting for a result.
        OaidHelper.requestIds(context, new OaidCallback(context));
    }

    /**
     * 获取运营商
     *
     * @param context
     * @return
     */
    public static String getNetworkOperator(Context context) {
        // Any exception leaves the result as "".
        String operator = "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operator = tm.getNetworkOperator();
        } catch (Exception ex) {
        }
        return operator;
    }

    /**
     * 获取运营商
     *
     * @param context
     * @return
     */
    public static String getOperatorName(Context context) {
        // Maps each listed operator code to a fixed label and any other code to ""; a null from
        // getNetworkOperator also gives "".
        String operator = getNetworkOperator(context);
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002")
                    || operator.equals("46007") || operator.equals("46020")) {
                return "mobile";
            } else if (operator.equals("46001") || operator.equals("46006")) {
                return "unicome";
            } else if (operator.equals("46003") || operator.equals("46005")) {
                return "telecom";
            } else
                return "";
        }

        return "";
    }

    /**
     * 获取代理地址
     *
     * @param context
     * @return 无则返回空
     */
    public static String getProxyAddress(Context context) {

        // On ICE_CREAM_SANDWICH and up the proxy comes from the JVM system properties; earlier
        // versions use the deprecated android.net.Proxy getters.
        boolean isICS = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;

        try {
            String proxyHost;
            int proxyPort;

            if (isICS) {
                proxyHost = System.getProperty("http.proxyHost");

                String proxyPortStr = System.getProperty("http.proxyPort");
                // A missing port property becomes -1, which the check below treats as no proxy.
                if (null == proxyPortStr) {
                    proxyPortStr = "-1";
                }
                // A non-numeric port property throws NumberFormatException here, which the catch
                // turns into "".
                proxyPort = Integer.parseInt(proxyPortStr);
            } else {
                proxyHost = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }

            // Both a non-empty host and a port other than -1 are required; a host with no port
            // gives "".
            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                // 将代理地址合成 host:port 后做Base64编码
                String ipPort = proxyHost + ":" + proxyPort;
                // For host h and port 8080 the string "h:8080" is Base64 encoded with DEFAULT
                // flags, which ends the output with a line break.
                return Base64.encodeToString(ipPort.getBytes(), Base64.DEFAULT);
            }
            return "";
        } catch (Throwable e) {
            Log.i("gpx", "gpx Exception=" + Log.getStackTraceString(e));
            return "";
        }
    }


    @SuppressWarnings("SameReturnValue")
    public static String getPlaceholder(Context context) {

        // Always returns "" and ignores the context.
        return "";
    }

    /**
     * 获取正在运行的任务
     *
     * @param context
     * @return
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Context context) {
        // Returns an empty list below API 24, since the only query is inside that inner version
        // check.
        List<ActivityManager.RunningAppProcessInfo> runningTasks = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            try {
                // endTime is 3 s ahead of now and the query starts 30 s before endTime, so the
                // window runs from 27 s ago to 3 s ahead.
                long endTime = System.currentTimeMillis() + 3000;
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, endTime - 3000 * 10, endTime);
                    if (stats != null && stats.size() > 0) {
                        for (UsageStats usageStat : stats) {
                            // Each UsageStats entry becomes a synthetic process record with only
                            // processName and pkgList set to the package name; a package with
                            // several entries appears several times.
                            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                            info.processName = usageStat.getPackageName();
                            info.pkgList = new String[]{info.processName};
                            runningTasks.add(info);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return runningTasks;
    }

    /**
     * Wraps computeSignatureSha1 so that an exception returns "" instead of propagating; a null
     * from computeSignatureSha1 is passed through.
     */
    public static String getSignatureSha1(Context context) {
        try {
            return computeSignatureSha1(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes the first signing certificate of the app's own package, parses it as X.509, hashes its
     * DER encoding with SHA-1 and formats the 20 bytes with bytesToHex, for example "AB:01:...",
     * 59 characters in all.
     */
    public static String computeSignatureSha1(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        Signature signature = signatures[0];
        byte[] cert = signature.toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory certificateFactory = null;
        try {
            certificateFactory = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate certificate = null;
        try {
            certificate = (X509Certificate) certificateFactory.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            // A missing algorithm or an encoding failure is printed and leaves hexString null.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(certificate.getEncoded());
            hexString = bytesToHex(digest);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Formats each byte as two uppercase hex digits joined by colons; an empty array returns "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            // toHexString widens the byte to an int with sign extension, so 10 gives "a" and -1
            // gives "ffffffff".
            hex = Integer.toHexString(bytes[i]);
            int length = hex.length();
            if (length == 1)
                hex = "0" + hex;
            // Padding and trimming use the original length: "a" becomes "0a", and "ffffffff"
            // (length 8) keeps its last two characters, "ff"; so {10, -1} becomes "0A:FF".
            if (length > 2)
                hex = hex.substring(length - 2, length);
            sb.append(hex.toUpperCase());
            // A colon goes between bytes but not after the last one.
            if (i < bytes.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }

    /**
     * Adds every non-directory file below path to the caller's list, depth first, and returns that
     * same list; a missing path returns null, and a path that is a plain file returns the list
     * unchanged.
     */
    public static List<File> listFilesRecursive(String path, List<File> files) {
        if (fileExists(path)) {
            File dir = new File(path);
            if (dir.isDirectory()) {
                File[] filelist = dir.listFiles();
                // listFiles gives null for a folder the app cannot read; it adds no files.
                if (filelist != null) {
                    for (File file : filelist) {
                        if (file.isDirectory()) {
                            listFilesRecursive(file.getAbsolutePath(), files);
                        } else {
                            files.add(file);
                        }
                    }
                }
            }
            return files;
        } else {
            return null;
        }
    }

    /**
     * Collects all files below path and sorts them with FileComparator; returns null when the path
     * does not exist and an empty list when no files are found.
     */
    public static List<File> listSortedFiles(String path) {
        if (fileExists(path)) {
            List<File> files = listFilesRecursive(path, new ArrayList<File>());
            if (files != null && files.size() > 0) {
                Collections.sort(files, new FileComparator());
            }

            return files;
        }

        return null;
    }

    /**
     * 判断指定类名的服务是否在运行
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isServiceRunning(Context context, String className) {
        // Compares the exact class name of each running service with className; an empty list or
        // any exception gives false.
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList
                    = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (!(serviceList.size() > 0)) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * 获取应用icon
     *
     * @param context
     * @return
     */
    public static synchronized Bitmap getAppIcon(Context context) {
        // Loads the app's own icon and converts it with drawableToBitmap; a failure returns null.
        // The method is synchronized on the class.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        Bitmap icon = null;
        try {
            icon = drawableToBitmap(pm.getApplicationIcon(
                    pm.getApplicationInfo(context.getPackageName(), 0)));
            return icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable (adaptive, vector) is drawn at its
     * intrinsic size.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取App名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        // Uses the cached name when useCache is true and it is non-empty; a failed lookup stores
        // "", so the next call tries again.
        if (useCache && !TextUtils.isEmpty(appName)) {
            return appName;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            appName = pi.applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
            appName = "";
        }
        return appName;
    }

    /**
     * 获取自己App的包名
     *
     * @param context
     * @return
     */
    public static String getAppPackageName(Context context) {
        // Returns the package name as reported by the installed package info, or null when the
        // lookup fails.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.applicationInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 包名称的对应的应用名
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static String getAppNameByPackage(Context context, String pkgName) {
        // Searches only the list from getInstalledApps, which skips apps isSystemApp reports as
        // system, so a system package or an unknown one returns the default "未知". Each call loads
        // the label and icon of every such app.
        String appName = "未知";
        List<AppInfo> installedApps = getInstalledApps(context);
        for (int i = 0, len = installedApps.size(); i < len; i++) {
            AppInfo applicationInfo = installedApps.get(i);
            if (applicationInfo.packageName.equals(pkgName)) {
                appName = applicationInfo.appName;
                break;
            }
        }
        return appName;
    }

    /**
     * True only when Build.TAGS contains "test-keys"; checkRoot uses it as its first root
     * indicator.
     */
    public static boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    /**
     * Puts msg on the clipboard as plain text with a null label and always returns true;
     * exceptions are not caught.
     */
    public static boolean copyToClipboard(Context context, String msg) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, msg);
        clipboard.setPrimaryClip(clipData);
        return true;
    }

    /**
     * Runs checkRoot once and keeps the result in rootedCache; an exception returns false without
     * caching, so the check runs again on the next call.
     */
    public static boolean isRooted() {
        try {
            if (null == rootedCache) {
                rootedCache = checkRoot();
            }
            return rootedCache;
        } catch (Exception ex) {
        }
        return false;
    }


    /**
     * check if the app is a system app
     *
     * @param ai
     * @return
     */
    public static boolean isSystemApp(ApplicationInfo ai) {
        // Only the source path is checked: a path containing "/system/" counts as system, while a
        // null path or one elsewhere, such as under /data/app, does not.
        String sourceDir = ai.sourceDir;

        if (sourceDir == null) {
            return false;
        }
        return sourceDir.contains("/system/");
    }

    /**
     * Base64解码（NO_WRAP）
     *
     * @param content
     * @return
     */
    public static String decodeBase64(String content) {
        // Decodes with NO_WRAP and builds the String in the platform default charset; invalid
        // input throws to the caller.
        byte[] bytes = Base64.decode(content, Base64.NO_WRAP);
        return new String(bytes);
    }

    /**
     * 将App所在任务移到前台
     *
     * @param context
     */
    public static void bringAppToFront(Context context) {
        try {
            // Looks at up to 10 running tasks and moves to the front the first task whose top
            // activity belongs to this package; any Throwable is printed and ignored.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningTaskInfo> appTasks = am.getRunningTasks(10);
                if (appTasks != null) {
                    for (ActivityManager.RunningTaskInfo task : appTasks) {
                        if (task.topActivity != null && task.topActivity.getPackageName().equals(context.getPackageName())) {
                            am.moveTaskToFront(task.id, 0);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * check if app is installed
     *
     * @param packagename
     * @return
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        // A null context or empty package name returns false without asking the package manager.
        if (context == null || TextUtils.isEmpty(packagename)) {
            return false;
        }
        boolean installed = false;
        // getApplicationInfo throws when the package is not known, so reaching the next line means
        // installed; GET_UNINSTALLED_PACKAGES also counts packages that were removed but whose
        // data was kept.
        try {
            context.getPackageManager().getApplicationInfo(packagename,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    public static Bitmap getArchiveIcon(Context context, String archiveFilePath) {

        // Returns null when the file does not exist or is not a package archive.
        if (fileExists(archiveFilePath)) {
            final PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath,
                    PackageManager.GET_ACTIVITIES);
            // A file that is no package archive gives no PackageInfo.
            ApplicationInfo appInfo = packageInfo == null ? null : packageInfo.applicationInfo;
            if (appInfo != null) {
                // Both source paths point to the archive so the package manager loads the icon's
                // resources from the file itself.
                appInfo.sourceDir = archiveFilePath;
                appInfo.publicSourceDir = archiveFilePath;
                Drawable icon = pm.getApplicationIcon(appInfo);
                return drawableToBitmap(icon);
            }

        }
        return null;
    }

    /**
     * Fills an AppInfo with label, package name, icon and launch intent; any exception, including
     * an unknown package, returns AppInfo.EMPTY.
     */
    public static AppInfo getPackageAppInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            AppInfo appInfo = new AppInfo();
            appInfo.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            appInfo.packageName = packageInfo.packageName;
            appInfo.icon = packageInfo.applicationInfo.loadIcon(pm);
            appInfo.launchIntent = pm.getLaunchIntentForPackage(packageInfo.packageName);
            return appInfo;
        } catch (Exception e) {
            return AppInfo.EMPTY;
        }
    }

    /**
     * Pads short release strings to three parts: "9" becomes "9.0.0" and "8.1" becomes "8.1.0";
     * any other length, such as "10" or "4.4.2", is returned as is.
     */
    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        if (osVersion.length() == 1) {
            osVersion += ".0.0";
        }
        if (osVersion.length() == 3) {
            osVersion += ".0";
        }
        return osVersion;
    }

    /**
     * 获取安装的第三方应用
     *
     * @param context
     * @return
     */
    public static List<AppInfo> getInstalledApps(Context context) {
        // Builds one AppInfo for every installed package that isSystemApp does not flag; the label
        // and icon are loaded for each one, and the launch intent may be null.
        List<AppInfo> apps = new ArrayList<AppInfo>();
        AppInfo appInfo = null;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageinfo : packages) {
            if (!isSystemApp(packageinfo.applicationInfo)) {
                appInfo = new AppInfo();
                appInfo.appName = packageinfo.applicationInfo.loadLabel(pm).toString();
                appInfo.packageName = packageinfo.packageName;
                appInfo.icon = packageinfo.applicationInfo.loadIcon(pm);
                appInfo.launchIntent = pm.getLaunchIntentForPackage(packageinfo.packageName);
                apps.add(appInfo);
            }
        }
        return apps;
    }

    /**
     * 是否存在此包名的应用
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // True exactly when getInstalledPackageInfo finds the package, which it reports by
        // returning a non-null PackageInfo.
        return getInstalledPackageInfo(context, packageName) != null;
    }

    /**
     * 比较包名
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isPackageMatch(Context context, String packageName) {
        // A null context or empty name gives false; an unknown package makes getPackageInfo throw,
        // which is printed and also gives false.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageName.equals(packageInfo.packageName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取已安装的应用信息
     *
     * @param context
     * @param packageName
     * @return
     */
    public static PackageInfo getInstalledPackageInfo(Context context, String packageName) {
        // An unknown package makes getPackageInfo throw, which is swallowed, so the result is
        // null.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        return pi;
    }

    /**
     * 获取一个App启动的intent
     *
     * @param context
     * @param packageName 包名
     * @return
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        // Returns the package manager's launch intent, which is null for a package with no
        // launchable activity.
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    /**
     * 获取apk文件的包信息
     *
     * @param archiveFilePath
     * @return
     */
    public static PackageInfo getArchivePackageInfo(Context context, String archiveFilePath) {
        // Null when the file is missing, is not a package archive, or the lookup throws.
        PackageInfo packageInfo = null;
        try {
            if (fileExists(archiveFilePath)) {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageArchiveInfo(archiveFilePath,
                        PackageManager.GET_ACTIVITIES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Same archive lookup as getArchiveIcon, with the source paths pointed at the file before the
     * label is loaded; returns null on any failure.
     */
    public static String getArchiveLabel(Context context, String archiveFilePath) {
        try {
            if (fileExists(archiveFilePath)) {
                final PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath,
                        PackageManager.GET_ACTIVITIES);
                ApplicationInfo appInfo = packageInfo == null ? null : packageInfo.applicationInfo;
                if (appInfo != null) {
                    appInfo.sourceDir = archiveFilePath;
                    appInfo.publicSourceDir = archiveFilePath;
                    return packageInfo.applicationInfo.loadLabel(pm).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Existence only: a directory counts as existing as well as a file.
     */
    public static boolean fileExists(String filePath) {
        File f = new File(filePath);
        return f.exists();
    }

    public static String getBuildTime() {
        try {
            // Build.TIME is the build timestamp in epoch milliseconds, returned as decimal text.
            return String.valueOf(Build.TIME);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取手机启动的时间
     *
     * @return
     */
    public static long getBootTime(Context context) {
        // Subtracts the time since boot, deep sleep included, from the wall clock: at a wall time
        // of 1,000,000 ms with 400,000 ms elapsed, the boot time is 600,000 ms. Changing the wall
        // clock shifts the result.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * Retrieves the current battery level.
     */
    public static int getBatteryLevel(Context context) {
        // From Lollipop the capacity property already gives a percentage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) context.getApplicationContext().getSystemService(Context.BATTERY_SERVICE);
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Passing a null receiver returns the last sticky battery broadcast without
            // registering anything.
            Intent batteryIntent = context.getApplicationContext().registerReceiver(null, iFilter);

            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Integer percentage from level and scale: level 45 with scale 50 gives 45*100/50 =
            // 90.
            return level * 100 / scale;
        }
    }

    public static boolean checkRoot() {
        try {
            // Short-circuits in order of cost: the build tag check, then file checks, and a
            // process for which su is started only when both earlier checks are false.
            return hasTestKeys() || hasSuBinaryFile() || hasSuViaWhich();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 检测常见路径下的su可执行文件是否存在
     *
     * @return
     */
    public static boolean hasSuBinaryFile() {
        String[] suPaths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };
        // The first path that exists returns true; no path existing gives false.
        for (String path : suPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 通过 /system/xbin/which su 检测su是否存在
     *
     * @return
     */
    public static boolean hasSuViaWhich() {
        InputStream is = null;
        BufferedReader br = null;
        Process process = null;

        try {
            // Runs which su and treats any line of output as proof that su is found; the exit
            // status is not read, and any failure to start or read returns false.
            process = Runtime.getRuntime().exec(new String[]{
                    "/system/xbin/which", "su"
            });

            is = process.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));

            if (br.readLine() != null) {
                return true;
            }

            return false;
        } catch (Throwable e) {
            return false;
        } finally {
            // The process is destroyed and the reader closed on every path, including the early
            // returns.
            if (process != null) {
                process.destroy();
            }

            closeQuietly(br);
        }
    }

    /**
     * A null argument is ignored; a close failure is printed and not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取缓存的序列号
     */
    public static String getCachedSerial(Context context) {
        return cachedSerial;
    }
}
