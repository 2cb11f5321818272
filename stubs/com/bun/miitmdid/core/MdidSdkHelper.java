// Stand-in for the MSA OAID SDK (com.bun.miitmdid): this host has no OAID service, so it answers "device no support".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int DEVICE_NO_SUPPORT = 1008612;

    /**
     * This stub always returns DEVICE_NO_SUPPORT and never calls the listener, unlike the SDK,
     * which calls OnSupport on supported devices.
     */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return DEVICE_NO_SUPPORT;
    }
}
