// Stand-in for the ad SDK's obfuscated constants class: charset, config URL (a setting), SDK version, default ad spec, and its enums.
package com.jd.ad.sdk.jad_jt;

/**
 * SDK常量与枚举：广告类型jad_bo、渠道jad_fs、动作jad_cp.
 */
public class jad_an {
    /** Charset name of the config answer. */
    public static final String a = "UTF-8";
    /** Config URL: a setting, not final; runs point it at the ad stand-in server. */
    public static String e = "https://config.example/jad/sdk/config";
    /** Format of the built-in default ad spec. */
    public static final String h = "0";
    /** Ad type of the built-in default ad spec (any type). */
    public static final String i = "0";
    /** SDK version. */
    public static final String j = "1.0.0";

    /**
     * The ad type with this code; UNKNOWN when none has it.
     */
    public static jad_bo a(int code) {
        for (jad_bo type : jad_bo.values()) {
            if (type.a() == code) {
                return type;
            }
        }
        return jad_bo.UNKNOWN;
    }

    /** Ad types and their codes. */
    public enum jad_bo {
        SPLASH(1), INTERSTITIAL(4), BANNER(5), FEED(2), UNKNOWN(0);

        public final int code;

        jad_bo(int code) {
            this.code = code;
        }

        public int a() {
            return code;
        }
    }

    /** Channel an event comes from. */
    public enum jad_fs {
        AN
    }

    /** Action an event reports: ad click or close. */
    public enum jad_cp {
        AD, CLOSE
    }
}
