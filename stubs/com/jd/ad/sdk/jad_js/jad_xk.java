// Stand-in for the ad SDK's obfuscated network-change receiver: with a network up it asks for the config again.
package com.jd.ad.sdk.jad_js;

import ad.sdk.config.ConfigManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jd.ad.sdk.network.NetworkUtils;

/**
 * ConfigManager.loadConfig itself skips the request once one was started.
 */
public class jad_xk extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ConfigManager.loadConfig();
        }
    }
}
