/*
 * Finds the ad configuration. loadConfig parses the JSON stored under the Config key in DataCache
 * into the static config. resolveConfig returns that config, or, when nothing loads, a freshly
 * built default with fixed URLs, log settings, a 5000 timeout and one ad spec.
 */
package a.e.a.a.store;

import ad.Defaults;
import app.engine.ads.sdk.config.AdConfig;
import app.engine.ads.sdk.config.AdSpec;
import app.engine.ads.sdk.config.LogConfig;
import app.engine.ads.sdk.config.UrlConfig;
import ad.util.Logger;

import android.text.TextUtils;

import com.jd.ad.sdk.jad_jt.jad_an;

import java.util.ArrayList;

import org.json.JSONObject;

public class ConfigManager {
  public static AdConfig config;

  public static AdConfig getConfig() {
    return config;
  }

  public static AdConfig createDefaultConfig() {
    AdConfig config = new AdConfig();
    UrlConfig urlConfig = new UrlConfig();
    urlConfig.setProdUrl("https://adserver.example/adx/sdk");
    urlConfig.setTestUrl("https://adserver-test.example/adx/sdk");
    config.setUrlConfig(urlConfig);
    LogConfig logConfig = new LogConfig();
    logConfig.setLogMode(0);
    logConfig.setLogLevel(1);
    logConfig.setLogUrl("https://log.example/v1/an");
    config.setLogConfig(logConfig);
    config.setTimeout(5000L);
    ArrayList<AdSpec> adSpecs = new ArrayList<>(1);
    AdSpec spec = new AdSpec();
    spec.setAdType(jad_an.i);
    spec.setFormat(jad_an.h);
    spec.setDefaults(Defaults.getDefaults());
    adSpecs.add(spec);
    config.setAdSpecs(adSpecs);
    return config;
  }

  public static boolean loadConfig() {
    String json =
        DataCache.SingletonHolder.instance.get("Config", String.class);
    // A missing key, or a DataCache that was never initialised, gives null here, and the method
    // returns false.
    if (TextUtils.isEmpty(json))
      return false;
    try {
      ConfigManager.config = AdConfig.parse(new JSONObject(json));
    } catch (Exception e) {
      Logger.debug(e.getMessage());
    }
    // A parse failure is only logged, so a config loaded earlier stays in place and the result can
    // still be true.
    return ConfigManager.config != null;
  }

  public static AdConfig resolveConfig() {
    if (loadConfig())
      return config;
    // The default is returned but not stored in config, so getConfig does not see it.
    AdConfig config = createDefaultConfig();
    Logger.debug("[config] from palm ");
    return config;
  }
}
