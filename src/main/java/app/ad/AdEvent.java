/*
 * Builds the show and click events reported for an ad, either from an AdData, which supplies its
 * effective code id and scene code, or from raw strings. Status starts at 1 and changes only
 * through setStatus.
 */
package app.ad;

public class AdEvent {
  public static final String ACTION_SHOW = "show";
  public static final String ACTION_CLICK = "click";

  public String mAction;
  public String mCodeId;
  public int mStatus = 1;
  public String mSceneCode;

  public static AdEvent createShow(AdData data) {
    return createForAd(ACTION_SHOW, data);
  }

  /**
   * Copies the values at creation time, so a later override set on the AdData does not change an
   * event that already exists.
   */
  public static AdEvent createForAd(String action, AdData data) {
    AdEvent event = new AdEvent();
    event.mAction = action;
    event.mCodeId = data.getEffectiveCodeId();
    event.mSceneCode = data.getSceneCode();
    return event;
  }

  public String getAction() {
    return mAction;
  }

  public String getCodeId() {
    return mCodeId;
  }

  public int getStatus() {
    return mStatus;
  }

  public String getSceneCode() {
    return mSceneCode;
  }

  public static AdEvent createClick(AdData data) {
    return createForAd(ACTION_CLICK, data);
  }

  public static AdEvent createRaw(String action, String codeId, String sceneCode) {
    AdEvent event = new AdEvent();
    event.mAction = action;
    event.mCodeId = codeId;
    event.mSceneCode = sceneCode;
    return event;
  }

  public void setStatus(int status) {
    mStatus = status;
  }

  @Override
  public String toString() {
    return "AppAdInfo{" +
        "action='" + mAction + '\'' +
        ", codeId='" + mCodeId + '\'' +
        ", sceneCode='" + mSceneCode + '\'' +
        '}';
  }
}
