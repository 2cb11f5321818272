/*
 * Holds a server-sent configuration parsed from short JSON keys by fromJson, and turns its integer
 * flags into booleans through isSuccess, isEnabled and isWhiteList. DEFAULT and the no-argument
 * constructor start with code -1000, so a config that was never parsed does not report success.
 */
package app.ad;

import android.util.Log;

import org.json.JSONObject;

public class AdConfig {

  public static final AdConfig DEFAULT = new AdConfig();

  public AdConfig() {
    // Any value other than 0 keeps isSuccess false until a parsed code replaces it.
    mCode = -1000;
    mConfigVersion = 0;
  }

  public int mCode;

  public String mMessage;

  public int mIntervalTime;

  public long mConfigVersion;

  public long getConfigVersion() {
    return mConfigVersion;
  }

  public int mPluginVersion;

  public int mEnabled;
  public int mWhiteFlag;

  public int getPluginVersion() {
    return mPluginVersion;
  }

  public static AdConfig fromJson(JSONObject json) {
    AdConfig conf = new AdConfig();
    // Each opt call falls back to its default when the key is missing or has the wrong type, so a
    // partial object still yields a config; a missing "a3" gives code -1, which is not success.
    conf.mCode = json.optInt("a3", -1);
    conf.mMessage = json.optString("a2", "");
    conf.mConfigVersion = json.optLong("a1", 0);
    conf.mPluginVersion = json.optInt("p", 0);
    conf.mEnabled = json.optInt("a4", -1);
    conf.mIntervalTime = json.optInt("a5",-1);
    conf.mWhiteFlag = json.optInt("a6", 0);
    Log.i("xxxx", "w = "+conf.mWhiteFlag);
    return conf;
  }

  public int getCode() {
    return mCode;
  }

  public int getIntervalTime() {
    return mIntervalTime;
  }

  public boolean isEnabled() {
    // Only the exact value 1 counts as enabled; the missing-key default -1 and 0 both read as
    // disabled.
    return mEnabled == 1;
  }

  public boolean isSuccess() {
    return mCode == 0;
  }

  public String getMessage() {
    return mMessage;
  }

  @Override
  public String toString() {
    return "{" +
        "code=" + mCode +
        ", msg='" + mMessage + '\'' +
        ", configVersion=" + mConfigVersion +
        ", pluginVersion=" + mPluginVersion +
        ", a1=" + mEnabled +
        ", intervalTime=" + mIntervalTime +
        ", white=" + mWhiteFlag +
        '}';
  }

  public boolean isWhiteList() {
    return mWhiteFlag == 1;
  }
}
