// Stand-in for the ad SDK's obfuscated network helper: whether a network is connected.
package com.jd.ad.sdk.jad_fo;

import android.content.Context;

import com.jd.ad.sdk.network.NetworkUtils;

public class jad_jw {

    public static boolean d(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
