package ad.net;

import a.e.a.a.adslot.AdRequest;
import ad.Defaults;
import ad.sdk.config.ConfigKeys.AdRequestKeys;
import ad.sdk.core.impl.slot.AdSlot;
import app.device.DeviceUtils;
import app.engine.ads.sdk.config.AdConfig;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.jd.ad.sdk.network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * SDK请求的组装：请求id、SDK版本、应用信息与设备信息（键名见{@link AdRequestKeys}），广告请求另有一个广告位（imp）.
 */
public final class AdRequestBuilder {

    /**
     * Body of the config request.
     */
    public static byte[] build(Context context, String requestId) {
        // Same request id, version, app and device parts as an ad request, but without an imp.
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

    /**
     * The ad request URL of the config; null when it has none. The placement goes in the body.
     */
    public static String buildUrl(AdConfig config, String placementId) {
        return config == null || config.getUrlConfig() == null ? null : config.getUrlConfig().getProdUrl();
    }

    /**
     * Body of an express (template) ad request.
     */
    public static byte[] buildBody(Context context, AdRequest request, String requestId) {
        // 0 when the request has no ad type.
        int adType = request.getAdType() == null ? 0 : request.getAdType().a();
        // Express requests are never native, and deeplink support comes from the request.
        return buildBody(context, requestId, request.getPlacementId(), request.getWidth(), request.getHeight(), adType,
                false, request.isDeepLinkSupported());
    }

    /**
     * Body of a native ad request.
     */
    public static byte[] buildBody(Context context, AdSlot slot, String requestId) {
        // Native requests always set native and never ask for deeplinks.
        return buildBody(context, requestId, slot.getPlacementId(), slot.getWidth(), slot.getHeight(), slot.getAdType(),
                true, false);
    }

    static byte[] buildBody(Context context, String requestId, String placementId, float width, float height,
                            int adType, boolean nativeAd, boolean deepLink) {
        JSONObject body = new JSONObject();
        try {
            // putOpt leaves the tag id out when placementId is null, rather than sending a null
            // value.
            JSONObject imp = new JSONObject()
                    .putOpt(AdRequestKeys.TAG_ID, placementId)
                    .put(AdRequestKeys.AD_TYPE, adType)
                    .put(AdRequestKeys.NATIVE, nativeAd)
                    .put(AdRequestKeys.WIDTH, width)
                    .put(AdRequestKeys.HEIGHT, height)
                    .put(AdRequestKeys.IS_DEEPLINK, deepLink);
            // The imp array always holds exactly one entry.
            body.put(AdRequestKeys.REQUEST_ID, requestId)
                    .put(AdRequestKeys.VERSION, Defaults.getSdkVersion())
                    .put(AdRequestKeys.IMPRESSION, new JSONArray().put(imp))
                    .put(AdRequestKeys.APP, app(context))
                    .put(AdRequestKeys.DEVICE, device(context));
        } catch (JSONException ignored) {
            // Only non-finite numbers are refused; sizes are checked before.
        }
        // UTF-8, the charset named in RequestOptions.defaults().
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The app id is left out when Defaults gives none.
     */
    public static JSONObject app(Context context) throws JSONException {
        return new JSONObject()
                .put(AdRequestKeys.APP_NAME, DeviceUtils.getAppName(context))
                .putOpt(AdRequestKeys.APP_ID, Defaults.getAppId())
                .put(AdRequestKeys.BUNDLE, context.getPackageName())
                .put(AdRequestKeys.SDK_VERSION, Defaults.getSdkVersion());
    }

    public static JSONObject device(Context context) throws JSONException {
        // Screen size is in pixels of the current display metrics. ppi is the density bucket, e.g.
        // 480 on an xxhdpi screen.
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
                .put(AdRequestKeys.CONNECTION_TYPE, NetworkUtils.getNetworkType(context));
    }
}
