package adlib.engine.core.impl.util;

import android.content.Context;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.jd.ad.sdk.network.NetworkUtils;

/**
 * 细分LTE网络：5G非独立组网时，无线类型仍报LTE，而服务状态里NR已连接，此时按5G算.
 */
public final class NetworkTypeHelper {

    /**
     * Needs READ_PHONE_STATE; without it getServiceState throws, and the caller keeps its type.
     */
    public static NetworkUtils.NetworkType refine(Context context, NetworkUtils.NetworkType type) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ServiceState state = telephonyManager.getServiceState();
        // Matches the text form of ServiceState, so a change in that text makes this return the
        // given type. The input type is not checked, so a match gives MOBILE_5G whatever type was
        // passed.
        if (state != null && state.toString().contains("nrState=CONNECTED")) {
            return NetworkUtils.NetworkType.MOBILE_5G;
        }
        return type;
    }
}
