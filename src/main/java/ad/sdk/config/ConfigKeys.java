/*
 * Holds the string keys and numeric codes shared by the config code: cache keys, the request-id
 * field read from responses, the stop code, and nested groups of field names for ad requests,
 * reports and SDK info. ConfigManager reads CONFIG, CATEGORY, RID and CODE_STOP from here.
 */
package ad.sdk.config;

public interface ConfigKeys {
    String CONFIG = "Config";
    String APP_ID = "AppId";
    /**
     * ConfigManager uses this key to cache the time, in milliseconds, at which the config was
     * saved, next to the config JSON stored under CONFIG.
     */
    String CATEGORY = "cat";
    String RID = "rid";

    /**
     * When a config response carries this code, ConfigCallback.onSuccess returns without calling
     * the failure path, so no retry is scheduled.
     */
    int CODE_STOP = 2;

    int CODE_THREE = 3;

    /**
     * REQUEST_ID, DEVICE_ID and APP_ID all hold "id", so they would overwrite each other if
     * written into one JSONObject; each belongs in its own nested object.
     */
    interface AdRequestKeys {
        String MAKE = "make";

        String MODEL = "model";

        String HARDWARE_VERSION = "hwv";

        String CARRIER = "carrier";

        String FLASH_VERSION = "flashver";

        String LANGUAGE = "language";

        String SCREEN_HEIGHT = "screenheight";

        String SCREEN_WIDTH = "screenwidth";

        String PPI = "ppi";

        String MAC_ID_MD5 = "macidmd5";

        String GEO = "geo";

        String MACHINE_TYPE = "machinetype";

        String JAILBREAK = "jailbreak";

        String LATENCY = "latenc";

        String LONGITUDE_ENC = "lonenc";

        String REQUEST_ID = "id";

        String VERSION = "version";

        String IMPRESSION = "imp";

        String APP = "app";

        String DEVICE = "device";

        String DEVICE_ID = "id";

        String TAG_ID = "tagid";

        String NATIVE = "native";

        String IS_DEEPLINK = "isdeeplink";

        String SECURE = "secure";

        String WIDTH = "w";

        String HEIGHT = "h";

        String COUNT = "count";

        String IMAGE_NUM = "imgnum";

        String AD_TYPE = "adtype";

        String APP_NAME = "appname";

        String APP_ID = "id";

        String BUNDLE = "bundle";

        String SDK_VERSION = "sdkversion";

        String OS = "os";

        String OS_VERSION = "osv";

        String DID = "did";

        String DID_MD5 = "didmd5";

        String OID = "oid";

        String IP_ENC = "ipenc";

        String USER_AGENT = "ua";

        String CONNECTION_TYPE = "connectiontype";
    }

    /**
     * CATEGORY and REQUEST_ID repeat the values of the top-level CATEGORY and RID keys.
     */
    interface ReportKeys {
        String A_ID = "aId";
        String P_ID = "pId";
        String CATEGORY = "cat";
        String TIME = "t";
        String REQUEST_ID = "rid";
        String DI = "di";
        String OID = "oid";
    }

    interface SdkInfoKeys {
        String VERSION = "v";

        String PLATFORM = "plat";

        String SDK_VERSION = "sdkv";

        String KEY = "k";
    }
}
