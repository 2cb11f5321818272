/*
 * Classifies the device's current connection into a NetworkType and reports its integer code, and
 * reads the mobile operator identity. getNetworkType first checks the network-state permission,
 * then reads the active connection from ConnectivityManager and hands mobile connections to
 * getMobileNetworkType. That method maps the TelephonyManager radio type to a generation.
 * isNetworkAvailable treats any result other than the UNKNOWN code as connected, and falls back to
 * the application context when given null. All methods are static and keep no state.
 */
package com.jd.ad.sdk.network;

import app.device.AppContext;
import adlib.engine.core.impl.util.NetworkTypeHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 网络状态工具
 */
public class NetworkUtils {

    /**
     * The lint warning is suppressed because the method checks ACCESS_NETWORK_STATE itself before
     * calling getActiveNetworkInfo. It returns UNKNOWN's code for a null context, a denied
     * permission, no active network or an unlisted connection type; Wi-Fi gives 2 and an NR mobile
     * link gives 7.
     */
    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context context) {
        NetworkType networkType = null;

        // 未授予网络状态权限时返回未知网络
        if (context == null
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED) {
            return NetworkType.UNKNOWN.getCode();
        }

        ConnectivityManager connectivityManager =
                context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no current connection, which leaves networkType null until
        // the fallback below.
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

        if (activeNetworkInfo != null) {
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = NetworkType.WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    networkType = getMobileNetworkType(context);
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    networkType = NetworkType.ETHERNET;
                    break;
                default:
                    networkType = NetworkType.UNKNOWN;
            }
        }

        // Covers the no-active-network case, so the returned code never comes from a null type.
        if (networkType == null) {
            networkType = NetworkType.UNKNOWN;
        }
        return networkType.getCode();
    }

    /**
     * Radio types outside every listed case, including NETWORK_TYPE_UNKNOWN, give MOBILE (code 3)
     * rather than UNKNOWN. A mobile link of unrecognised type therefore still counts as available.
     */
    public static NetworkType getMobileNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                // LTE 网络再做一次细分判断，失败时按 4G 处理
                try {
                    // Any Throwable from refine, errors included, is swallowed, so this
                    // classification cannot fail. The MOBILE_4G return below is reached only in
                    // that case.
                    return NetworkTypeHelper.refine(context, NetworkType.MOBILE_4G);
                } catch (Throwable e) {

                }
                return NetworkType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                // 5G (NR)
                return NetworkType.MOBILE_5G;
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.MOBILE_3G;
            default:
                return NetworkType.MOBILE;
        }
    }

    /**
     * The numeric codes are what getNetworkType returns and what isNetworkAvailable compares
     * with, so existing values must keep their numbers. UNKNOWN must stay 0.
     */
    public enum NetworkType {

        UNKNOWN(0),
        ETHERNET(1),//有线局域网
        WIFI(2),//无线局域网
        MOBILE(3),//连接但不是2G、3G、4G或5G中的任何一种的移动网络
        MOBILE_2G(4),//2G移动网络
        MOBILE_3G(5),//3G移动网络
        MOBILE_4G(6),//4G移动网络
        MOBILE_5G(7),//5G移动网络
        MOBILE_6G(8);//6G移动网络

        NetworkType(int code) {
            this.code = code;
        }

        /**
         * getCode reads this field, and in this code only the constructor assigns it.
         */
        public int code;

        public int getCode() {
            return this.code;
        }
    }

    /**
     * Returns an empty string for a null context, a missing TelephonyManager, or a SIM state of
     * absent or unknown. Otherwise it returns the numeric operator code from getNetworkOperator
     * followed directly by getNetworkOperatorName, with no separator.
     */
    public static String getOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        int simState = telephonyManager.getSimState();
        // Any other SIM state, such as locked or ready, counts as a SIM being present.
        boolean hasSim = !(simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN);
        if (hasSim) {
            String simOperator = telephonyManager.getNetworkOperator();
            String simOperatorName = telephonyManager.getNetworkOperatorName();
            return simOperator + simOperatorName;
        }
        return "";
    }

    /**
     * A null context is replaced by the application context, so the result rests only on
     * getNetworkType. Code 0 gives false, and Wi-Fi's code 2 gives true.
     */
    public static boolean isNetworkAvailable(@Nullable Context context) {
        if (context == null) {
            context = AppContext.getApplication();
        }
        return NetworkType.UNKNOWN.getCode() != getNetworkType(context);
    }
}
