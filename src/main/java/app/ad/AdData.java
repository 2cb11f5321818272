/*
 * Describes one ad placement parsed from server JSON: a scene code, a request interval in minutes,
 * an exposure limit and one or more code ids. checkRequestPolicy uses these to decide whether a
 * new request may go out. Per-placement state lives in the app's ad store under keys that
 * buildCacheKey makes from the scene code, every code id and the app version code, so a new
 * version code starts with fresh counters. The show count is stored as Base64 JSON with a date and
 * a count, and it only counts on the same day. Callers must call resetIterator before stepping
 * through codes with hasNextCode and nextCode.
 */
package app.ad;

import app.AppContext;
import app.device.AppLogger;
import app.device.DeviceUtils;
import app.device.TimeUtil;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AdData {
  public static final int TYPE_UNKNOWN = -1;
  public static final int TYPE_H = 1;
  public static final int TYPE_H2 = 10;
  public static final int TYPE_E1 = 2;
  public static final int TYPE_D = 3;
  public static final int TYPE_F = 4;
  public static final int TYPE_C = 5;
  public static final int TYPE_E2 = 6;
  public static final int TYPE_D2 = 7;
  public static final int TYPE_9 = 9;

  public static final String LOG_TAG = "AppAd";
  /**
   * Shared sentinel: isEmpty compares by identity, so only this instance reads as empty, and
   * fromJson returns it when no code id is present.
   */
  public static final AdData EMPTY = new AdData();

  public long mLastRequestTime = 0L;

  public String mOverrideCodeId;
  public String mSceneCode;
  public int mRequestInterval;
  public int mExposureCount;

  /**
   * Null until resetIterator runs; hasNextCode and nextCode use it directly, so resetIterator must
   * come first.
   */
  public Iterator<String> mCodeIterator;

  public int mAdType;
  public String mAdTypeString;
  public final List<String> mAdCodeList = new ArrayList<>();

  public String mAdCodeId;

  /**
   * Volatile, so a write from one thread is seen by readers on other threads.
   */
  public volatile boolean mReady = false;

  /**
   * Builds a one-code placement with a fixed scene code, so its cache keys have the form
   * sceneCode_codeId_versionCode.
   */
  public static AdData ofSingleCode(String codeId, int requestInterval, int showCount) {
    AdData data = new AdData();
    data.mSceneCode = "ND1";
    data.mAdCodeId = codeId;
    data.mRequestInterval = requestInterval;
    data.mExposureCount = showCount;
    data.mAdCodeList.add(codeId);
    return data;
  }

  /**
   * Maps letter codes to the TYPE_ constants; equals is called on the literal, so null and any
   * other string give TYPE_UNKNOWN.
   */
  public static int parseAdType(String s) {
    if ("H".equals(s)) return TYPE_H;
    if ("H2".equals(s)) return TYPE_H2;
    if ("E1".equals(s)) return TYPE_E1;
    if ("E2".equals(s)) return TYPE_E2;
    if ("D".equals(s)) return TYPE_D;
    if ("D2".equals(s)) return TYPE_D2;
    if ("F".equals(s)) return TYPE_F;
    if ("C".equals(s)) return TYPE_C;
    return TYPE_UNKNOWN;
  }

  /**
   * Joins the code id to the app version code with an underscore, e.g. "abc" at version 12 gives
   * "abc_12".
   */
  public static String buildDailyKey(String codeId) {
    String versionCode = String.valueOf(DeviceUtils.getVersionCode(AppContext.getInstance().getContext()));
    StringBuilder key = new StringBuilder();
    key.append(codeId);
    key.append("_").append(versionCode);
    return key.toString();
  }

  /**
   * Encodes the JSON text's default-charset bytes as Base64 without line breaks, and returns an
   * empty string on failure.
   */
  private String encodeToBase64(JSONObject json) {
    try {
      byte[] base64 = Base64.encode(json.toString().getBytes(), Base64.NO_WRAP);
      return new String(base64);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Reverses encodeToBase64; returns null when the text is not valid Base64 or not a JSON object,
   * and getShownCount treats that as zero shows.
   */
  private JSONObject decodeJson(String encoded) {
    try {
      byte[] base64 = Base64.decode(encoded, Base64.NO_WRAP);
      String jsonStr = new String(base64);
      return new JSONObject(jsonStr);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Stores 0, while getRequestCount reads 1 when nothing is stored, so a reset value and a missing
   * value differ.
   */
  private void resetRequestCount() {
    String key = requestCountKey();
    AppContext.getInstance().getAdStore().putInt(key, 0);
  }

  private int getRequestCount() {
    String key = requestCountKey();
    return AppContext.getInstance().getAdStore().getInt(key, 1);
  }

  /**
   * With scene "S", codes "a" and "b" and version 5, buildCacheKey gives "S_a_b_5" and this
   * returns "S_a_b_5_req_count".
   */
  private String requestCountKey() {
    String codeIdArr[] = getAdCodeArray();
    String key = buildCacheKey(codeIdArr);
    key += "_req_count";
    return key;
  }

  private String showKey() {
    String codeIdArr[] = getAdCodeArray();
    String key = buildCacheKey(codeIdArr);
    key += "_show";
    return key;
  }

  private void incrementRequestCount() {
    String key = requestCountKey();
    // The store's own increment operation; its return value is only logged here.
    int freq = AppContext.getInstance().getAdStore().increment(key);
    AppLogger.logArgs(LOG_TAG, "incrementRequestCount(%s) = %s", key, freq);
  }

  public interface ViewClickListener {
    void onViewClick(View v);
  }

  public AdData() {
  }

  /**
   * Reads keys c1 to c5 with defaults. An empty or missing c3 returns EMPTY before the type and
   * code list are set, so the values already read on the new object are discarded.
   */
  public static AdData fromJson(JSONObject json) {
    AdData adData = new AdData();
    adData.mSceneCode = json.optString("c1", "");
    adData.mRequestInterval = json.optInt("c2", 0);
    adData.mAdCodeId = json.optString("c3", "");
    adData.mExposureCount = json.optInt("c4", 0);

    if (TextUtils.isEmpty(adData.mAdCodeId)) {
      return EMPTY;
    }

    int type = json.optInt("c5", TYPE_UNKNOWN);
    // The numeric c5 type is kept both as an int and as its decimal text.
    adData.mAdTypeString = String.valueOf(type);
    adData.mAdType = type;

    if (!TextUtils.isEmpty(adData.mAdCodeId)) {
      if (adData.mAdCodeId.contains("#")) {
        // String.split drops trailing empty parts but keeps leading ones, so "a#b#" yields a and
        // b, while "#a" yields an empty code followed by a.
        String codeArray[] = adData.mAdCodeId.split("#");
        for (String s : codeArray) {
          adData.mAdCodeList.add(s);
        }
      } else {
        adData.mAdCodeList.add(adData.mAdCodeId);
      }
    }

    return adData;
  }

  public String getAdCodeId() {
    return mAdCodeId;
  }

  /**
   * Returns an empty string when a request is allowed, "time_limit" when the stored last request
   * time is less than mRequestInterval minutes ago, or "show_count_limit" when today's shows
   * exceed mExposureCount. The time check only runs for a positive interval and a stored time
   * above 0. The method reads that time but does not write it.
   */
  public String checkRequestPolicy(String logtag, String jobName) {
    String codeArr[] = getAdCodeArray();
    String key = buildCacheKey(codeArr);
    AppLogger.logArgs(logtag, "jobName = %s,isAllowRequest key = %s,requestInterval = %s,exposureCount = %s", jobName, key, mRequestInterval, mExposureCount);
    if (mRequestInterval > 0) {
      mLastRequestTime = AppContext.getInstance().getAdStore().getLong(key, 0L);
      AppLogger.logArgs(logtag, "jobName = %s,isAllowRequest key = %s,lastAdRequestTime = %s", jobName, key, mLastRequestTime);
      if (mLastRequestTime > 0) {
        // milliseconds
        long diffTime = (System.currentTimeMillis() - mLastRequestTime);
        AppLogger.logArgs(logtag, "jobName = %s,isAllowRequest key = %s,diffTime = %sS,intervalTime = %sM", jobName, key, diffTime/1000, mRequestInterval);
        // The interval is in minutes: 5 gives 300000 ms, so a check 200 s after the last request
        // is refused.
        if (diffTime < (mRequestInterval * 60 * 1000)) {
          AppLogger.logArgs(logtag, "jobName = %s,isAllowRequest key = %s, handleRAd abort(reason:%s)", jobName, key, "timeLimit");
          return "time_limit";
        }
      }
    }

    int showCount = getShownCount();
    AppLogger.logArgs(logtag, "jobName = %s,isAllowRequest key = %s,shownCount = %s", jobName, key, showCount);
    // Strictly greater: with a limit of 3, a check at 3 shows passes and a check at 4 shows is
    // refused; a limit of 0 still passes while nothing has been shown today.
    if (showCount > mExposureCount) {
      AppLogger.logArgs(logtag, "jobName = %s,isAllowRequest key = %s,handleRAd abort(reason:%s)", jobName, key, "showCountLimit");
      return "show_count_limit";
    }
    return "";
  }

  /**
   * With a null or empty array, only the scene code and one underscore remain and no version is
   * appended, e.g. "S_".
   */
  public String buildCacheKey(String[] codeIds) {
    StringBuilder sb = new StringBuilder();

    sb.append(mSceneCode);
    sb.append("_");

    if (codeIds != null && codeIds.length > 0) {
      for (int i = 0; i < codeIds.length; i ++) {
        sb.append(codeIds[i]);
        sb.append("_");
      }

      String versionCode = String.valueOf(DeviceUtils.getVersionCode(AppContext.getInstance().getContext()));
      sb.append(versionCode);
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    if (this.isEmpty()){
      return "empty";
    }
    return "AdData{" +
        "adType='" + mAdType +
        "'adTypeString='" + mAdTypeString +
        "'sceneCode='" + mSceneCode + '\'' +
        ", adCodeId='" + mAdCodeId + '\'' +
        ", adCodeList=" + Arrays.toString(mAdCodeList.toArray(new String[0])) +
        ", requestInterval=" + mRequestInterval +
        ", exposureCount=" + mExposureCount +
        '}';
  }

  public void setAdType(int adType) {
    this.mAdType = adType;
  }

  public String[] getAdCodeArray() {
    return mAdCodeList.toArray(new String[0]);
  }

  public int getAdType() {
    return mAdType;
  }

  public int getExposureCount() {
    return mExposureCount;
  }

  public String getEffectiveCodeId() {
    // A non-empty override id wins over the parsed code id; AdEvent takes this value when it tags
    // events.
    return TextUtils.isEmpty(mOverrideCodeId) ? mAdCodeId : mOverrideCodeId;
  }

  public int getRequestInterval() {
    return mRequestInterval;
  }

  public String getSceneCode() {
    return mSceneCode;
  }

  /**
   * Decodes the stored Base64 JSON and returns its count only when its date equals TimeUtil's
   * current date string. A missing value, bad encoding, missing fields or an older date all give
   * 0, so the count resets each day without any write.
   */
  public int getShownCount() {
    String key = showKey();
    String stored = AppContext.getInstance().getAdStore().getString(key, "");
    if (TextUtils.isEmpty(stored)) {
      return 0;
    }
    String currentDate = TimeUtil.getCurrentDate();
    JSONObject json = decodeJson(stored);
    if (json == null) {
      AppLogger.logArgs(LOG_TAG, "getShowCount = 0");
      return 0;
    }
    try {
      String dayStr = json.getString("date");
      if (currentDate.equals(dayStr)) {
        return json.getInt("count");
      }
      return 0;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  public boolean hasCodes() {
    return mAdCodeList.size() > 0;
  }

  public boolean hasNextCode() {
    return mCodeIterator.hasNext();
  }

  public boolean isEmpty() {
    return this == EMPTY;
  }

  public void resetIterator() {
    mCodeIterator = mAdCodeList.iterator();
  }

  public String nextCode() {
    // Returns null once the codes are used up.
    if (mCodeIterator.hasNext()) {
      return mCodeIterator.next();
    }
    return null;
  }

  public void release() {

  }

}
