package ad.net;

import ad.Defaults;
import ad.sdk.config.ConfigKeys.AdRequestKeys;
import app.device.DeviceUtils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.jd.ad.sdk.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * SDK请求体的组装：请求id、SDK版本、应用信息与设备信息（键名见{@link AdRequestKeys}）.
 */
public final class AdRequestBuilder {

    /**
     * Body of the config request.
     */
    public static byte[] build(Context context, String requestId) {
        JSONObject body = new JSONObject();
        try {
            body.put(AdRequestKeys.REQUEST_ID, requestId)
                    .put(AdRequestKeys.VERSION, Defaults.getSdkVersion())
                    .put(AdRequestKeys.APP, app(context))
                    .put(AdRequestKeys.DEVICE, device(context));
        } catch (JSONException ignored) {
            // Only non-finite numbers are refused; none are put.
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static JSONObject app(Context context) throws JSONException {
        return new JSONObject()
                .put(AdRequestKeys.APP_NAME, DeviceUtils.getAppName(context))
                .putOpt(AdRequestKeys.APP_ID, Defaults.getAppId())
                .put(AdRequestKeys.BUNDLE, context.getPackageName())
                .put(AdRequestKeys.SDK_VERSION, Defaults.getSdkVersion());
    }

    public static JSONObject device(Context context) throws JSONException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new JSONObject()
                .put(AdRequestKeys.MAKE, Build.MANUFACTURER)
                .put(AdRequestKeys.MODEL, Build.MODEL)
                .put(AdRequestKeys.OS, "Android")
                .put(AdRequestKeys.OS_VERSION, Build.VERSION.RELEASE)
                .put(AdRequestKeys.LANGUAGE, Locale.getDefault().getLanguage())
                .put(AdRequestKeys.SCREEN_WIDTH, metrics.widthPixels)
                .put(AdRequestKeys.SCREEN_HEIGHT, metrics.heightPixels)
                .put(AdRequestKeys.PPI, metrics.densityDpi)
                .put(AdRequestKeys.CARRIER, NetworkUtils.getOperatorName(context))
                .put(AdRequestKeys.CONNECTION_TYPE, NetworkUtils.getNetworkType2(context));
    }
}
